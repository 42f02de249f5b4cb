/*
 * Binds eight view fields of BlacklistManagementActivity, covering the empty-data views, the list,
 * the search field and its cancel text, the add text and the refresh layout, and sets them back to
 * null in unbind.
 */
package com.example.registrytool.mine.black;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Fills BlacklistManagementActivity's view fields from its layout; each lookup throws
 * if the id is missing or the view is of another type.
 */
public class BlacklistManagementActivity_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind, which uses null here to refuse a second call.
   */
  private BlacklistManagementActivity target;

  public BlacklistManagementActivity_ViewBinding(BlacklistManagementActivity target) {
    // Binds against the window's decor view, so the activity's content must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source must contain every id below; lookups run in order, and a throw leaves the earlier
   * fields set.
   */
  public BlacklistManagementActivity_ViewBinding(BlacklistManagementActivity target, View source) {
    this.target = target;

    target.ivEmptyData = Utils.findRequiredViewAsType(source, R.id.iv_empty_data, "field 'ivEmptyData'", ImageView.class);
    target.tvEmptyData = Utils.findRequiredViewAsType(source, R.id.tv_empty_data, "field 'tvEmptyData'", TextView.class);
    target.llEmptyData = Utils.findRequiredViewAsType(source, R.id.ll_empty_data, "field 'llEmptyData'", LinearLayout.class);
    // The field recyclerView is bound to the id rv_search, not an id named after the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'recyclerView'", RecyclerView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.tvBlacklistAdd = Utils.findRequiredViewAsType(source, R.id.tv_blacklist_add, "field 'tvBlacklistAdd'", TextView.class);
    target.tvSearchCancel = Utils.findRequiredViewAsType(source, R.id.tv_search_cancel, "field 'tvSearchCancel'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BlacklistManagementActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled; the check above then rejects any later call.
    this.target = null;

    // Each field bound in the constructor is nulled here, so a field added there needs a line here
    // too.
    target.ivEmptyData = null;
    target.tvEmptyData = null;
    target.llEmptyData = null;
    target.recyclerView = null;
    target.etSearch = null;
    target.tvBlacklistAdd = null;
    target.tvSearchCancel = null;
    target.swipeRefreshLayout = null;
  }
}
