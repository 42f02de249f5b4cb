/*
 * Fills the resident edit activity's fields with two edit views, three menu-style rows and a
 * confirm text found under a view root. The binding then keeps the activity so that one later
 * unbind can null the same six fields.
 */
package com.example.registrytool.mine.resident;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;
import com.example.registrytool.custom.view.CustomEditView;
import com.example.registrytool.custom.view.MenuStyleTextView;

/**
 * Binds the resident edit screen's six view fields by id. unbind() nulls them again.
 */
public class ResidentRedactActivity_ViewBinding implements Unbinder {
  private ResidentRedactActivity target;

  /**
   * Searches the decor view, so the layout must be inflated into the window before this runs.
   */
  public ResidentRedactActivity_ViewBinding(ResidentRedactActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ResidentRedactActivity_ViewBinding(ResidentRedactActivity target, View source) {
    this.target = target;

    // Lookups run in field order and stop at the first missing or wrongly typed view, throwing
    // with that field's name, so the fields after it stay unset.
    target.stvResidentLocation = Utils.findRequiredViewAsType(source, R.id.stv_resident_location, "field 'stvResidentLocation'", MenuStyleTextView.class);
    target.cevResidentName = Utils.findRequiredViewAsType(source, R.id.cev_resident_name, "field 'cevResidentName'", CustomEditView.class);
    target.stvResidentPhone = Utils.findRequiredViewAsType(source, R.id.stv_resident_phone, "field 'stvResidentPhone'", MenuStyleTextView.class);
    target.cevResidentPhone = Utils.findRequiredViewAsType(source, R.id.cev_resident_phone, "field 'cevResidentPhone'", CustomEditView.class);
    target.stvResidentRole = Utils.findRequiredViewAsType(source, R.id.stv_resident_role, "field 'stvResidentRole'", MenuStyleTextView.class);
    target.tvResidentConfirm = Utils.findRequiredViewAsType(source, R.id.tv_resident_confirm, "field 'tvResidentConfirm'", TextView.class);
  }

  @Override
  public void unbind() {
    ResidentRedactActivity target = this.target;
    // Copying target into a local and nulling the field first makes any second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stvResidentLocation = null;
    target.cevResidentName = null;
    target.stvResidentPhone = null;
    target.cevResidentPhone = null;
    target.stvResidentRole = null;
    target.tvResidentConfirm = null;
  }
}
