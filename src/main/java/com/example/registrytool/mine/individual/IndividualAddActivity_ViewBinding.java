/*
 * Ties IndividualAddActivity's office name and address editors and its confirm button to the
 * layout, and unties them. unbind nulls all three fields and can run only once.
 */
package com.example.registrytool.mine.individual;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;
import com.example.registrytool.custom.view.CustomEditView;

/**
 * Fills IndividualAddActivity's view fields from its layout; each lookup throws
 * if the id is missing or the view is of another type.
 */
public class IndividualAddActivity_ViewBinding implements Unbinder {
  private IndividualAddActivity target;

  public IndividualAddActivity_ViewBinding(IndividualAddActivity target) {
    // Searches the window's decor view, so the activity must set its layout before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public IndividualAddActivity_ViewBinding(IndividualAddActivity target, View source) {
    this.target = target;

    target.cevOfficeName = Utils.findRequiredViewAsType(source, R.id.cev_office_name, "field 'cevOfficeName'", CustomEditView.class);
    target.cevOfficeAddress = Utils.findRequiredViewAsType(source, R.id.cev_office_address, "field 'cevOfficeAddress'", CustomEditView.class);
    // tvCommunityConfirm is any TextView under tv_community_confirm, an id the community screen's
    // binding reads as well.
    target.tvCommunityConfirm = Utils.findRequiredViewAsType(source, R.id.tv_community_confirm, "field 'tvCommunityConfirm'", TextView.class);
  }

  @Override
  public void unbind() {
    IndividualAddActivity target = this.target;
    // A repeated unbind throws, since the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cevOfficeName = null;
    target.cevOfficeAddress = null;
    target.tvCommunityConfirm = null;
  }
}
