/*
 * Ties CommunityJoinActivity's name, phone, post and join-button fields to the views of its
 * layout, and unties them. The constructor fills the fields, and unbind sets them back to null and
 * ends this binding.
 */
package com.example.registrytool.login.apply;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.registrytool.R;
import com.example.registrytool.custom.view.CustomEditView;
import com.example.registrytool.custom.view.MenuStyleTextView;

/**
 * Fills CommunityJoinActivity's view fields from its layout; each lookup throws if the id is
 * missing or the view is of another type.
 */
public class CommunityJoinActivity_ViewBinding implements Unbinder {
    private CommunityJoinActivity target;

    public CommunityJoinActivity_ViewBinding(CommunityJoinActivity target) {
        // Searches from the window's decor view, so the activity's layout must already be set, or
        // every lookup below fails.
        this(target, target.getWindow().getDecorView());
    }

    public CommunityJoinActivity_ViewBinding(CommunityJoinActivity target, View source) {
        this.target = target;

        // The quoted text names the field in the exception thrown when a lookup fails.
        target.stvJoinName = Utils.findRequiredViewAsType(source, R.id.stv_join_name, "field 'stvJoinName'", CustomEditView.class);
        target.stvJoinPhone = Utils.findRequiredViewAsType(source, R.id.stv_join_phone, "field 'stvJoinPhone'", CustomEditView.class);
        target.stvJoinPost = Utils.findRequiredViewAsType(source, R.id.stv_join_post, "field 'stvJoinPost'", MenuStyleTextView.class);
        target.tvCommunityJoin = Utils.findRequiredViewAsType(source, R.id.tv_community_join, "field 'tvCommunityJoin'", TextView.class);
    }

    @Override
    public void unbind() {
        CommunityJoinActivity target = this.target;
        // A second unbind throws, since the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.stvJoinName = null;
        target.stvJoinPhone = null;
        target.stvJoinPost = null;
        target.tvCommunityJoin = null;
    }
}
