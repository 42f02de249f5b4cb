/*
 * Looks up the audit screen's four menu-style rows and two action texts under a view root and
 * writes them into the activity's package-visible fields. The binding keeps the activity so that
 * unbind can clear exactly those fields. The constructor must run first, and unbind may then run
 * once.
 */
package com.example.registrytool.mine.resident;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;
import com.example.registrytool.custom.view.MenuStyleTextView;

/**
 * Binds the audit screen's six view fields by id. unbind() nulls them again.
 */
public class ResidentAuditActivity_ViewBinding implements Unbinder {
  private ResidentAuditActivity target;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set
   * or the required lookups fail.
   */
  public ResidentAuditActivity_ViewBinding(ResidentAuditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ResidentAuditActivity_ViewBinding(ResidentAuditActivity target, View source) {
    this.target = target;

    // Each lookup fails, naming the quoted field, if the id is missing under source or the view is
    // of another type.
    target.stvResidentName = Utils.findRequiredViewAsType(source, R.id.stv_resident_name, "field 'stvResidentName'", MenuStyleTextView.class);
    target.stvResidentPhone = Utils.findRequiredViewAsType(source, R.id.stv_resident_phone, "field 'stvResidentPhone'", MenuStyleTextView.class);
    target.stvResidentType = Utils.findRequiredViewAsType(source, R.id.stv_resident_type, "field 'stvResidentType'", MenuStyleTextView.class);
    target.stvResidentLocation = Utils.findRequiredViewAsType(source, R.id.stv_resident_location, "field 'stvResidentLocation'", MenuStyleTextView.class);
    target.tvResidentAuditRefuse = Utils.findRequiredViewAsType(source, R.id.tv_resident_audit_refuse, "field 'tvResidentAuditRefuse'", TextView.class);
    target.tvResidentAuditPermit = Utils.findRequiredViewAsType(source, R.id.tv_resident_audit_permit, "field 'tvResidentAuditPermit'", TextView.class);
  }

  @Override
  public void unbind() {
    ResidentAuditActivity target = this.target;
    // A second unbind finds target already null and throws here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stvResidentName = null;
    target.stvResidentPhone = null;
    target.stvResidentType = null;
    target.stvResidentLocation = null;
    target.tvResidentAuditRefuse = null;
    target.tvResidentAuditPermit = null;
  }
}
