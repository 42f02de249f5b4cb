/*
 * Finds the notice EditText and the submit TextView of RegisterNoticeManageActivity by id and
 * assigns them to its fields; unbind sets both back to null.
 */
package com.example.registrytool.mine.register;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;

public class RegisterNoticeManageActivity_ViewBinding implements Unbinder {
  private RegisterNoticeManageActivity target;

  public RegisterNoticeManageActivity_ViewBinding(RegisterNoticeManageActivity target) {
    // The window's decor view is the root for both lookups.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterNoticeManageActivity_ViewBinding(RegisterNoticeManageActivity target,
      View source) {
    this.target = target;

    target.etVisitorNotice = Utils.findRequiredViewAsType(source, R.id.et_visitor_notice, "field 'etVisitorNotice'", EditText.class);
    target.tvNumberReminder = Utils.findRequiredViewAsType(source, R.id.tv_number_reminder, "field 'tvNumberReminder'", TextView.class);
  }

  @Override
  public void unbind() {
    RegisterNoticeManageActivity target = this.target;
    // A repeat call throws because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etVisitorNotice = null;
    target.tvNumberReminder = null;
  }
}
