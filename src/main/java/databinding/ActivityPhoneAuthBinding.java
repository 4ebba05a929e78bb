/*
 * Holds typed references to the phone sign-in layout's views. The inflate overloads build the view
 * tree from activity_phone_auth and pass it to bind. bind finds eight child views under the root
 * in a fixed order and returns the binding, or throws naming the first one missing. The fields are
 * final and set only by the private constructor.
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
 * View binding of the phone sign-in screen (activity_phone_auth): number entry with a send button,
 * and a code section with one box per SMS digit, a resend button and a "change number" link.
 */
public final class ActivityPhoneAuthBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView changeNumber;
    /**
     * Only the container of the SMS digit boxes is bound; the single boxes get no fields here.
     */
    public final LinearLayout codeInputs;
    public final LinearLayout codeSection;
    public final EditText phoneInput;
    public final ProgressBar progress;
    public final Button resendButton;
    public final Button sendButton;
    public final Toolbar toolbar;

    /**
     * Private, so every instance comes from bind with all eight views non-null.
     */
    private ActivityPhoneAuthBinding(LinearLayout root, TextView changeNumber, LinearLayout codeInputs, LinearLayout codeSection, EditText phoneInput, ProgressBar progress, Button resendButton, Button sendButton, Toolbar toolbar) {
        this.root = root;
        this.changeNumber = changeNumber;
        this.codeInputs = codeInputs;
        this.codeSection = codeSection;
        this.phoneInput = phoneInput;
        this.progress = progress;
        this.resendButton = resendButton;
        this.sendButton = sendButton;
        this.toolbar = toolbar;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static ActivityPhoneAuthBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A true attachToParent needs a non-null parent, or addView throws. Inflating with
     * attachToRoot false still lets a non-null parent supply layout params.
     */
    public static ActivityPhoneAuthBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_phone_auth, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup runs only if the previous one succeeded, and id is updated before each lookup so
     * that it names the failing view. Example: if change_number and code_inputs are found but
     * code_section is not, the message names code_section even if phone_input is missing too.
     * findChildViewById searches only the root's descendants, so the toolbar must sit inside the
     * root, not be the root.
     */
    public static ActivityPhoneAuthBinding bind(View rootView) {
        int id = R.id.change_number;
        TextView changeNumber = ViewBindings.findChildViewById(rootView, id);
        if (changeNumber != null) {
            id = R.id.code_inputs;
            LinearLayout codeInputs = ViewBindings.findChildViewById(rootView, id);
            if (codeInputs != null) {
                id = R.id.code_section;
                LinearLayout codeSection = ViewBindings.findChildViewById(rootView, id);
                if (codeSection != null) {
                    id = R.id.phone_input;
                    EditText phoneInput = ViewBindings.findChildViewById(rootView, id);
                    if (phoneInput != null) {
                        id = R.id.progress;
                        ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
                        if (progress != null) {
                            id = R.id.resend_button;
                            Button resendButton = ViewBindings.findChildViewById(rootView, id);
                            if (resendButton != null) {
                                id = R.id.send_button;
                                Button sendButton = ViewBindings.findChildViewById(rootView, id);
                                if (sendButton != null) {
                                    id = R.id.toolbar;
                                    Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                                    if (toolbar != null) {
                                        // The root must be a LinearLayout; the cast is not checked
                                        // first and throws ClassCastException otherwise.
                                        return new ActivityPhoneAuthBinding((LinearLayout) rootView, changeNumber, codeInputs, codeSection, phoneInput, progress, resendButton, sendButton, toolbar);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup; getResourceName turns the numeric id into its
        // package:id/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
