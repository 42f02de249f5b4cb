/*
 * Looks up six views of a ResidentAddActivity by id inside a source view and assigns them to its
 * fields, then sets those fields back to null in unbind. Utils.findRequiredViewAsType throws if an
 * id is missing or a view has another type. The one-argument constructor searches the activity
 * window's decor view, so it only works once the content view has been set.
 */
package com.example.registrytool.mine.resident;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;
import com.example.registrytool.custom.view.CustomEditView;
import com.example.registrytool.custom.view.MenuStyleTextView;

public class ResidentAddActivity_ViewBinding implements Unbinder {
  private ResidentAddActivity target;

  /**
   * Uses the whole window as the search root, so each id must be unique within the activity's
   * layout.
   */
  public ResidentAddActivity_ViewBinding(ResidentAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ResidentAddActivity_ViewBinding(ResidentAddActivity target, View source) {
    this.target = target;

    target.cevResidentName = Utils.findRequiredViewAsType(source, R.id.cev_resident_name, "field 'cevResidentName'", CustomEditView.class);
    target.cevResidentPhone = Utils.findRequiredViewAsType(source, R.id.cev_resident_phone, "field 'cevResidentPhone'", CustomEditView.class);
    target.stvResidentLocation = Utils.findRequiredViewAsType(source, R.id.stv_resident_location, "field 'stvResidentLocation'", MenuStyleTextView.class);
    target.tvResidentConfirm = Utils.findRequiredViewAsType(source, R.id.tv_resident_confirm, "field 'tvResidentConfirm'", TextView.class);
    target.hookLoginCheckbox = Utils.findRequiredViewAsType(source, R.id.hook_login_checkbox, "field 'hookLoginCheckbox'", CheckBox.class);
    target.llCheckbox = Utils.findRequiredViewAsType(source, R.id.ll_checkbox, "field 'llCheckbox'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ResidentAddActivity target = this.target;
    // Target is read and nulled before the fields are cleared, so a second unbind call hits this
    // check and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cevResidentName = null;
    target.cevResidentPhone = null;
    target.stvResidentLocation = null;
    target.tvResidentConfirm = null;
    target.hookLoginCheckbox = null;
    target.llCheckbox = null;
  }
}
