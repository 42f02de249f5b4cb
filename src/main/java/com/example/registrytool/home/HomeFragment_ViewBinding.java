/*
 * Fills each view field of a HomeFragment from a root view that the caller supplies, then clears
 * those fields in unbind. The constructor does all 22 lookups in a row. Each lookup takes an id, a
 * field description used in the error message, and the expected class. Between the constructor and
 * unbind the fragment may use its fields. After unbind they are null again and this binder cannot
 * be used a second time.
 */
package com.example.registrytool.home;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Has no activity-style constructor. A fragment has no window of its own, so the caller always
 * passes the inflated root view.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment only while it is bound. Null here means unbind has already run.
   */
  private HomeFragment target;

  /**
   * Each lookup throws if its id is missing from the layout or has a different view type.
   */
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    // The target is stored before the lookups. If one lookup throws, the fields assigned above it
    // stay set on the fragment.
    this.target = target;

    // The quoted text is only the description in the exception. It names the Java field, which can
    // differ from the id, as it does for recyclerView.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    target.civHeadPortrait = Utils.findRequiredViewAsType(source, R.id.civ_head_portrait, "field 'civHeadPortrait'", CircleImageView.class);
    target.ivIsPost = Utils.findRequiredViewAsType(source, R.id.iv_is_post, "field 'ivIsPost'", ImageView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.rlSearchView = Utils.findRequiredViewAsType(source, R.id.rl_search_view, "field 'rlSearchView'", RelativeLayout.class);
    target.ivSearchCancel = Utils.findRequiredViewAsType(source, R.id.iv_search_cancel, "field 'ivSearchCancel'", ImageView.class);
    target.llSearchView = Utils.findRequiredViewAsType(source, R.id.ll_search_view, "field 'llSearchView'", LinearLayout.class);
    // The field is named recyclerView but bound to rv_home_list. Renaming either the layout id or
    // the field means changing this line too.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_home_list, "field 'recyclerView'", RecyclerView.class);
    target.llEmptyData = Utils.findRequiredViewAsType(source, R.id.ll_empty_data, "field 'llEmptyData'", LinearLayout.class);
    target.llGoOnDuty = Utils.findRequiredViewAsType(source, R.id.ll_go_on_duty, "field 'llGoOnDuty'", LinearLayout.class);
    target.llGoOnDutyEmpty = Utils.findRequiredViewAsType(source, R.id.ll_go_on_duty_empty, "field 'llGoOnDutyEmpty'", LinearLayout.class);
    target.rlMineInstall = Utils.findRequiredViewAsType(source, R.id.rl_mine_install, "field 'rlMineInstall'", RelativeLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.llSearchScreen = Utils.findRequiredViewAsType(source, R.id.ll_search_screen, "field 'llSearchScreen'", LinearLayout.class);
    target.ivLocation = Utils.findRequiredViewAsType(source, R.id.iv_location, "field 'ivLocation'", ImageView.class);
    target.llLocation = Utils.findRequiredViewAsType(source, R.id.ll_location, "field 'llLocation'", LinearLayout.class);
    // These four text views and the two rows below them are all required. A layout without any one
    // of them fails here, before the fragment can use any field.
    target.tvInOn = Utils.findRequiredViewAsType(source, R.id.tv_in_on, "field 'tvInOn'", TextView.class);
    target.tvInOff = Utils.findRequiredViewAsType(source, R.id.tv_in_off, "field 'tvInOff'", TextView.class);
    target.tvOutOn = Utils.findRequiredViewAsType(source, R.id.tv_out_on, "field 'tvOutOn'", TextView.class);
    target.tvOutOff = Utils.findRequiredViewAsType(source, R.id.tv_out_off, "field 'tvOutOff'", TextView.class);
    target.llIn = Utils.findRequiredViewAsType(source, R.id.ll_in, "field 'llIn'", LinearLayout.class);
    target.llOut = Utils.findRequiredViewAsType(source, R.id.ll_out, "field 'llOut'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // A local copy keeps the fragment reachable after this.target is cleared, so the field resets
    // below still have something to act on.
    HomeFragment target = this.target;
    // A second unbind throws. Clearing target first makes every call after the first fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to its old view tree. A field read after
    // this point gets null, not a view that is no longer attached.
    target.swipeRefreshLayout = null;
    target.civHeadPortrait = null;
    target.ivIsPost = null;
    target.tvLocation = null;
    target.rlSearchView = null;
    target.ivSearchCancel = null;
    target.llSearchView = null;
    target.recyclerView = null;
    target.llEmptyData = null;
    target.llGoOnDuty = null;
    target.llGoOnDutyEmpty = null;
    target.rlMineInstall = null;
    target.etSearch = null;
    target.llSearchScreen = null;
    target.ivLocation = null;
    target.llLocation = null;
    target.tvInOn = null;
    target.tvInOff = null;
    target.tvOutOn = null;
    target.tvOutOff = null;
    target.llIn = null;
    target.llOut = null;
  }
}
