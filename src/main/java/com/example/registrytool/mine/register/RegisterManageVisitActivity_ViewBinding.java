/*
 * Looks up five views of RegisterManageVisitActivity by resource id and stores them in the
 * activity's fields, then clears those fields again on unbind. The one-argument constructor uses
 * the window's decor view as the search root and passes it to the two-argument constructor.
 */
package com.example.registrytool.mine.register;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;
import com.example.registrytool.custom.view.MenuStyleTextView;
import com.example.registrytool.custom.view.SwitchStyleTextView;

public class RegisterManageVisitActivity_ViewBinding implements Unbinder {
  private RegisterManageVisitActivity target;

  public RegisterManageVisitActivity_ViewBinding(RegisterManageVisitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterManageVisitActivity_ViewBinding(RegisterManageVisitActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException when the id is missing under the root or the view
    // has another type, and the quoted field name goes into that message.
    target.stvManuallyReview = Utils.findRequiredViewAsType(source, R.id.stv_manually_review, "field 'stvManuallyReview'", SwitchStyleTextView.class);
    target.stvAuditCondition = Utils.findRequiredViewAsType(source, R.id.stv_audit_condition, "field 'stvAuditCondition'", MenuStyleTextView.class);
    target.stvManuallyReviewOwner = Utils.findRequiredViewAsType(source, R.id.stv_manually_review_owner, "field 'stvManuallyReviewOwner'", SwitchStyleTextView.class);
    target.stvAuditConditionOwner = Utils.findRequiredViewAsType(source, R.id.stv_audit_condition_owner, "field 'stvAuditConditionOwner'", MenuStyleTextView.class);
    target.tvOwnerManageConfirm = Utils.findRequiredViewAsType(source, R.id.tv_owner_manage_confirm, "field 'tvOwnerManageConfirm'", TextView.class);
  }

  @Override
  public void unbind() {
    RegisterManageVisitActivity target = this.target;
    // A second unbind finds target already null and fails here instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stvManuallyReview = null;
    target.stvAuditCondition = null;
    target.stvManuallyReviewOwner = null;
    target.stvAuditConditionOwner = null;
    target.tvOwnerManageConfirm = null;
  }
}
