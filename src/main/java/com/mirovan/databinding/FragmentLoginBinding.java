/*
 * A plain holder filled by its public constructor rather than by inflate or bind. It performs no
 * lookups and no null checks, and it does not implement ViewBinding.
 */
package com.mirovan.databinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * Views of fragment_login: terms checkbox, the four login buttons, progress and the terms notice.
 * LoginFragment looks the views up itself and builds this holder.
 */
public final class FragmentLoginBinding {
    public final ConstraintLayout root;
    public final MaterialCheckBox cbAcceptTerms;
    public final MaterialButton googleButton;
    public final MaterialButton facebookButton;
    public final MaterialButton guestButton;
    public final MaterialButton phoneButton;
    public final CircularProgressIndicator progress;
    public final TextView tvTerms;

    /**
     * Arguments are stored exactly as given, and later code reads whatever view the caller passed,
     * including null. The caller must therefore supply the layout's real views and keep the
     * argument order, since four parameters share the MaterialButton type.
     */
    public FragmentLoginBinding(ConstraintLayout root, MaterialCheckBox cbAcceptTerms, MaterialButton googleButton, MaterialButton facebookButton, MaterialButton guestButton, MaterialButton phoneButton, CircularProgressIndicator progress, TextView tvTerms) {
        this.root = root;
        this.cbAcceptTerms = cbAcceptTerms;
        this.googleButton = googleButton;
        this.facebookButton = facebookButton;
        this.guestButton = guestButton;
        this.phoneButton = phoneButton;
        this.progress = progress;
        this.tvTerms = tvTerms;
    }
}
