/*
 * Connects the activity's nine view fields to views in its layout and clears them again. Each
 * field is looked up by id under a root view and cast to its declared type; unbind nulls every
 * field and can succeed only once.
 */
package com.example.registrytool.mine.register;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;
import com.example.registrytool.custom.view.MenuStyleTextView;
import com.example.registrytool.custom.view.SwitchStyleTextView;

public class AutomaticReleaseManageActivity_ViewBinding implements Unbinder {
  private AutomaticReleaseManageActivity target;

  /**
   * Uses the window's decor view as the lookup root.
   */
  public AutomaticReleaseManageActivity_ViewBinding(AutomaticReleaseManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AutomaticReleaseManageActivity_ViewBinding(AutomaticReleaseManageActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // quoted field in the message.
    target.stvPedestrianRegistration = Utils.findRequiredViewAsType(source, R.id.stv_pedestrian_registration, "field 'stvPedestrianRegistration'", SwitchStyleTextView.class);
    target.stvPedestrianA = Utils.findRequiredViewAsType(source, R.id.stv_pedestrian_a, "field 'stvPedestrianA'", SwitchStyleTextView.class);
    target.stvPedestrianB = Utils.findRequiredViewAsType(source, R.id.stv_pedestrian_b, "field 'stvPedestrianB'", SwitchStyleTextView.class);
    target.stvManuallyReview = Utils.findRequiredViewAsType(source, R.id.stv_manually_review_owner, "field 'stvManuallyReview'", SwitchStyleTextView.class);
    target.stvVehicleA = Utils.findRequiredViewAsType(source, R.id.stv_vehicle_a, "field 'stvVehicleA'", SwitchStyleTextView.class);
    target.stvVehicleB = Utils.findRequiredViewAsType(source, R.id.stv_vehicle_b, "field 'stvVehicleB'", SwitchStyleTextView.class);
    target.stvPedestrianTimeA = Utils.findRequiredViewAsType(source, R.id.stv_pedestrian_time_a, "field 'stvPedestrianTimeA'", MenuStyleTextView.class);
    target.stvPedestrianTimeB = Utils.findRequiredViewAsType(source, R.id.stv_pedestrian_time_b, "field 'stvPedestrianTimeB'", MenuStyleTextView.class);
    target.tvOwnerManageConfirm = Utils.findRequiredViewAsType(source, R.id.tv_owner_manage_confirm, "field 'tvOwnerManageConfirm'", TextView.class);
  }

  @Override
  public void unbind() {
    AutomaticReleaseManageActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so any later unbind fails at the check
    // above.
    this.target = null;

    target.stvPedestrianRegistration = null;
    target.stvPedestrianA = null;
    target.stvPedestrianB = null;
    target.stvManuallyReview = null;
    target.stvVehicleA = null;
    target.stvVehicleB = null;
    target.stvPedestrianTimeA = null;
    target.stvPedestrianTimeB = null;
    target.tvOwnerManageConfirm = null;
  }
}
