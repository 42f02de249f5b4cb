/*
 * Binds the gate-adding screen's thirteen views to the activity's fields through Butter Knife and
 * clears them again on unbind. The constructor looks up each view by resource id under the given
 * root and casts it to the field's type. unbind can follow only one bind, because it nulls the
 * target and every field.
 */
package com.example.registrytool.mine.gate;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;
import com.example.registrytool.custom.view.CustomEditView;
import com.example.registrytool.custom.view.MenuStyleTextView;
import com.example.registrytool.custom.view.SwitchStyleTextView;

/**
 * Holds the activity only between construction and unbind; a null target marks that unbinding has
 * already happened.
 */
public class GateAddActivity_ViewBinding implements Unbinder {
  private GateAddActivity target;

  /**
   * Uses the window's decor view as the search root, so every bound id must be in the activity's
   * layout, and that layout must be set before this runs.
   */
  public GateAddActivity_ViewBinding(GateAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws an exception naming the quoted field if its id is missing or the view has
   * another type. A layout change that drops or retypes one of these ids therefore fails at bind
   * time.
   */
  public GateAddActivity_ViewBinding(GateAddActivity target, View source) {
    this.target = target;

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
    // The second Bluetooth entry is bound as a plain TextView, unlike the MenuStyleTextView used
    // for the first.
    target.stvBindingBluetoothB = Utils.findRequiredViewAsType(source, R.id.stv_binding_bluetooth_b, "field 'stvBindingBluetoothB'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local before clearing the field so that its views can still be nulled
    // below.
    GateAddActivity target = this.target;
    // A second unbind call throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field drops the activity's references to the view tree.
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
