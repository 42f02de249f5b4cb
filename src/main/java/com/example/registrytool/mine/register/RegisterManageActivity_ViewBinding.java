/*
 * Binds RegisterManageActivity's view fields. The constructor finds each view by id under a source
 * view and assigns it to the matching field of the target. unbind later clears the same fields and
 * drops the target. Only one unbind is allowed per binding.
 */
package com.example.registrytool.mine.register;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;
import com.example.registrytool.custom.view.MenuStyleTextView;
import com.example.registrytool.custom.view.SwitchStyleTextView;

public class RegisterManageActivity_ViewBinding implements Unbinder {
  private RegisterManageActivity target;

  /**
   * Uses the window's decor view as the source, so the search covers every view the activity's
   * layout has inflated.
   */
  public RegisterManageActivity_ViewBinding(RegisterManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterManageActivity_ViewBinding(RegisterManageActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name appears in that error.
    target.stvVisitorNoticeManage = Utils.findRequiredViewAsType(source, R.id.stv_visitor_notice_manage, "field 'stvVisitorNoticeManage'", MenuStyleTextView.class);
    target.stvReasonsRegisterManage = Utils.findRequiredViewAsType(source, R.id.stv_reasons_register_manage, "field 'stvReasonsRegisterManage'", MenuStyleTextView.class);
    target.stvChannel = Utils.findRequiredViewAsType(source, R.id.stv_channel, "field 'stvChannel'", MenuStyleTextView.class);
    target.stvDurationManage = Utils.findRequiredViewAsType(source, R.id.stv_duration_manage, "field 'stvDurationManage'", MenuStyleTextView.class);
    target.stvDurationManageVisit = Utils.findRequiredViewAsType(source, R.id.stv_duration_manage_visit, "field 'stvDurationManageVisit'", MenuStyleTextView.class);
    target.stvEnterAutomaticRelease = Utils.findRequiredViewAsType(source, R.id.stv_enter_automatic_release, "field 'stvEnterAutomaticRelease'", MenuStyleTextView.class);
    target.stvLeaveAutomaticRelease = Utils.findRequiredViewAsType(source, R.id.stv_leave_automatic_release, "field 'stvLeaveAutomaticRelease'", MenuStyleTextView.class);
    target.stvAstrict = Utils.findRequiredViewAsType(source, R.id.stv_astrict, "field 'stvAstrict'", MenuStyleTextView.class);
    // The two switch rows are looked up as SwitchStyleTextView and the others as
    // MenuStyleTextView, matching the declared field types.
    target.stvSwitchIn = Utils.findRequiredViewAsType(source, R.id.stv_switch_in, "field 'stvSwitchIn'", SwitchStyleTextView.class);
    target.stvSwitchOut = Utils.findRequiredViewAsType(source, R.id.stv_switch_out, "field 'stvSwitchOut'", SwitchStyleTextView.class);
    target.stvBlacklistManagement = Utils.findRequiredViewAsType(source, R.id.stv_blacklist_management, "field 'stvBlacklistManagement'", MenuStyleTextView.class);
  }

  @Override
  public void unbind() {
    RegisterManageActivity target = this.target;
    // Clearing target on the first call makes a second unbind throw instead of quietly running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views.
    target.stvVisitorNoticeManage = null;
    target.stvReasonsRegisterManage = null;
    target.stvChannel = null;
    target.stvDurationManage = null;
    target.stvDurationManageVisit = null;
    target.stvEnterAutomaticRelease = null;
    target.stvLeaveAutomaticRelease = null;
    target.stvAstrict = null;
    target.stvSwitchIn = null;
    target.stvSwitchOut = null;
    target.stvBlacklistManagement = null;
  }
}
