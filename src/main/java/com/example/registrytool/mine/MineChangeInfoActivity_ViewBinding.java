/*
 * Looks up five views of a MineChangeInfoActivity by id in a source view and assigns them to its
 * fields. unbind nulls them again. The one-argument constructor takes the activity window's decor
 * view as the source, so the layout must be set before it is called. Each instance can be unbound
 * only once.
 */
package com.example.registrytool.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;
import com.example.registrytool.custom.view.MenuStyleTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineChangeInfoActivity_ViewBinding implements Unbinder {
    private MineChangeInfoActivity target;


    @UiThread
    public MineChangeInfoActivity_ViewBinding(MineChangeInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MineChangeInfoActivity_ViewBinding(MineChangeInfoActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the source or the view has a
        // different class. The quoted field name appears only in that error.
        target.civHeadPerson = Utils.findRequiredViewAsType(source, R.id.civ_head_person, "field 'civHeadPerson'", CircleImageView.class);
        target.llCenterHeadPerson = Utils.findRequiredViewAsType(source, R.id.ll_center_head_person, "field 'llCenterHeadPerson'", LinearLayout.class);
        target.tvCenterNamePerson = Utils.findRequiredViewAsType(source, R.id.tv_center_name_person, "field 'tvCenterNamePerson'", MenuStyleTextView.class);
        target.tvCenterPhone = Utils.findRequiredViewAsType(source, R.id.tv_center_phone, "field 'tvCenterPhone'", MenuStyleTextView.class);
        target.tvCenterDuty = Utils.findRequiredViewAsType(source, R.id.tv_center_duty, "field 'tvCenterDuty'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MineChangeInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first means a repeated unbind call throws at the check above rather than
        // clearing the fields twice.
        this.target = null;

        target.civHeadPerson = null;
        target.llCenterHeadPerson = null;
        target.tvCenterNamePerson = null;
        target.tvCenterPhone = null;
        target.tvCenterDuty = null;
    }
}
