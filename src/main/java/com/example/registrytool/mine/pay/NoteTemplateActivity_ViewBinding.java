/*
 * Connects NoteTemplateActivity's two view fields to views found by id, and clears them again on
 * unbind. The one-argument constructor searches the activity window's decor view, and
 * findRequiredViewAsType fails if a view is missing or has another type. unbind may run only once:
 * a second call throws IllegalStateException because target has already been set to null.
 */
package com.example.registrytool.mine.pay;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;

public class NoteTemplateActivity_ViewBinding implements Unbinder {
  private NoteTemplateActivity target;

  public NoteTemplateActivity_ViewBinding(NoteTemplateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NoteTemplateActivity_ViewBinding(NoteTemplateActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_manage, "field 'recyclerView'", RecyclerView.class);
    target.tvManage = Utils.findRequiredViewAsType(source, R.id.tv_manage, "field 'tvManage'", TextView.class);
  }

  @Override
  public void unbind() {
    NoteTemplateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvManage = null;
  }
}
