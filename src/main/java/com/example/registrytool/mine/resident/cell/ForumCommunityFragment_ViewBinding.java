/*
 * Connects the fragment's five bound view fields to the views with matching ids in the inflated
 * layout, and clears them again on unbind. Utils.findRequiredViewAsType fails if a view is missing
 * or has another type, so a layout that drops one of these ids fails at bind time.
 */
package com.example.registrytool.mine.resident.cell;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

//圈子小区
public class ForumCommunityFragment_ViewBinding implements Unbinder {
  /**
   * Set until unbind; null afterwards marks the binding as cleared.
   */
  private ForumCommunityFragment target;

  public ForumCommunityFragment_ViewBinding(ForumCommunityFragment target, View source) {
    this.target = target;

    target.etResident = Utils.findRequiredViewAsType(source, R.id.et_resident, "field 'etResident'", EditText.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_resident, "field 'recyclerView'", RecyclerView.class);
    target.tvResident = Utils.findRequiredViewAsType(source, R.id.tv_resident, "field 'tvResident'", TextView.class);
    target.tvResidentSize = Utils.findRequiredViewAsType(source, R.id.tv_resident_size, "field 'tvResidentSize'", TextView.class);
  }

  @Override
  public void unbind() {
    ForumCommunityFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etResident = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.tvResident = null;
    target.tvResidentSize = null;
  }
}
