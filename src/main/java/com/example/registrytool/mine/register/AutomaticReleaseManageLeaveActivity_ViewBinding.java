/*
 * Finds the activity's five annotated views by id and assigns them to its fields; unbind sets
 * those fields back to null. The activity-only constructor searches from the window's decor view.
 */
package com.example.registrytool.mine.register;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;
import com.example.registrytool.custom.view.MenuStyleTextView;
import com.example.registrytool.custom.view.SwitchStyleTextView;

public class AutomaticReleaseManageLeaveActivity_ViewBinding implements Unbinder {
  private AutomaticReleaseManageLeaveActivity target;

  public AutomaticReleaseManageLeaveActivity_ViewBinding(
      AutomaticReleaseManageLeaveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AutomaticReleaseManageLeaveActivity_ViewBinding(
      AutomaticReleaseManageLeaveActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is not found or the view has a different type, and the
    // message names the field.
    target.stvManuallyReview = Utils.findRequiredViewAsType(source, R.id.stv_manually_review_owner, "field 'stvManuallyReview'", SwitchStyleTextView.class);
    target.stvVehicleA = Utils.findRequiredViewAsType(source, R.id.stv_vehicle_a, "field 'stvVehicleA'", SwitchStyleTextView.class);
    target.stvVehicleB = Utils.findRequiredViewAsType(source, R.id.stv_vehicle_b, "field 'stvVehicleB'", SwitchStyleTextView.class);
    target.stvVehicleTimeA = Utils.findRequiredViewAsType(source, R.id.stv_vehicle_time_a, "field 'stvVehicleTimeA'", MenuStyleTextView.class);
    target.tvOwnerManageConfirm = Utils.findRequiredViewAsType(source, R.id.tv_owner_manage_confirm, "field 'tvOwnerManageConfirm'", TextView.class);
  }

  @Override
  public void unbind() {
    AutomaticReleaseManageLeaveActivity target = this.target;
    // unbind works only once: the target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stvManuallyReview = null;
    target.stvVehicleA = null;
    target.stvVehicleB = null;
    target.stvVehicleTimeA = null;
    target.tvOwnerManageConfirm = null;
  }
}
