/*
 * Ties IndividualManageActivity's list RecyclerView and tvManage text to its layout, and unties
 * them. The constructor fills both fields, and unbind nulls both.
 */
package com.example.registrytool.mine.individual;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;

/**
 * Fills IndividualManageActivity's view fields from its layout; each lookup throws
 * if the id is missing or the view is of another type.
 */
public class IndividualManageActivity_ViewBinding implements Unbinder {
  private IndividualManageActivity target;

  public IndividualManageActivity_ViewBinding(IndividualManageActivity target) {
    // Searching from the decor view needs the activity's layout set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public IndividualManageActivity_ViewBinding(IndividualManageActivity target, View source) {
    this.target = target;

    // The recyclerView field comes from id rv_manage, the same id that GateManageActivity's
    // binding reads.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_manage, "field 'recyclerView'", RecyclerView.class);
    target.tvManage = Utils.findRequiredViewAsType(source, R.id.tv_manage, "field 'tvManage'", TextView.class);
  }

  @Override
  public void unbind() {
    IndividualManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw instead of clearing the fields again.
    this.target = null;

    target.recyclerView = null;
    target.tvManage = null;
  }
}
