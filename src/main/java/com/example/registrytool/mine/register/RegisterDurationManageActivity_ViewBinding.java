/*
 * Connects RegisterDurationManageActivity's four view fields to its layout views by id and clears
 * them again. The one-argument constructor searches the activity's window decor view. unbind nulls
 * the target and each field, and throws IllegalStateException if called after the bindings are
 * cleared.
 */
package com.example.registrytool.mine.register;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;
import com.example.registrytool.custom.view.MenuStyleTextView;
import com.example.registrytool.custom.view.SwitchStyleTextView;

public class RegisterDurationManageActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind.
   */
  private RegisterDurationManageActivity target;

  public RegisterDurationManageActivity_ViewBinding(RegisterDurationManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterDurationManageActivity_ViewBinding(RegisterDurationManageActivity target,
      View source) {
    this.target = target;

    // Each lookup passes its field name for the error text used when the required view is missing
    // or has another type.
    target.stvSwitchRemain = Utils.findRequiredViewAsType(source, R.id.stv_switch_remain, "field 'stvSwitchRemain'", SwitchStyleTextView.class);
    target.stvMenuRemainDuration = Utils.findRequiredViewAsType(source, R.id.stv_menu_remain_duration, "field 'stvMenuRemainDuration'", MenuStyleTextView.class);
    target.stvSwitchSign = Utils.findRequiredViewAsType(source, R.id.stv_switch_sign, "field 'stvSwitchSign'", SwitchStyleTextView.class);
    target.tvCallerManageConfirm = Utils.findRequiredViewAsType(source, R.id.tv_caller_manage_confirm, "field 'tvCallerManageConfirm'", TextView.class);
  }

  @Override
  public void unbind() {
    RegisterDurationManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stvSwitchRemain = null;
    target.stvMenuRemainDuration = null;
    target.stvSwitchSign = null;
    target.tvCallerManageConfirm = null;
  }
}
