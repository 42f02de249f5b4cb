/*
 * Looks up the activity's three bound views by id under a given root view and assigns them to its
 * fields, failing if a view is missing or has the wrong type; unbind clears those fields again.
 */
package com.example.registrytool.mine.employee;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class EmployeeManageActivity_ViewBinding implements Unbinder {
  private EmployeeManageActivity target;

  @UiThread
  public EmployeeManageActivity_ViewBinding(EmployeeManageActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmployeeManageActivity_ViewBinding(EmployeeManageActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_manage, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    target.tvManage = Utils.findRequiredViewAsType(source, R.id.tv_manage, "field 'tvManage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmployeeManageActivity target = this.target;
    // Clearing target before the fields makes any second unbind call throw instead of silently
    // repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.tvManage = null;
  }
}
