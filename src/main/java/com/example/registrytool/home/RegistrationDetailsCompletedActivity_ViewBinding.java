/*
 * Fills RegistrationDetailsCompletedActivity's fields with the views of its details screen, found
 * by resource id under a root view, and nulls them all again on unbind. The two constructors
 * differ only in the search root: one uses the activity window, the other any supplied view. All
 * thirty-one lookups run in the constructor in field order. The first failing lookup aborts the
 * rest and leaves the earlier fields already set. unbind is allowed once, and the stored target
 * doubles as the still-bound flag.
 */
package com.example.registrytool.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;
import com.example.registrytool.custom.view.MenuCentreTextView;
import com.example.registrytool.custom.view.MenuStyleTextView;
import com.makeramen.roundedimageview.RoundedImageView;

public class RegistrationDetailsCompletedActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind checks it to refuse a second call.
   */
  private RegistrationDetailsCompletedActivity target;

  /**
   * Uses the decor view as the search root, which covers the whole window, so the layout must
   * already be set on the activity.
   */
  public RegistrationDetailsCompletedActivity_ViewBinding(
      RegistrationDetailsCompletedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Accepts any root view, so the same mapping also works for a layout inflated some other way, as
   * long as every id below is present under that root.
   */
  public RegistrationDetailsCompletedActivity_ViewBinding(
      RegistrationDetailsCompletedActivity target, View source) {
    this.target = target;

    // tvUndonePost and tvUndonePostCreateName are plain TextView, while the detail rows from
    // tvUndoneName on are MenuCentreTextView. The class passed here must match the layout
    // element's type or be a supertype of it. Otherwise the cast check throws
    // IllegalStateException naming the quoted field.
    target.tvUndonePost = Utils.findRequiredViewAsType(source, R.id.tv_undone_post, "field 'tvUndonePost'", TextView.class);
    target.tvUndonePostCreateName = Utils.findRequiredViewAsType(source, R.id.tv_undone_post_create_name, "field 'tvUndonePostCreateName'", TextView.class);
    target.tvUndoneName = Utils.findRequiredViewAsType(source, R.id.tv_undone_name, "field 'tvUndoneName'", MenuCentreTextView.class);
    target.tvUndonePlateNumber = Utils.findRequiredViewAsType(source, R.id.tv_undone_plate_number, "field 'tvUndonePlateNumber'", MenuCentreTextView.class);
    target.tvUndonePhone = Utils.findRequiredViewAsType(source, R.id.tv_undone_phone, "field 'tvUndonePhone'", MenuCentreTextView.class);
    target.tvUndoneLocation = Utils.findRequiredViewAsType(source, R.id.tv_undone_location, "field 'tvUndoneLocation'", MenuCentreTextView.class);
    target.tvUndoneVisitor = Utils.findRequiredViewAsType(source, R.id.tv_undone_visitor, "field 'tvUndoneVisitor'", MenuCentreTextView.class);
    target.tvUndoneReasons = Utils.findRequiredViewAsType(source, R.id.tv_undone_reasons, "field 'tvUndoneReasons'", MenuCentreTextView.class);
    target.tvUndoneType = Utils.findRequiredViewAsType(source, R.id.tv_undone_type, "field 'tvUndoneType'", MenuCentreTextView.class);
    target.tvUndoneHistoricalVisit = Utils.findRequiredViewAsType(source, R.id.tv_undone_historical_visit, "field 'tvUndoneHistoricalVisit'", TextView.class);
    // The release name and time rows use MenuStyleTextView, a different custom class from the
    // MenuCentreTextView rows above. Changing either side alone breaks the cast check.
    target.tvUndonePostReleaseName = Utils.findRequiredViewAsType(source, R.id.tv_undone_post_release_name, "field 'tvUndonePostReleaseName'", MenuStyleTextView.class);
    target.tvUndonePostReleaseTime = Utils.findRequiredViewAsType(source, R.id.tv_undone_post_release_time, "field 'tvUndonePostReleaseTime'", MenuStyleTextView.class);
    target.tvVisitorMarkerB = Utils.findRequiredViewAsType(source, R.id.tv_visitor_marker_b, "field 'tvVisitorMarkerB'", TextView.class);
    target.tvRightA = Utils.findRequiredViewAsType(source, R.id.tv_right_a, "field 'tvRightA'", TextView.class);
    target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    // Here recyclerView maps to rv_images and rlImages to rl_images, the container id that comes
    // next.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'recyclerView'", RecyclerView.class);
    target.rlImages = Utils.findRequiredViewAsType(source, R.id.rl_images, "field 'rlImages'", RelativeLayout.class);
    target.tvReleaseDischarged = Utils.findRequiredViewAsType(source, R.id.tv_release_discharged, "field 'tvReleaseDischarged'", TextView.class);
    target.tvContactVisitor = Utils.findRequiredViewAsType(source, R.id.tv_contact_visitor, "field 'tvContactVisitor'", TextView.class);
    target.tvAgainRegister = Utils.findRequiredViewAsType(source, R.id.tv_again_register, "field 'tvAgainRegister'", TextView.class);
    target.tvUndonePostExamName = Utils.findRequiredViewAsType(source, R.id.tv_undone_post_exam_name, "field 'tvUndonePostExamName'", TextView.class);
    target.tvVisitorLeave = Utils.findRequiredViewAsType(source, R.id.tv_visitor_leave, "field 'tvVisitorLeave'", TextView.class);
    target.tvApproachCondition = Utils.findRequiredViewAsType(source, R.id.tv_approach_condition, "field 'tvApproachCondition'", MenuCentreTextView.class);
    target.tvLeaveCondition = Utils.findRequiredViewAsType(source, R.id.tv_leave_condition, "field 'tvLeaveCondition'", MenuCentreTextView.class);
    target.tvLengthStay = Utils.findRequiredViewAsType(source, R.id.tv_length_stay, "field 'tvLengthStay'", MenuCentreTextView.class);
    target.mtvAffiliatedUnit = Utils.findRequiredViewAsType(source, R.id.mtv_affiliated_unit, "field 'mtvAffiliatedUnit'", MenuCentreTextView.class);
    target.mtvPostscript = Utils.findRequiredViewAsType(source, R.id.mtv_postscript, "field 'mtvPostscript'", MenuCentreTextView.class);
    target.mtvIdNumber = Utils.findRequiredViewAsType(source, R.id.mtv_id_number, "field 'mtvIdNumber'", MenuCentreTextView.class);
    // The R.id constant here is imageItem, unlike the snake-case ids around it. Renaming it in the
    // layout needs the same change on this line.
    target.imageItem = Utils.findRequiredViewAsType(source, R.id.imageItem, "field 'imageItem'", RoundedImageView.class);
    target.rlPostscript = Utils.findRequiredViewAsType(source, R.id.rl_postscript, "field 'rlPostscript'", RelativeLayout.class);
    target.tvAddBlack = Utils.findRequiredViewAsType(source, R.id.tv_add_black, "field 'tvAddBlack'", TextView.class);
  }

  @Override
  public void unbind() {
    // Captures the target locally and nulls the field first, so a repeated call throws and the
    // binding stops referencing the activity.
    RegistrationDetailsCompletedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears fields in the same order the constructor set them; every field assigned there is
    // nulled here, so the activity must not touch any of them after unbind.
    target.tvUndonePost = null;
    target.tvUndonePostCreateName = null;
    target.tvUndoneName = null;
    target.tvUndonePlateNumber = null;
    target.tvUndonePhone = null;
    target.tvUndoneLocation = null;
    target.tvUndoneVisitor = null;
    target.tvUndoneReasons = null;
    target.tvUndoneType = null;
    target.tvUndoneHistoricalVisit = null;
    target.tvUndonePostReleaseName = null;
    target.tvUndonePostReleaseTime = null;
    target.tvVisitorMarkerB = null;
    target.tvRightA = null;
    target.llRight = null;
    target.recyclerView = null;
    target.rlImages = null;
    target.tvReleaseDischarged = null;
    target.tvContactVisitor = null;
    target.tvAgainRegister = null;
    target.tvUndonePostExamName = null;
    target.tvVisitorLeave = null;
    target.tvApproachCondition = null;
    target.tvLeaveCondition = null;
    target.tvLengthStay = null;
    target.mtvAffiliatedUnit = null;
    target.mtvPostscript = null;
    target.mtvIdNumber = null;
    target.imageItem = null;
    target.rlPostscript = null;
    target.tvAddBlack = null;
  }
}
