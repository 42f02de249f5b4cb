/*
 * Ties CommunityRedactActivity's seven view fields to its layout, and unties them: the name
 * editor, the three count rows, the confirm button and the two steward texts. The constructor
 * fills them, and unbind nulls them once.
 */
package com.example.registrytool.mine.community;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;
import com.example.registrytool.custom.view.CustomEditView;
import com.example.registrytool.custom.view.MenuStyleTextView;

/**
 * Fills CommunityRedactActivity's view fields from its layout; each lookup throws
 * if the id is missing or the view is of another type.
 */
public class CommunityRedactActivity_ViewBinding implements Unbinder {
  private CommunityRedactActivity target;

  public CommunityRedactActivity_ViewBinding(CommunityRedactActivity target) {
    // The decor view is the search root, so this constructor only works once the activity's
    // content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public CommunityRedactActivity_ViewBinding(CommunityRedactActivity target, View source) {
    this.target = target;

    // Each description string goes into the exception message that names the field whose lookup
    // failed.
    target.cevCommunityName = Utils.findRequiredViewAsType(source, R.id.cev_community_name, "field 'cevCommunityName'", CustomEditView.class);
    target.stvCommunityNum = Utils.findRequiredViewAsType(source, R.id.stv_community_num, "field 'stvCommunityNum'", MenuStyleTextView.class);
    target.stvUnitNum = Utils.findRequiredViewAsType(source, R.id.stv_unit_num, "field 'stvUnitNum'", MenuStyleTextView.class);
    target.stvHouseNum = Utils.findRequiredViewAsType(source, R.id.stv_house_num, "field 'stvHouseNum'", MenuStyleTextView.class);
    target.tvCommunityConfirm = Utils.findRequiredViewAsType(source, R.id.tv_community_confirm, "field 'tvCommunityConfirm'", TextView.class);
    // stvBindingSteward and stvBindingStewardB are looked up only as TextView, so any TextView
    // under those ids satisfies them.
    target.stvBindingSteward = Utils.findRequiredViewAsType(source, R.id.stv_binding_steward, "field 'stvBindingSteward'", TextView.class);
    target.stvBindingStewardB = Utils.findRequiredViewAsType(source, R.id.stv_binding_steward_b, "field 'stvBindingStewardB'", TextView.class);
  }

  @Override
  public void unbind() {
    CommunityRedactActivity target = this.target;
    // Only the first unbind succeeds: target is set to null before the fields are cleared, so a
    // repeat call finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cevCommunityName = null;
    target.stvCommunityNum = null;
    target.stvUnitNum = null;
    target.stvHouseNum = null;
    target.tvCommunityConfirm = null;
    target.stvBindingSteward = null;
    target.stvBindingStewardB = null;
  }
}
