/*
 * Fills the six @BindView fields of ResidentAmendDoorplateActivity by looking up their ids under a
 * root view, and sets them back to null on unbind.
 */
package com.example.registrytool.mine.resident.cell;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;
import com.example.registrytool.custom.view.SubtractAddTextView;

public class ResidentAmendDoorplateActivity_ViewBinding implements Unbinder {
  private ResidentAmendDoorplateActivity target;

  /**
   * Uses the window's decor view as the root, so the lookups search the whole activity layout.
   */
  public ResidentAmendDoorplateActivity_ViewBinding(ResidentAmendDoorplateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ResidentAmendDoorplateActivity_ViewBinding(ResidentAmendDoorplateActivity target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type makes findRequiredViewAsType
    // throw, with the field named in the message.
    target.tvDoorplatePersonnel = Utils.findRequiredViewAsType(source, R.id.tv_doorplate_personnel, "field 'tvDoorplatePersonnel'", SubtractAddTextView.class);
    target.tvDoorplateVehicle = Utils.findRequiredViewAsType(source, R.id.tv_doorplate_vehicle, "field 'tvDoorplateVehicle'", SubtractAddTextView.class);
    target.tvDoorplateCarport = Utils.findRequiredViewAsType(source, R.id.tv_doorplate_carport, "field 'tvDoorplateCarport'", SubtractAddTextView.class);
    target.recyclerViewPersonnel = Utils.findRequiredViewAsType(source, R.id.rv_doorplate_personnel, "field 'recyclerViewPersonnel'", RecyclerView.class);
    target.recyclerViewVehicle = Utils.findRequiredViewAsType(source, R.id.rv_doorplate_vehicle, "field 'recyclerViewVehicle'", RecyclerView.class);
    target.recyclerViewCarport = Utils.findRequiredViewAsType(source, R.id.rv_doorplate_carport, "field 'recyclerViewCarport'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ResidentAmendDoorplateActivity target = this.target;
    // A second unbind call throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.tvDoorplatePersonnel = null;
    target.tvDoorplateVehicle = null;
    target.tvDoorplateCarport = null;
    target.recyclerViewPersonnel = null;
    target.recyclerViewVehicle = null;
    target.recyclerViewCarport = null;
  }
}
