/*
 * Connects a GateRedactActivity to its layout. The constructor looks up thirteen views by resource
 * id and stores each one, cast to its widget type, in a field of the activity. unbind clears those
 * same fields. The target reference also records whether the binding is active, so unbind must
 * follow a successful construction and may run only once.
 */
package com.example.registrytool.mine.gate;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;
import com.example.registrytool.custom.view.CustomEditView;
import com.example.registrytool.custom.view.MenuStyleTextView;
import com.example.registrytool.custom.view.SwitchStyleTextView;

public class GateRedactActivity_ViewBinding implements Unbinder {
  private GateRedactActivity target;

  /**
   * Uses the activity's window decor view as the search root, so the activity's content view must
   * already be set or the lookups below find nothing.
   */
  public GateRedactActivity_ViewBinding(GateRedactActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GateRedactActivity_ViewBinding(GateRedactActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception when the id is missing from the source view or the view is
    // not of the given class. The quoted field text only labels that error.
    target.cevGateName = Utils.findRequiredViewAsType(source, R.id.cev_gate_name, "field 'cevGateName'", CustomEditView.class);
    target.stvGateLocation = Utils.findRequiredViewAsType(source, R.id.stv_gate_location, "field 'stvGateLocation'", MenuStyleTextView.class);
    target.stvGateWatchOver = Utils.findRequiredViewAsType(source, R.id.stv_gate_watch_over, "field 'stvGateWatchOver'", SwitchStyleTextView.class);
    target.stvGateRegisterCondition = Utils.findRequiredViewAsType(source, R.id.stv_gate_register_condition, "field 'stvGateRegisterCondition'", SwitchStyleTextView.class);
    target.stvRegisterTime = Utils.findRequiredViewAsType(source, R.id.stv_register_time, "field 'stvRegisterTime'", MenuStyleTextView.class);
    target.stvRegisterTarget = Utils.findRequiredViewAsType(source, R.id.stv_register_target, "field 'stvRegisterTarget'", MenuStyleTextView.class);
    target.tvGateConfirm = Utils.findRequiredViewAsType(source, R.id.tv_gate_confirm, "field 'tvGateConfirm'", TextView.class);
    target.stvBindingSteward = Utils.findRequiredViewAsType(source, R.id.stv_binding_steward, "field 'stvBindingSteward'", MenuStyleTextView.class);
    target.tvEntranceFacility = Utils.findRequiredViewAsType(source, R.id.tv_entrance_facility, "field 'tvEntranceFacility'", MenuStyleTextView.class);
    target.tvExitFacility = Utils.findRequiredViewAsType(source, R.id.tv_exit_facility, "field 'tvExitFacility'", MenuStyleTextView.class);
    target.stvRegisterRadius = Utils.findRequiredViewAsType(source, R.id.stv_register_radius, "field 'stvRegisterRadius'", MenuStyleTextView.class);
    target.stvBindingBluetooth = Utils.findRequiredViewAsType(source, R.id.stv_binding_bluetooth, "field 'stvBindingBluetooth'", MenuStyleTextView.class);
    // This view is stored as a plain TextView, while the bluetooth row above it is a
    // MenuStyleTextView.
    target.stvBindingBluetoothB = Utils.findRequiredViewAsType(source, R.id.stv_binding_bluetooth_b, "field 'stvBindingBluetoothB'", TextView.class);
  }

  @Override
  public void unbind() {
    GateRedactActivity target = this.target;
    // A second unbind, or one after the target was cleared, throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared first, so the binding drops its hold on the activity before the
    // view fields are released.
    this.target = null;

    target.cevGateName = null;
    target.stvGateLocation = null;
    target.stvGateWatchOver = null;
    target.stvGateRegisterCondition = null;
    target.stvRegisterTime = null;
    target.stvRegisterTarget = null;
    target.tvGateConfirm = null;
    target.stvBindingSteward = null;
    target.tvEntranceFacility = null;
    target.tvExitFacility = null;
    target.stvRegisterRadius = null;
    target.stvBindingBluetooth = null;
    target.stvBindingBluetoothB = null;
  }
}
