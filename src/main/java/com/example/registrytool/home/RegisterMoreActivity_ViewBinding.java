/*
 * Binds the visit history screen's two fields by id, each lookup failing if the view is absent or
 * has another type. Unbinding nulls both fields and marks the binder as spent.
 */
package com.example.registrytool.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Butter Knife binder that fills the visit history screen's list and its pull-to-refresh layout,
 * and clears them again in unbind().
 */
public class RegisterMoreActivity_ViewBinding implements Unbinder {
  private RegisterMoreActivity target;

  public RegisterMoreActivity_ViewBinding(RegisterMoreActivity target) {
    // Searches the whole window from its decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterMoreActivity_ViewBinding(RegisterMoreActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    RegisterMoreActivity target = this.target;
    // Only the first unbind clears the fields. Every later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
