/*
 * Binds the activity's annotated view fields by looking up each id under a root view, and clears
 * them again in unbind.
 */
package com.example.registrytool.mine.pay;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;

/**
 * 管理员增值服务
 */
public class AdditionalServiceActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the binding as cleared.
     */
    private AdditionalServiceActivity target;

    @UiThread
    public AdditionalServiceActivity_ViewBinding(AdditionalServiceActivity target) {
        // Uses the window's decor view as the root, so the layout must already be set, as onCreate
        // does before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AdditionalServiceActivity_ViewBinding(AdditionalServiceActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field when the id is missing or the view has
        // a different type.
        target.ivRechargeReturn = Utils.findRequiredViewAsType(source, R.id.iv_recharge_return, "field 'ivRechargeReturn'", ImageView.class);
        target.iconBalanceStatement = Utils.findRequiredViewAsType(source, R.id.icon_balance_statement, "field 'iconBalanceStatement'", TextView.class);
        target.tvBalanceA = Utils.findRequiredViewAsType(source, R.id.tv_balance_a, "field 'tvBalanceA'", TextView.class);
        target.tvBalanceB = Utils.findRequiredViewAsType(source, R.id.tv_balance_b, "field 'tvBalanceB'", TextView.class);
        target.tvGoPay = Utils.findRequiredViewAsType(source, R.id.tv_go_pay, "field 'tvGoPay'", TextView.class);
        target.ivQuestionMark = Utils.findRequiredViewAsType(source, R.id.iv_question_mark, "field 'ivQuestionMark'", ImageView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_additional_service, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind finds target null and throws, so each binding can be cleared once; the
        // fields are then nulled so the activity no longer holds the views.
        AdditionalServiceActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivRechargeReturn = null;
        target.iconBalanceStatement = null;
        target.tvBalanceA = null;
        target.tvBalanceB = null;
        target.tvGoPay = null;
        target.ivQuestionMark = null;
        target.recyclerView = null;
    }
}
