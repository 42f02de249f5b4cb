/*
 * Binds seven view fields of PresetCommunityDataActivity by id and sets them back to null in
 * unbind; the target is held only between those two calls.
 */
package com.example.registrytool.login.preset;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;

/**
 * Fills PresetCommunityDataActivity's view fields from its layout; each lookup throws if the id
 * is missing or the view is of another type.
 */
public class PresetCommunityDataActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null here is how unbind knows it already ran.
     */
    private PresetCommunityDataActivity target;

    public PresetCommunityDataActivity_ViewBinding(PresetCommunityDataActivity target) {
        // Uses the window's decor view as the root for the lookups.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * source can be any view holding these ids; the one-argument constructor passes the decor
     * view. Fields are filled in order, so a failed lookup leaves the ones before it set.
     */
    public PresetCommunityDataActivity_ViewBinding(PresetCommunityDataActivity target, View source) {
        this.target = target;

        target.tvCommunityName = Utils.findRequiredViewAsType(source, R.id.tv_community_name, "field 'tvCommunityName'", TextView.class);
        target.tvCreationData = Utils.findRequiredViewAsType(source, R.id.tv_creation_data, "field 'tvCreationData'", TextView.class);
        // Each of the balcony and gate rows binds its container and its text view as two separate
        // fields.
        target.llCreateBalcony = Utils.findRequiredViewAsType(source, R.id.ll_create_balcony, "field 'llCreateBalcony'", LinearLayout.class);
        target.tvCreateBalcony = Utils.findRequiredViewAsType(source, R.id.tv_create_balcony, "field 'tvCreateBalcony'", TextView.class);
        target.llCreateGate = Utils.findRequiredViewAsType(source, R.id.ll_create_gate, "field 'llCreateGate'", LinearLayout.class);
        target.tvCreateGate = Utils.findRequiredViewAsType(source, R.id.tv_create_gate, "field 'tvCreateGate'", TextView.class);
        target.tvImmediatelyExperience = Utils.findRequiredViewAsType(source, R.id.tv_immediately_experience, "field 'tvImmediatelyExperience'", TextView.class);
    }

    @Override
    public void unbind() {
        PresetCommunityDataActivity target = this.target;
        // unbind may run only once. A second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so a second unbind fails at the check above.
        this.target = null;

        target.tvCommunityName = null;
        target.tvCreationData = null;
        target.llCreateBalcony = null;
        target.tvCreateBalcony = null;
        target.llCreateGate = null;
        target.tvCreateGate = null;
        target.tvImmediatelyExperience = null;
    }
}
