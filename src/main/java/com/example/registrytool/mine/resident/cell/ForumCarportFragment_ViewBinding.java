/*
 * Fills the fragment's five view fields by looking each id up in the inflated view, and clears
 * them again on unbind. The constructor assigns every field at once. unbind nulls both the fields
 * and its own target reference, so a second unbind throws IllegalStateException.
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

public class ForumCarportFragment_ViewBinding implements Unbinder {
  private ForumCarportFragment target;

  public ForumCarportFragment_ViewBinding(ForumCarportFragment target, View source) {
    this.target = target;

    // Each lookup throws an error naming the field when the id is missing or the view is of
    // another type.
    target.etResident = Utils.findRequiredViewAsType(source, R.id.et_resident, "field 'etResident'", EditText.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_resident, "field 'recyclerView'", RecyclerView.class);
    target.tvResident = Utils.findRequiredViewAsType(source, R.id.tv_resident, "field 'tvResident'", TextView.class);
    target.tvResidentSize = Utils.findRequiredViewAsType(source, R.id.tv_resident_size, "field 'tvResidentSize'", TextView.class);
  }

  @Override
  public void unbind() {
    ForumCarportFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etResident = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.tvResident = null;
    target.tvResidentSize = null;
  }
}
