/*
 * Connects BalanceStatementActivity's five bound view fields to views found by id, either under
 * the window's decor view or under a given root. Each required lookup throws if its id is missing
 * or has the wrong type, so a layout change shows up at bind time. unbind nulls those fields and
 * clears target, and a second unbind call throws IllegalStateException.
 */
package com.example.registrytool.mine.pay;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class BalanceStatementActivity_ViewBinding implements Unbinder {
  private BalanceStatementActivity target;

  @UiThread
  public BalanceStatementActivity_ViewBinding(BalanceStatementActivity target) {
    // Uses the activity's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BalanceStatementActivity_ViewBinding(BalanceStatementActivity target, View source) {
    this.target = target;

    target.llEmptyData = Utils.findRequiredViewAsType(source, R.id.ll_empty_data, "field 'llEmptyData'", LinearLayout.class);
    target.tvTradeType = Utils.findRequiredViewAsType(source, R.id.tv_trade_type, "field 'tvTradeType'", TextView.class);
    target.rlTradeType = Utils.findRequiredViewAsType(source, R.id.rl_trade_type, "field 'rlTradeType'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_goods_list, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BalanceStatementActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llEmptyData = null;
    target.tvTradeType = null;
    target.rlTradeType = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
