/*
 * Binds the QR screen's seven views to GateQuickMarkActivity's fields through Butter Knife and
 * clears them on unbind. Each lookup searches the given root view by id and casts the result to
 * the field's type; unbind may be called only once.
 */
package com.example.registrytool.mine.gate;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;

public class GateQuickMarkActivity_ViewBinding implements Unbinder {
  private GateQuickMarkActivity target;

  /**
   * Searches the window's decor view, so the activity's layout must already be set.
   */
  public GateQuickMarkActivity_ViewBinding(GateQuickMarkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id, or a view of the wrong type, makes the lookup throw an exception that names the
   * quoted field.
   */
  public GateQuickMarkActivity_ViewBinding(GateQuickMarkActivity target, View source) {
    this.target = target;

    target.tvQuickMarkSave = Utils.findRequiredViewAsType(source, R.id.tv_quick_mark_save, "field 'tvQuickMarkSave'", TextView.class);
    target.llQuickMark = Utils.findRequiredViewAsType(source, R.id.ll_quick_mark, "field 'llQuickMark'", LinearLayout.class);
    target.tvDistrictName = Utils.findRequiredViewAsType(source, R.id.tv_district_name, "field 'tvDistrictName'", TextView.class);
    target.tvGateName = Utils.findRequiredViewAsType(source, R.id.tv_gate_name, "field 'tvGateName'", TextView.class);
    target.ivQuickMark = Utils.findRequiredViewAsType(source, R.id.iv_quick_mark, "field 'ivQuickMark'", ImageView.class);
    // The RecyclerView with id rv_gate is stored in the field named recyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_gate, "field 'recyclerView'", RecyclerView.class);
    target.tvGatePrecedence = Utils.findRequiredViewAsType(source, R.id.tv_gate_precedence, "field 'tvGatePrecedence'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GateQuickMarkActivity target = this.target;
    // Unbinding twice throws; the target is cleared before its fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvQuickMarkSave = null;
    target.llQuickMark = null;
    target.tvDistrictName = null;
    target.tvGateName = null;
    target.ivQuickMark = null;
    target.recyclerView = null;
    target.tvGatePrecedence = null;
  }
}
