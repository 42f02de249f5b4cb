/*
 * Binds five fields of ResidentAddCarportActivity: a CustomEditView, two MenuStyleTextViews, a
 * SwitchStyleTextView and a TextView, each found by id and cast, with a failure naming the field.
 * unbind sets those fields and the target to null, after which the activity's bound views must not
 * be used.
 */
package com.example.registrytool.mine.resident.cell;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;
import com.example.registrytool.custom.view.CustomEditView;
import com.example.registrytool.custom.view.MenuStyleTextView;
import com.example.registrytool.custom.view.SwitchStyleTextView;

public class ResidentAddCarportActivity_ViewBinding implements Unbinder {
    private ResidentAddCarportActivity target;

    @UiThread
    public ResidentAddCarportActivity_ViewBinding(ResidentAddCarportActivity target) {
        // Searches the window's decor view, which holds whatever setContentView placed there, so
        // this constructor must run after the content view is set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ResidentAddCarportActivity_ViewBinding(ResidentAddCarportActivity target, View source) {
        this.target = target;

        target.cevCarportName = Utils.findRequiredViewAsType(source, R.id.cev_carport_name, "field 'cevCarportName'", CustomEditView.class);
        target.stvCarportLocation = Utils.findRequiredViewAsType(source, R.id.stv_carport_location, "field 'stvCarportLocation'", MenuStyleTextView.class);
        target.stvCarportTime = Utils.findRequiredViewAsType(source, R.id.stv_carport_time, "field 'stvCarportTime'", MenuStyleTextView.class);
        target.stvSwitchNote = Utils.findRequiredViewAsType(source, R.id.stv_switch_note, "field 'stvSwitchNote'", SwitchStyleTextView.class);
        target.tvResidentConfirm = Utils.findRequiredViewAsType(source, R.id.tv_resident_confirm, "field 'tvResidentConfirm'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ResidentAddCarportActivity target = this.target;
        // The target is cleared on the first unbind, so calling it again throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cevCarportName = null;
        target.stvCarportLocation = null;
        target.stvCarportTime = null;
        target.stvSwitchNote = null;
        target.tvResidentConfirm = null;
    }
}
