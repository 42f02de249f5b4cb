/*
 * Fills the activity's six @BindView fields by looking up each id under a root view, and clears
 * them again on unbind. ButterKnife.bind(activity) finds this class and constructs it, after which
 * the fields hold their views.
 */
package com.example.registrytool.mine.resident.cell;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;

public class ResidentCommunityManageActivity_ViewBinding implements Unbinder {
  private ResidentCommunityManageActivity target;

  public ResidentCommunityManageActivity_ViewBinding(ResidentCommunityManageActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set when binding runs.
    this(target, target.getWindow().getDecorView());
  }

  public ResidentCommunityManageActivity_ViewBinding(ResidentCommunityManageActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or its view is not of the given type, and the quoted
    // field name appears in that error.
    target.viewFrame = Utils.findRequiredViewAsType(source, R.id.view_manage, "field 'viewFrame'", FrameLayout.class);
    target.rgMain = Utils.findRequiredViewAsType(source, R.id.rg_manage_recyclerview, "field 'rgMain'", RadioGroup.class);
    target.rb_manage_community = Utils.findRequiredViewAsType(source, R.id.rb_manage_community, "field 'rb_manage_community'", RadioButton.class);
    target.rb_manage_vehicle = Utils.findRequiredViewAsType(source, R.id.rb_manage_vehicle, "field 'rb_manage_vehicle'", RadioButton.class);
    target.rb_manage_carport = Utils.findRequiredViewAsType(source, R.id.rb_manage_carport, "field 'rb_manage_carport'", RadioButton.class);
    target.rb_manage_doorplate = Utils.findRequiredViewAsType(source, R.id.rb_manage_doorplate, "field 'rb_manage_doorplate'", RadioButton.class);
  }

  @Override
  public void unbind() {
    ResidentCommunityManageActivity target = this.target;
    // Because target is nulled first, a second unbind fails with this exception instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewFrame = null;
    target.rgMain = null;
    target.rb_manage_community = null;
    target.rb_manage_vehicle = null;
    target.rb_manage_carport = null;
    target.rb_manage_doorplate = null;
  }
}
