/*
 * Connects CollectPhotosShowActivity's four view fields to their views by id, the ButterKnife
 * Unbinder form that ButterKnife.bind finds by the _ViewBinding class name. unbind sets those
 * fields and the stored target back to null.
 */
package com.example.registrytool.custom.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;

public class CollectPhotosShowActivity_ViewBinding implements Unbinder {
  private CollectPhotosShowActivity target;

  public CollectPhotosShowActivity_ViewBinding(CollectPhotosShowActivity target) {
    // Searches the window's decor view, so the activity must have set its content first, as its
    // onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  public CollectPhotosShowActivity_ViewBinding(CollectPhotosShowActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is missing or the view has another type; the
    // quoted text names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_photos_show, "field 'recyclerView'", RecyclerView.class);
    target.tvFileDelete = Utils.findRequiredViewAsType(source, R.id.tv_file_delete, "field 'tvFileDelete'", MarkPhoneTextView.class);
    target.ivReturn = Utils.findRequiredViewAsType(source, R.id.iv_return, "field 'ivReturn'", ImageView.class);
    target.tvPageIndex = Utils.findRequiredViewAsType(source, R.id.tv_page_index, "field 'tvPageIndex'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target field is cleared before the views, so a second unbind finds null and throws.
    CollectPhotosShowActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.recyclerView = null;
    target.tvFileDelete = null;
    target.ivReturn = null;
    target.tvPageIndex = null;
  }
}
