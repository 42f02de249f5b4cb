/*
 * Binds seventeen view fields of MineFragment, among them the list and its SmartRefreshLayout, the
 * search views, the empty-data views and the header views, from a root view the caller passes in,
 * and sets each back to null in unbind. There is no one-argument constructor, so the caller must
 * supply that root view, and it must already hold every id.
 */
package com.example.registrytool.mine;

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
 * Binds MineFragment's view fields from its layout (fragment_discharged) and nulls them in
 * unbind.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; non-null from the constructor until the first unbind.
   */
  private MineFragment target;

  /**
   * Each lookup throws if its id is missing from the layout or has a different view type.
   */
  public MineFragment_ViewBinding(MineFragment target, View source) {
    // Lookups run in field order; if one throws, the fields set before it stay set and target is
    // already stored.
    this.target = target;

    // rv_home_list is bound to the field recyclerView; the id and the field name differ, so a
    // layout change must keep this id.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_home_list, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    target.llSearchView = Utils.findRequiredViewAsType(source, R.id.ll_search_view, "field 'llSearchView'", LinearLayout.class);
    target.rlMineInstall = Utils.findRequiredViewAsType(source, R.id.rl_mine_install, "field 'rlMineInstall'", RelativeLayout.class);
    target.rlSearchView = Utils.findRequiredViewAsType(source, R.id.rl_search_view, "field 'rlSearchView'", RelativeLayout.class);
    target.ivSearchCancel = Utils.findRequiredViewAsType(source, R.id.iv_search_cancel, "field 'ivSearchCancel'", ImageView.class);
    target.llEmptyData = Utils.findRequiredViewAsType(source, R.id.ll_empty_data, "field 'llEmptyData'", LinearLayout.class);
    target.llGoOnDutyEmpty = Utils.findRequiredViewAsType(source, R.id.ll_go_on_duty_empty, "field 'llGoOnDutyEmpty'", LinearLayout.class);
    // ll_empty_data_refresh is looked up as an ImageView, so the view with that id in the layout
    // must be an ImageView or a subclass of it.
    target.llEmptyDataRefresh = Utils.findRequiredViewAsType(source, R.id.ll_empty_data_refresh, "field 'llEmptyDataRefresh'", ImageView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.llGoOnDuty = Utils.findRequiredViewAsType(source, R.id.ll_go_on_duty, "field 'llGoOnDuty'", LinearLayout.class);
    // civ_head_portrait must be a CircleImageView from the hdodenhof library.
    target.civHeadPortrait = Utils.findRequiredViewAsType(source, R.id.civ_head_portrait, "field 'civHeadPortrait'", CircleImageView.class);
    target.ivIsPost = Utils.findRequiredViewAsType(source, R.id.iv_is_post, "field 'ivIsPost'", ImageView.class);
    target.tvScreenView = Utils.findRequiredViewAsType(source, R.id.tv_screen_view, "field 'tvScreenView'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.llDataAllRefresh = Utils.findRequiredViewAsType(source, R.id.ll_data_all_refresh, "field 'llDataAllRefresh'", LinearLayout.class);
    target.tvScreenExportData = Utils.findRequiredViewAsType(source, R.id.tv_screen_export_data, "field 'tvScreenExportData'", TextView.class);
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind throws. Clearing target first makes every call after the first fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound above is nulled here one for one; a field added to the constructor needs a
    // matching line here or the fragment keeps holding the view after unbind.
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.llSearchView = null;
    target.rlMineInstall = null;
    target.rlSearchView = null;
    target.ivSearchCancel = null;
    target.llEmptyData = null;
    target.llGoOnDutyEmpty = null;
    target.llEmptyDataRefresh = null;
    target.tvLocation = null;
    target.llGoOnDuty = null;
    target.civHeadPortrait = null;
    target.ivIsPost = null;
    target.tvScreenView = null;
    target.etSearch = null;
    target.llDataAllRefresh = null;
    target.tvScreenExportData = null;
  }
}
