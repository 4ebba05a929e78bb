/*
 * Handles two server replies for the group edit screen, selected by the mode fixed at
 * construction. Mode 0 fills the name and description inputs from the JSON fields name and des,
 * then swaps the spinner for the scroll view; failures are logged and Unit is returned. Any other
 * mode treats the reply as a save confirmation. It shows a long toast, sends the trimmed current
 * input texts back to the caller as result extras with RESULT_OK, and finishes the activity.
 */
package app.ui.callbacks;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.mirovan.ui.activity.EditGroupActivity;
import d5.AdminChatBinding;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.text.StringsKt;

import org.json.JSONObject;

public final class EditGroupResponseHandler implements Function1 {
    public final int mode;
    public final EditGroupActivity activity;

    public EditGroupResponseHandler(final EditGroupActivity editGroupActivity, final int mode) {
        this.mode = mode;
        this.activity = editGroupActivity;
    }

    @Override
    public final Object invoke(final Object obj) {
        final Unit unit = Unit.INSTANCE;

        final EditGroupActivity activity = this.activity;
        switch (this.mode) {
            case 0:
                final JSONObject jSONObject = (JSONObject) obj;
                Intrinsics.checkNotNullParameter(jSONObject, "jsonObject");
                // getClass throws NullPointerException if the activity is null; its result is not
                // used.
                activity.getClass();
                try {
                    final AdminChatBinding binding = activity.binding;
                    // getString throws JSONException when name or des is missing. If des fails,
                    // the name field already holds its new text and the spinner stays visible.
                    if (binding != null) {
                        ((EditText) binding.nameInput).setText(jSONObject.getString("name"));
                        final AdminChatBinding binding2 = activity.binding;
                        if (binding2 != null) {
                            ((EditText) binding2.desInput).setText(jSONObject.getString("des"));
                            final AdminChatBinding binding3 = activity.binding;
                            // 8 is View.GONE and 0 is View.VISIBLE, so the content appears only
                            // after both fields have been filled.
                            if (binding3 != null) {
                                ((CircularProgressIndicator) binding3.progress).setVisibility(8);
                                final AdminChatBinding binding4 = activity.binding;
                                if (binding4 != null) {
                                    ((NestedScrollView) binding4.scrollView).setVisibility(0);
                                    return unit;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                } catch (final Exception e) {
                    // A null binding throws UninitializedPropertyAccessException, a
                    // RuntimeException, so it is caught and recorded here too.
                    com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
                    return unit;
                }

            default:
                final JSONObject jSONObject2 = (JSONObject) obj;
                // The reply's content is never read; this branch only checks that it is not null.
                Intrinsics.checkNotNullParameter(jSONObject2, "it");
                // Duration 1 is Toast.LENGTH_LONG.
                Toast.makeText(activity, 2131951661, 1).show();
                activity.getClass();
                final Bundle bundle = new Bundle();
                final AdminChatBinding binding5 = activity.binding;
                // This branch has no catch, so a null binding throws out of invoke after the toast
                // has already been shown.
                if (binding5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The values come from the inputs at the moment of the reply, not from the server.
                // StringsKt.trim removes leading and trailing whitespace, so "  Team " becomes
                // "Team".
                bundle.putString("group_name", StringsKt.trim(((EditText) binding5.nameInput).getText().toString()).toString());
                final AdminChatBinding binding6 = activity.binding;
                if (binding6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                bundle.putString("group_des", StringsKt.trim(((EditText) binding6.desInput).getText().toString()).toString());
                // -1 is Activity.RESULT_OK. The extras group_name and group_des travel back in the
                // returned Intent, and finish then closes the screen.
                activity.setResult(-1, new Intent().putExtras(bundle));
                activity.finish();
                return unit;
        }
    }
}
