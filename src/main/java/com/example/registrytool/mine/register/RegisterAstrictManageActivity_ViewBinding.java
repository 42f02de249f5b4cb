/*
 * Generated ButterKnife binder that finds five views by id under a root view and assigns them to
 * the activity's fields; unbind clears them again.
 */
package com.example.registrytool.mine.register;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;
import com.example.registrytool.custom.view.MenuStyleTextView;

public class RegisterAstrictManageActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private RegisterAstrictManageActivity target;

  public RegisterAstrictManageActivity_ViewBinding(RegisterAstrictManageActivity target) {
    // The one-argument form uses the window's decor view as the root, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterAstrictManageActivity_ViewBinding(RegisterAstrictManageActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, when the id is missing or the view
    // has another type.
    target.stvNumberVisitHouse = Utils.findRequiredViewAsType(source, R.id.stv_number_visit_house, "field 'stvNumberVisitHouse'", MenuStyleTextView.class);
    target.stvNumberPresent = Utils.findRequiredViewAsType(source, R.id.stv_number_present, "field 'stvNumberPresent'", MenuStyleTextView.class);
    target.stvNumberVisitPerson = Utils.findRequiredViewAsType(source, R.id.stv_number_visit_person, "field 'stvNumberVisitPerson'", MenuStyleTextView.class);
    target.stvNumberVisitVehicle = Utils.findRequiredViewAsType(source, R.id.stv_number_visit_vehicle, "field 'stvNumberVisitVehicle'", MenuStyleTextView.class);
    target.tvNumberReminder = Utils.findRequiredViewAsType(source, R.id.tv_number_reminder, "field 'tvNumberReminder'", TextView.class);
  }

  @Override
  public void unbind() {
    RegisterAstrictManageActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stvNumberVisitHouse = null;
    target.stvNumberPresent = null;
    target.stvNumberVisitPerson = null;
    target.stvNumberVisitVehicle = null;
    target.tvNumberReminder = null;
  }
}
