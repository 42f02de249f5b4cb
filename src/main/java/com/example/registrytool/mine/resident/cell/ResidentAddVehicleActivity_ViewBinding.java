/*
 * Binds three fields of ResidentAddVehicleActivity, a CustomEditView, a MenuStyleTextView and a
 * TextView, by id with required lookups that fail naming the field. The one-argument constructor
 * searches the activity's decor view, so it needs the content view already set. unbind nulls those
 * fields and the target; a second call throws IllegalStateException.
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

public class ResidentAddVehicleActivity_ViewBinding implements Unbinder {
    private ResidentAddVehicleActivity target;

    @UiThread
    public ResidentAddVehicleActivity_ViewBinding(ResidentAddVehicleActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ResidentAddVehicleActivity_ViewBinding(ResidentAddVehicleActivity target, View source) {
        this.target = target;

        target.cevVehicleName = Utils.findRequiredViewAsType(source, R.id.cev_vehicle_name, "field 'cevVehicleName'", CustomEditView.class);
        target.stvVehicleLocation = Utils.findRequiredViewAsType(source, R.id.stv_vehicle_location, "field 'stvVehicleLocation'", MenuStyleTextView.class);
        target.tvResidentConfirm = Utils.findRequiredViewAsType(source, R.id.tv_resident_confirm, "field 'tvResidentConfirm'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ResidentAddVehicleActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cevVehicleName = null;
        target.stvVehicleLocation = null;
        target.tvResidentConfirm = null;
    }
}
