/*
 * Looks up six views of an ExportFileActivity by id in a source view and stores them in its
 * fields. unbind clears them again. The one-argument constructor uses the activity window's decor
 * view as the source, so the activity's content must already be set when it runs. Each binding
 * instance can be unbound once.
 */
package com.example.registrytool.mine;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;

public class ExportFileActivity_ViewBinding implements Unbinder {
    private ExportFileActivity target;


    @UiThread
    public ExportFileActivity_ViewBinding(ExportFileActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExportFileActivity_ViewBinding(ExportFileActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from the source or the view is not of
        // the given class. The quoted field name is used only in that error message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_register, "field 'recyclerView'", RecyclerView.class);
        target.tvStartingTime = Utils.findRequiredViewAsType(source, R.id.tv_starting_time, "field 'tvStartingTime'", TextView.class);
        target.tvDeadlineTime = Utils.findRequiredViewAsType(source, R.id.tv_deadline_time, "field 'tvDeadlineTime'", TextView.class);
        target.recyclerViewGate = Utils.findRequiredViewAsType(source, R.id.rv_register_gate, "field 'recyclerViewGate'", RecyclerView.class);
        target.rvVisitorType = Utils.findRequiredViewAsType(source, R.id.rv_visitor_type, "field 'rvVisitorType'", RecyclerView.class);
        target.tvScreenShow = Utils.findRequiredViewAsType(source, R.id.tv_screen_show, "field 'tvScreenShow'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExportFileActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any second unbind call fail at the null check
        // above instead of running twice.
        this.target = null;

        target.recyclerView = null;
        target.tvStartingTime = null;
        target.tvDeadlineTime = null;
        target.recyclerViewGate = null;
        target.rvVisitorType = null;
        target.tvScreenShow = null;
    }
}
