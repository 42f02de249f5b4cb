/*
 * Looks up the views of EstablishRegisterActivity's registration form by resource id, stores them
 * in the activity's fields, and clears those fields again on unbind. All lookups run in the
 * constructor, so the binding must be built after the activity's layout is in place. unbind is the
 * matching teardown and works only once per binding instance.
 */
package com.example.registrytool.home;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;
import com.example.registrytool.custom.view.CustomRegisterEditView;
import com.example.registrytool.custom.view.MenuStyleTextRegisterView;

public class EstablishRegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind. A null value marks the binding as already cleared.
   */
  private EstablishRegisterActivity target;

  /**
   * Searches from the window's decor view, so any view in the activity's window can be found. If
   * the content view is not set yet, the first lookup throws.
   */
  public EstablishRegisterActivity_ViewBinding(EstablishRegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EstablishRegisterActivity_ViewBinding(EstablishRegisterActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is not under source or the view is not of
    // the given class. The quoted field name is used only in that message. A layout change that
    // drops or retypes any of these views therefore fails here at bind time, not later as a null.
    target.cetRegisterPlateNumber = Utils.findRequiredViewAsType(source, R.id.cet_register_plate_number, "field 'cetRegisterPlateNumber'", CustomRegisterEditView.class);
    target.cetRegisterName = Utils.findRequiredViewAsType(source, R.id.cet_register_name, "field 'cetRegisterName'", CustomRegisterEditView.class);
    target.cetRegisterPhone = Utils.findRequiredViewAsType(source, R.id.cet_register_phone, "field 'cetRegisterPhone'", CustomRegisterEditView.class);
    target.stvRegisterVisitorLocation = Utils.findRequiredViewAsType(source, R.id.stv_register_visitor_location, "field 'stvRegisterVisitorLocation'", MenuStyleTextRegisterView.class);
    target.stvRegisterVisitorUserSwitch = Utils.findRequiredViewAsType(source, R.id.stv_register_visitor_user_switch, "field 'stvRegisterVisitorUserSwitch'", MenuStyleTextRegisterView.class);
    target.stvRegisterVisitorReasons = Utils.findRequiredViewAsType(source, R.id.stv_register_visitor_reasons, "field 'stvRegisterVisitorReasons'", MenuStyleTextRegisterView.class);
    target.stvRegisterVisitorType = Utils.findRequiredViewAsType(source, R.id.stv_register_visitor_type, "field 'stvRegisterVisitorType'", MenuStyleTextRegisterView.class);
    target.stvRegisterVisitorConfirm = Utils.findRequiredViewAsType(source, R.id.stv_register_visitor_confirm, "field 'stvRegisterVisitorConfirm'", TextView.class);
    target.hookLoginCheckbox = Utils.findRequiredViewAsType(source, R.id.hook_login_checkbox, "field 'hookLoginCheckbox'", CheckBox.class);
    target.llCheckbox = Utils.findRequiredViewAsType(source, R.id.ll_checkbox, "field 'llCheckbox'", LinearLayout.class);
    target.cevAffiliatedUnit = Utils.findRequiredViewAsType(source, R.id.cev_affiliated_unit, "field 'cevAffiliatedUnit'", CustomRegisterEditView.class);
    target.cevPostscript = Utils.findRequiredViewAsType(source, R.id.cev_postscript, "field 'cevPostscript'", CustomRegisterEditView.class);
    target.cevIdNumber = Utils.findRequiredViewAsType(source, R.id.cev_id_number, "field 'cevIdNumber'", CustomRegisterEditView.class);
    // The field name and id differ here: recyclerView is filled from rv_register_image.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_register_image, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Reads and nulls the stored target before clearing the fields. A second call then throws
    // instead of clearing twice, and the binding no longer references the activity.
    EstablishRegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind, any use of these fields in the activity gets a NullPointerException.
    target.cetRegisterPlateNumber = null;
    target.cetRegisterName = null;
    target.cetRegisterPhone = null;
    target.stvRegisterVisitorLocation = null;
    target.stvRegisterVisitorUserSwitch = null;
    target.stvRegisterVisitorReasons = null;
    target.stvRegisterVisitorType = null;
    target.stvRegisterVisitorConfirm = null;
    target.hookLoginCheckbox = null;
    target.llCheckbox = null;
    target.cevAffiliatedUnit = null;
    target.cevPostscript = null;
    target.cevIdNumber = null;
    target.recyclerView = null;
  }
}
