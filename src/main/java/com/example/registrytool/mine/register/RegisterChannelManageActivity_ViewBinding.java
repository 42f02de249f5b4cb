/*
 * Connects RegisterChannelManageActivity's view fields to the views in its layout and releases
 * them again. The one-argument constructor looks the views up under the activity's window decor
 * view. The two-argument constructor finds each view by id with Utils.findRequiredViewAsType,
 * passing the field name for the error text, and assigns it to the matching field. unbind nulls
 * all seven fields and the target, so it can succeed only once.
 */
package com.example.registrytool.mine.register;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;
import com.example.registrytool.custom.view.SwitchStyleTextView;

public class RegisterChannelManageActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only from construction until unbind; null afterwards marks the bindings as cleared.
   */
  private RegisterChannelManageActivity target;

  public RegisterChannelManageActivity_ViewBinding(RegisterChannelManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterChannelManageActivity_ViewBinding(RegisterChannelManageActivity target,
      View source) {
    this.target = target;

    target.stvScanRegister = Utils.findRequiredViewAsType(source, R.id.stv_scan_register, "field 'stvScanRegister'", SwitchStyleTextView.class);
    target.stvScanRegisterSound = Utils.findRequiredViewAsType(source, R.id.stv_scan_register_sound, "field 'stvScanRegisterSound'", SwitchStyleTextView.class);
    target.stvRemoteRegister = Utils.findRequiredViewAsType(source, R.id.stv_remote_register, "field 'stvRemoteRegister'", SwitchStyleTextView.class);
    target.stvRemoteRegisterSound = Utils.findRequiredViewAsType(source, R.id.stv_remote_register_sound, "field 'stvRemoteRegisterSound'", SwitchStyleTextView.class);
    target.stvInvitationRegistration = Utils.findRequiredViewAsType(source, R.id.stv_invitation_registration, "field 'stvInvitationRegistration'", SwitchStyleTextView.class);
    target.stvInternalRegistration = Utils.findRequiredViewAsType(source, R.id.stv_internal_registration, "field 'stvInternalRegistration'", SwitchStyleTextView.class);
    target.tvChannelManageConfirm = Utils.findRequiredViewAsType(source, R.id.tv_channel_manage_confirm, "field 'tvChannelManageConfirm'", TextView.class);
  }

  @Override
  public void unbind() {
    RegisterChannelManageActivity target = this.target;
    // A second unbind call throws IllegalStateException instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stvScanRegister = null;
    target.stvScanRegisterSound = null;
    target.stvRemoteRegister = null;
    target.stvRemoteRegisterSound = null;
    target.stvInvitationRegistration = null;
    target.stvInternalRegistration = null;
    target.tvChannelManageConfirm = null;
  }
}
