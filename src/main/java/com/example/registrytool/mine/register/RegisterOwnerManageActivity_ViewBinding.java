/*
 * Binds seven views of RegisterOwnerManageActivity by resource id into its fields and clears them
 * on unbind. The one-argument constructor searches the window's decor view, and the two-argument
 * constructor takes any root.
 */
package com.example.registrytool.mine.register;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;
import com.example.registrytool.custom.view.MenuStyleTextView;
import com.example.registrytool.custom.view.SwitchStyleTextView;

public class RegisterOwnerManageActivity_ViewBinding implements Unbinder {
  private RegisterOwnerManageActivity target;

  public RegisterOwnerManageActivity_ViewBinding(RegisterOwnerManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterOwnerManageActivity_ViewBinding(RegisterOwnerManageActivity target, View source) {
    this.target = target;

    // The ids carry the owner suffix while some field names do not. Each lookup throws
    // IllegalStateException if its id is missing under the root or has a different view type, and
    // names the field in the message.
    target.stvManuallyReview = Utils.findRequiredViewAsType(source, R.id.stv_manually_review_owner, "field 'stvManuallyReview'", SwitchStyleTextView.class);
    target.stvAuditCondition = Utils.findRequiredViewAsType(source, R.id.stv_audit_condition_owner, "field 'stvAuditCondition'", MenuStyleTextView.class);
    target.stvAuditExemptionFrequency = Utils.findRequiredViewAsType(source, R.id.stv_audit_exemption_frequency_owner, "field 'stvAuditExemptionFrequency'", MenuStyleTextView.class);
    target.stvNightSceneOwner = Utils.findRequiredViewAsType(source, R.id.stv_night_scene_owner, "field 'stvNightSceneOwner'", SwitchStyleTextView.class);
    target.tvOwnerManageConfirm = Utils.findRequiredViewAsType(source, R.id.tv_owner_manage_confirm, "field 'tvOwnerManageConfirm'", TextView.class);
    target.stvNightSceneOwnerCondition = Utils.findRequiredViewAsType(source, R.id.stv_night_scene_owner_condition, "field 'stvNightSceneOwnerCondition'", MenuStyleTextView.class);
    target.tvNightSceneOwner = Utils.findRequiredViewAsType(source, R.id.tv_night_scene_owner, "field 'tvNightSceneOwner'", TextView.class);
  }

  @Override
  public void unbind() {
    RegisterOwnerManageActivity target = this.target;
    // Fails on a second call, since the first call nulled target before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to these views.
    target.stvManuallyReview = null;
    target.stvAuditCondition = null;
    target.stvAuditExemptionFrequency = null;
    target.stvNightSceneOwner = null;
    target.tvOwnerManageConfirm = null;
    target.stvNightSceneOwnerCondition = null;
    target.tvNightSceneOwner = null;
  }
}
