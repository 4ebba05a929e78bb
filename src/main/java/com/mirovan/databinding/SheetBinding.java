/*
 * Binds the sheet layout: bind takes its LinearLayout root, finds five child views and stores them
 * in final fields. inflate produces the root and forwards it, so an instance exists only once all
 * five lookups have succeeded.
 */
package com.mirovan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.mirovan.R;

/**
 * View binding of ChatActivity's alert sheet (layout sheet): icon, title, message, a confirm button
 * and an optional cancel text.
 */
public final class SheetBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageView ivAlert;
    public final TextView tvTitle;
    public final TextView tvMessage;
    public final MaterialButton btnConfirm;
    public final TextView tvCancel;

    private SheetBinding(LinearLayout root, ImageView ivAlert, TextView tvTitle, TextView tvMessage, MaterialButton btnConfirm, TextView tvCancel) {
        this.root = root;
        this.ivAlert = ivAlert;
        this.tvTitle = tvTitle;
        this.tvMessage = tvMessage;
        this.btnConfirm = btnConfirm;
        this.tvCancel = tvCancel;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Builds a detached sheet. With no parent, the root's declared layout attributes get no
     * parent-based parameters until the caller adds it to a container.
     */
    public static SheetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Asks the inflater not to attach, so the call returns the sheet root. addView then runs only
     * when requested, and it needs a non-null parent.
     */
    public static SheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in the order icon, title, message, confirm, cancel. tvCancel is checked like the
     * others, so the cancel view must exist too or bind throws.
     */
    public static SheetBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.iv_alert;
            ImageView ivAlert = ViewBindings.findChildViewById(rootView, id);
            if (ivAlert == null) {
                break missingId;
            }
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.tv_message;
            TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvMessage == null) {
                break missingId;
            }
            id = R.id.btn_confirm;
            MaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }
            id = R.id.tv_cancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }
            // All five views have been found by this point. The cast requires the layout root to
            // be a LinearLayout; any other root throws ClassCastException.
            return new SheetBinding((LinearLayout) rootView, ivAlert, tvTitle, tvMessage, btnConfirm, tvCancel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
