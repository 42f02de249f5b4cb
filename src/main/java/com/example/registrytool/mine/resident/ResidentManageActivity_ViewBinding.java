/*
 * Fills the resident list activity's refresh layout and RecyclerView fields from a view tree,
 * holding the activity until unbind clears them; unbind may run once per binding.
 */
package com.example.registrytool.mine.resident;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds the resident list screen's refresh layout and list by id. unbind() nulls them again.
 */
public class ResidentManageActivity_ViewBinding implements Unbinder {
  private ResidentManageActivity target;

  /**
   * Takes views from the decor view, which needs the content view set first.
   */
  public ResidentManageActivity_ViewBinding(ResidentManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ResidentManageActivity_ViewBinding(ResidentManageActivity target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_manage, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ResidentManageActivity target = this.target;
    // Target is nulled before the fields are cleared, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
  }
}
