/*
 * Looks up each view that RegistrationDetailsUndoneActivity needs from a root view and stores it
 * in the activity's fields, then clears those fields again in unbind. The one-argument constructor
 * passes the activity's window decor view as the root, so it must run after the activity's content
 * view has been set; the two-argument form accepts any root that contains the ids. A binding can
 * be unbound only once, because unbind drops its reference to the activity and a second call
 * throws.
 */
package com.example.registrytool.home;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;
import com.example.registrytool.custom.view.MenuCentreTextView;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * The target field doubles as the bound/cleared flag: it is non-null from construction until
 * unbind and null afterwards.
 */
public class RegistrationDetailsUndoneActivity_ViewBinding implements Unbinder {
  private RegistrationDetailsUndoneActivity target;

  public RegistrationDetailsUndoneActivity_ViewBinding(
      RegistrationDetailsUndoneActivity target) {
    // The decor view is the top of the window's view tree, so a search from it covers the content
    // view; before the layout is inflated the required lookups below would find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  public RegistrationDetailsUndoneActivity_ViewBinding(RegistrationDetailsUndoneActivity target,
      View source) {
    this.target = target;

    // Every lookup is required: if an id is missing from the layout or the view is not of the
    // stated class, the call throws, and the quoted field description names the field in that
    // error. Most of these fields expect the custom MenuCentreTextView, not a plain TextView, so
    // the layout must declare that class for those ids.
    target.tvUndonePost = Utils.findRequiredViewAsType(source, R.id.tv_undone_post, "field 'tvUndonePost'", TextView.class);
    target.tvUndoneName = Utils.findRequiredViewAsType(source, R.id.tv_undone_name, "field 'tvUndoneName'", MenuCentreTextView.class);
    target.tvUndonePostExamName = Utils.findRequiredViewAsType(source, R.id.tv_undone_post_exam_name, "field 'tvUndonePostExamName'", TextView.class);
    target.tvUndonePlateNumber = Utils.findRequiredViewAsType(source, R.id.tv_undone_plate_number, "field 'tvUndonePlateNumber'", MenuCentreTextView.class);
    target.tvUndonePhone = Utils.findRequiredViewAsType(source, R.id.tv_undone_phone, "field 'tvUndonePhone'", MenuCentreTextView.class);
    target.tvUndoneLocation = Utils.findRequiredViewAsType(source, R.id.tv_undone_location, "field 'tvUndoneLocation'", MenuCentreTextView.class);
    target.tvUndoneVisitor = Utils.findRequiredViewAsType(source, R.id.tv_undone_visitor, "field 'tvUndoneVisitor'", MenuCentreTextView.class);
    target.tvUndoneReasons = Utils.findRequiredViewAsType(source, R.id.tv_undone_reasons, "field 'tvUndoneReasons'", MenuCentreTextView.class);
    target.tvUndoneType = Utils.findRequiredViewAsType(source, R.id.tv_undone_type, "field 'tvUndoneType'", MenuCentreTextView.class);
    target.tvUndoneHistoricalVisit = Utils.findRequiredViewAsType(source, R.id.tv_undone_historical_visit, "field 'tvUndoneHistoricalVisit'", MenuCentreTextView.class);
    target.mtvAffiliatedUnit = Utils.findRequiredViewAsType(source, R.id.mtv_affiliated_unit, "field 'mtvAffiliatedUnit'", MenuCentreTextView.class);
    target.mtvPostscript = Utils.findRequiredViewAsType(source, R.id.mtv_postscript, "field 'mtvPostscript'", MenuCentreTextView.class);
    target.mtvIdNumber = Utils.findRequiredViewAsType(source, R.id.mtv_id_number, "field 'mtvIdNumber'", MenuCentreTextView.class);
    target.imageItem = Utils.findRequiredViewAsType(source, R.id.imageItem, "field 'imageItem'", RoundedImageView.class);
    target.rlPostscript = Utils.findRequiredViewAsType(source, R.id.rl_postscript, "field 'rlPostscript'", RelativeLayout.class);
    // The field name does not follow the id name here, so renaming either one in the layout or the
    // activity must keep this pairing in step.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_registration_details_undone, "field 'recyclerView'", RecyclerView.class);
    target.tvUndonePermitThrough = Utils.findRequiredViewAsType(source, R.id.tv_undone_permit_through, "field 'tvUndonePermitThrough'", TextView.class);
    target.tvUndonePostCreateName = Utils.findRequiredViewAsType(source, R.id.tv_undone_post_create_name, "field 'tvUndonePostCreateName'", TextView.class);
    target.tvDetailsReject = Utils.findRequiredViewAsType(source, R.id.tv_details_reject, "field 'tvDetailsReject'", TextView.class);
    target.tvErrorCorrection = Utils.findRequiredViewAsType(source, R.id.tv_error_correction, "field 'tvErrorCorrection'", TextView.class);
  }

  @Override
  public void unbind() {
    RegistrationDetailsUndoneActivity target = this.target;
    // A second unbind fails loudly instead of silently doing nothing, which exposes double
    // release.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Releasing the reference first means the binding no longer keeps the activity reachable, even
    // if a later step fails.
    this.target = null;

    // This list must match the assignments in the constructor one for one; any field left out here
    // would keep its view reachable from the activity after unbind.
    target.tvUndonePost = null;
    target.tvUndoneName = null;
    target.tvUndonePostExamName = null;
    target.tvUndonePlateNumber = null;
    target.tvUndonePhone = null;
    target.tvUndoneLocation = null;
    target.tvUndoneVisitor = null;
    target.tvUndoneReasons = null;
    target.tvUndoneType = null;
    target.tvUndoneHistoricalVisit = null;
    target.mtvAffiliatedUnit = null;
    target.mtvPostscript = null;
    target.mtvIdNumber = null;
    target.imageItem = null;
    target.rlPostscript = null;
    target.recyclerView = null;
    target.tvUndonePermitThrough = null;
    target.tvUndonePostCreateName = null;
    target.tvDetailsReject = null;
    target.tvErrorCorrection = null;
  }
}
