/*
 * Connects BlacklistAddActivity's three annotated fields to their views by id, searching the
 * window's decor view unless another root is given. findRequiredViewAsType throws when a view is
 * missing or has the wrong type, so a layout without these ids fails at bind time. unbind nulls
 * the fields and the stored target.
 */
package com.example.registrytool.mine.black;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;

public class BlacklistAddActivity_ViewBinding implements Unbinder {
  private BlacklistAddActivity target;

  public BlacklistAddActivity_ViewBinding(BlacklistAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BlacklistAddActivity_ViewBinding(BlacklistAddActivity target, View source) {
    this.target = target;

    target.etPhoneReport = Utils.findRequiredViewAsType(source, R.id.et_phone_report, "field 'etPhoneReport'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_phone_report, "field 'recyclerView'", RecyclerView.class);
    target.tvReportNumberSubmit = Utils.findRequiredViewAsType(source, R.id.tv_report_number_submit, "field 'tvReportNumberSubmit'", TextView.class);
  }

  @Override
  public void unbind() {
    BlacklistAddActivity target = this.target;
    // The target is cleared first, so each binder can unbind only once and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhoneReport = null;
    target.recyclerView = null;
    target.tvReportNumberSubmit = null;
  }
}
