/*
 * Connects VoucherCenterActivity's four view fields, namely the grid, the total text, the buy
 * button and the district text, to views found by id, and sets them back to null on unbind. The
 * one-argument constructor searches the activity window's decor view, and findRequiredViewAsType
 * fails if a view is missing or has another type.
 */
package com.example.registrytool.mine.pay;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;

public class VoucherCenterActivity_ViewBinding implements Unbinder {
  private VoucherCenterActivity target;

  public VoucherCenterActivity_ViewBinding(VoucherCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VoucherCenterActivity_ViewBinding(VoucherCenterActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_recharge, "field 'recyclerView'", RecyclerView.class);
    target.tvRechargeGoldSum = Utils.findRequiredViewAsType(source, R.id.tv_recharge_gold_sum, "field 'tvRechargeGoldSum'", TextView.class);
    target.btnInputByPlace = Utils.findRequiredViewAsType(source, R.id.btn_input_by_place, "field 'btnInputByPlace'", TextView.class);
    target.tvPayPhone = Utils.findRequiredViewAsType(source, R.id.tv_pay_phone, "field 'tvPayPhone'", TextView.class);
  }

  @Override
  public void unbind() {
    VoucherCenterActivity target = this.target;
    // target is set to null on the first unbind, so any second call ends up here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvRechargeGoldSum = null;
    target.btnInputByPlace = null;
    target.tvPayPhone = null;
  }
}
