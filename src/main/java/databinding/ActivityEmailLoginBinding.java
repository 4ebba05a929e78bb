/*
 * Holds typed references to every view of the e-mail sign-in layout, so callers need no repeated
 * id lookups. The two inflate overloads create the view tree and hand it to bind. bind finds the
 * eleven child views under the root and either builds the binding or throws, naming the first view
 * it could not find. Once built, the object never changes.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirovan.R;

/**
 * View binding of the e-mail sign-in screen (activity_email_login): e-mail and password fields,
 * "send link" and "sign in with password" buttons, and a banner shown once a link was sent.
 */
public final class ActivityEmailLoginBinding implements ViewBinding {
    public final LinearLayout root;
    /**
     * Same object as root: the constructor assigns its root parameter to both fields, so either
     * name reaches the layout's top LinearLayout.
     */
    public final LinearLayout mainLayout;
    public final TextView backText;
    public final TextView descriptionText;
    public final EditText emailInput;
    public final LinearLayout linkSentLayout;
    public final TextView linkSentText;
    public final EditText passwordInput;
    public final Button passwordSignInButton;
    public final ProgressBar progressIndicator;
    public final Button sendLinkButton;
    public final TextView titleText;
    public final Toolbar toolbar;

    /**
     * Private, so every instance comes from bind, which passes only non-null views.
     */
    private ActivityEmailLoginBinding(LinearLayout root, TextView backText, TextView descriptionText, EditText emailInput, LinearLayout linkSentLayout, TextView linkSentText, EditText passwordInput, Button passwordSignInButton, ProgressBar progressIndicator, Button sendLinkButton, TextView titleText, Toolbar toolbar) {
        this.root = root;
        this.mainLayout = root;
        this.backText = backText;
        this.descriptionText = descriptionText;
        this.emailInput = emailInput;
        this.linkSentLayout = linkSentLayout;
        this.linkSentText = linkSentText;
        this.passwordInput = passwordInput;
        this.passwordSignInButton = passwordSignInButton;
        this.progressIndicator = progressIndicator;
        this.sendLinkButton = sendLinkButton;
        this.titleText = titleText;
        this.toolbar = toolbar;
    }

    /**
     * Returns the top LinearLayout that bind received, as the ViewBinding interface requires.
     */
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and stays
     * unattached.
     */
    public static ActivityEmailLoginBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityEmailLoginBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching is wanted: a non-null parent still
        // supplies layout params, and the explicit addView below does the attaching. A true
        // attachToParent with a null parent throws a NullPointerException at addView.
        View root = inflater.inflate(R.layout.activity_email_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up the views in a fixed order, each nested inside the previous non-null check. id
     * always holds the id of the latest lookup, so when a check fails it names exactly the view
     * that was missing. findChildViewById searches only below rootView, so a root that is not a
     * ViewGroup makes the first lookup fail. Each result goes through a generic return, so a view
     * of the wrong class throws ClassCastException here rather than being bound.
     */
    public static ActivityEmailLoginBinding bind(View rootView) {
        int id = R.id.back_text;
        TextView backText = ViewBindings.findChildViewById(rootView, id);
        if (backText != null) {
            id = R.id.description_text;
            TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText != null) {
                id = R.id.email_input;
                EditText emailInput = ViewBindings.findChildViewById(rootView, id);
                if (emailInput != null) {
                    id = R.id.link_sent_layout;
                    LinearLayout linkSentLayout = ViewBindings.findChildViewById(rootView, id);
                    if (linkSentLayout != null) {
                        id = R.id.link_sent_text;
                        TextView linkSentText = ViewBindings.findChildViewById(rootView, id);
                        if (linkSentText != null) {
                            id = R.id.password_input;
                            EditText passwordInput = ViewBindings.findChildViewById(rootView, id);
                            if (passwordInput != null) {
                                id = R.id.password_sign_in_button;
                                Button passwordSignInButton = ViewBindings.findChildViewById(rootView, id);
                                if (passwordSignInButton != null) {
                                    id = R.id.progress_indicator;
                                    ProgressBar progressIndicator = ViewBindings.findChildViewById(rootView, id);
                                    if (progressIndicator != null) {
                                        id = R.id.send_link_button;
                                        Button sendLinkButton = ViewBindings.findChildViewById(rootView, id);
                                        if (sendLinkButton != null) {
                                            id = R.id.title_text;
                                            TextView titleText = ViewBindings.findChildViewById(rootView, id);
                                            if (titleText != null) {
                                                id = R.id.toolbar;
                                                Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                                                if (toolbar != null) {
                                                    // The root cast is not checked beforehand; a root
                                                    // that is not a LinearLayout throws
                                                    // ClassCastException.
                                                    return new ActivityEmailLoginBinding((LinearLayout) rootView, backText, descriptionText, emailInput, linkSentLayout, linkSentText, passwordInput, passwordSignInButton, progressIndicator, sendLinkButton, titleText, toolbar);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. Example: if email_input is absent, back_text
        // and description_text pass and id is R.id.email_input. getResourceName returns the
        // package:type/entry form, so the message ends in "id/email_input".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
