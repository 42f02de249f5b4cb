/*
 * Wires PresetQuickMarkActivity's view fields for ButterKnife. The constructor looks up each
 * required view by id in the given root and assigns it to the matching field, checking its type.
 * unbind nulls every field and its own reference to the activity. A second call to unbind throws.
 */
package com.example.registrytool.login.preset;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;

public class PresetQuickMarkActivity_ViewBinding implements Unbinder {
    private PresetQuickMarkActivity target;

    public PresetQuickMarkActivity_ViewBinding(PresetQuickMarkActivity target) {
        // Without an explicit root, the lookup searches the activity's whole window through its
        // decor view.
        this(target, target.getWindow().getDecorView());
    }

    public PresetQuickMarkActivity_ViewBinding(PresetQuickMarkActivity target, View source) {
        this.target = target;

        // Each lookup fails with an exception if the id is missing from the layout or has another
        // view type. The quoted field name is used in that error message.
        target.tvQuickMarkSave = Utils.findRequiredViewAsType(source, R.id.tv_quick_mark_save, "field 'tvQuickMarkSave'", TextView.class);
        target.llQuickMark = Utils.findRequiredViewAsType(source, R.id.ll_quick_mark, "field 'llQuickMark'", LinearLayout.class);
        target.tvDistrictName = Utils.findRequiredViewAsType(source, R.id.tv_district_name, "field 'tvDistrictName'", TextView.class);
        target.tvGateName = Utils.findRequiredViewAsType(source, R.id.tv_gate_name, "field 'tvGateName'", TextView.class);
        target.ivQuickMark = Utils.findRequiredViewAsType(source, R.id.iv_quick_mark, "field 'ivQuickMark'", ImageView.class);
        target.tvImmediatelyExperience = Utils.findRequiredViewAsType(source, R.id.tv_immediately_experience, "field 'tvImmediatelyExperience'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_gate, "field 'recyclerView'", RecyclerView.class);
        target.tvGatePrecedence = Utils.findRequiredViewAsType(source, R.id.tv_gate_precedence, "field 'tvGatePrecedence'", TextView.class);
    }

    @Override
    public void unbind() {
        PresetQuickMarkActivity target = this.target;
        // Clearing the target first makes a repeated unbind fail here instead of touching fields
        // that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvQuickMarkSave = null;
        target.llQuickMark = null;
        target.tvDistrictName = null;
        target.tvGateName = null;
        target.ivQuickMark = null;
        target.tvImmediatelyExperience = null;
        target.recyclerView = null;
        target.tvGatePrecedence = null;
    }
}
