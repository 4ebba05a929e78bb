/*
 * Inflates or wraps u_encounters and exposes the card stack, its stub, four action buttons and the
 * loading indicator as typed fields. bind checks all seven ids before building, throwing for the
 * first one absent in its list, and then fetches each view again with findViewById and an explicit
 * cast.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.mirovan.R;
import com.yuyakaido.android.cardstackview.CardStackView;

/** Binding of layout u_encounters (the encounters card stack): fb_b_r passes, fb_btn_updn likes, fb_b_u super-likes, fb_b_l opens options. */
public final class EncountersBinding {
    public final ConstraintLayout root;
    public final CardStackView cardStackView;
    /**
     * The stub must still be in place at bind time: a ViewStub removes itself once inflated, after
     * which card_stack_view_stub is found only if the inflated view carries that id.
     */
    public final ViewStub cardStackViewStub;
    public final FloatingActionButton fbBL;
    public final FloatingActionButton fbBR;
    public final FloatingActionButton fbBU;
    public final FloatingActionButton fbBtnUpdn;
    public final CircularProgressIndicator loading;

    public EncountersBinding(ConstraintLayout root, CardStackView cardStackView, ViewStub cardStackViewStub, FloatingActionButton fbBL, FloatingActionButton fbBR, FloatingActionButton fbBU, FloatingActionButton fbBtnUpdn, CircularProgressIndicator loading) {
        this.root = root;
        this.cardStackView = cardStackView;
        this.cardStackViewStub = cardStackViewStub;
        this.fbBL = fbBL;
        this.fbBR = fbBR;
        this.fbBU = fbBU;
        this.fbBtnUpdn = fbBtnUpdn;
        this.loading = loading;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static EncountersBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating detached keeps the returned view as the layout root; attachToParent then adds
        // it by hand and needs a non-null parent.
        View view = inflater.inflate(R.layout.u_encounters, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static EncountersBinding bind(View view) {
        // The order sets which id the exception names when several are absent; card_stack_view is
        // checked first.
        int[] ids = {R.id.card_stack_view, R.id.card_stack_view_stub, R.id.fb_b_l, R.id.fb_b_r, R.id.fb_b_u, R.id.fb_btn_updn, R.id.loading};
        for (int id : ids) {
            if (ViewBindings.findChildViewById(view, id) == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
            }
        }
        // Each cast assumes the layout declares that widget type; a mismatch throws
        // ClassCastException here, after the presence check has passed.
        return new EncountersBinding((ConstraintLayout) view, (CardStackView) view.findViewById(R.id.card_stack_view), (ViewStub) view.findViewById(R.id.card_stack_view_stub),
                (FloatingActionButton) view.findViewById(R.id.fb_b_l), (FloatingActionButton) view.findViewById(R.id.fb_b_r), (FloatingActionButton) view.findViewById(R.id.fb_b_u),
                (FloatingActionButton) view.findViewById(R.id.fb_btn_updn), (CircularProgressIndicator) view.findViewById(R.id.loading));
    }
}
