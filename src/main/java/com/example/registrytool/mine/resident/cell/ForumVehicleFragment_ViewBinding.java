/*
 * Binds the five views ForumVehicleFragment uses from its inflated layout, each looked up by id
 * and cast to the field's type. findRequiredViewAsType fails when a view is missing or has another
 * type, naming the field in its message. unbind sets those fields and the stored target to null,
 * so the fragment's views must not be used afterwards.
 */
package com.example.registrytool.mine.resident.cell;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ForumVehicleFragment_ViewBinding implements Unbinder {
    private ForumVehicleFragment target;

    @UiThread
    public ForumVehicleFragment_ViewBinding(ForumVehicleFragment target, View source) {
        this.target = target;

        target.etResident = Utils.findRequiredViewAsType(source, R.id.et_resident, "field 'etResident'", EditText.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", com.scwang.smart.refresh.layout.SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_resident, "field 'recyclerView'", RecyclerView.class);
        target.tvResident = Utils.findRequiredViewAsType(source, R.id.tv_resident, "field 'tvResident'", TextView.class);
        target.tvResidentSize = Utils.findRequiredViewAsType(source, R.id.tv_resident_size, "field 'tvResidentSize'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ForumVehicleFragment target = this.target;
        // target is null only after an earlier unbind, so a second call throws instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etResident = null;
        target.swipeRefreshLayout = null;
        target.recyclerView = null;
        target.tvResident = null;
        target.tvResidentSize = null;
    }
}
