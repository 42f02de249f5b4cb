/*
 * Finds the fragment's five views in the inflated layout by ID and assigns them to its fields;
 * findRequiredViewAsType throws if a view is missing or has the wrong type. unbind drops the
 * target and sets every field back to null, and it can succeed only once.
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

public class ForumDoorplateFragment_ViewBinding implements Unbinder {
  private ForumDoorplateFragment target;

  public ForumDoorplateFragment_ViewBinding(ForumDoorplateFragment target, View source) {
    this.target = target;

    target.etResident = Utils.findRequiredViewAsType(source, R.id.et_resident, "field 'etResident'", EditText.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_resident, "field 'recyclerView'", RecyclerView.class);
    target.tvResident = Utils.findRequiredViewAsType(source, R.id.tv_resident, "field 'tvResident'", TextView.class);
    target.tvResidentSize = Utils.findRequiredViewAsType(source, R.id.tv_resident_size, "field 'tvResidentSize'", TextView.class);
  }

  @Override
  public void unbind() {
    ForumDoorplateFragment target = this.target;
    // A second unbind finds the target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etResident = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.tvResident = null;
    target.tvResidentSize = null;
  }
}
