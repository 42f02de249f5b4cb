/*
 * Ties GateManageActivity's tvManage text and its list RecyclerView to the layout, and unties
 * them. The constructor fills both fields, and unbind nulls them.
 */
package com.example.registrytool.mine.gate;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;

/**
 * Fills GateManageActivity's view fields from its layout; each lookup throws
 * if the id is missing or the view is of another type.
 */
public class GateManageActivity_ViewBinding implements Unbinder {
  private GateManageActivity target;

  public GateManageActivity_ViewBinding(GateManageActivity target) {
    // Uses the decor view as the search root, so the layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public GateManageActivity_ViewBinding(GateManageActivity target, View source) {
    this.target = target;

    target.tvManage = Utils.findRequiredViewAsType(source, R.id.tv_manage, "field 'tvManage'", TextView.class);
    // The field recyclerView is filled from the view with id rv_manage, so the field name and the
    // id differ.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_manage, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GateManageActivity target = this.target;
    // unbind may run once; a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvManage = null;
    target.recyclerView = null;
  }
}
