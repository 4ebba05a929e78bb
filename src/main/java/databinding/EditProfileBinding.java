/*
 * Binds the edit-profile layout's views and checks them before building. inflate loads the layout
 * by its numeric resource id. bind first confirms that every id in its list has a view under the
 * root, then looks the views up again and passes the results, with the root, to the public
 * constructor. Because of that first pass, a missing view fails with a message naming it rather
 * than leaving a null field.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * Binding of the edit-profile screen (layout 2131492942): name and about fields, gender and
 * birth-date radio groups, the photo slots list, the save button and the loading indicator.
 */
public final class EditProfileBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final EditText etAbout;
    public final EditText etName;
    public final ConstraintLayout main;
    public final MaterialButton btSave;
    public final CircularProgressIndicator loading;
    public final RadioButton rbAno;
    public final RadioButton rbDia;
    public final RadioButton rbFeminino;
    public final RadioButton rbMasculino;
    public final RadioButton rbMes;
    public final RecyclerView recyclerView;
    public final RadioGroup rgGender;
    public final RadioGroup rgNascimento;
    public final NestedScrollView scrollView;
    public final MaterialToolbar toolbar;

    /**
     * Public, so callers can also build it from views they found themselves, with no null checks.
     * bind passes the same view for both root and main.
     */
    public EditProfileBinding(ConstraintLayout root, EditText etAbout, EditText etName, ConstraintLayout main,
            MaterialButton btSave, CircularProgressIndicator loading, RadioButton rbAno, RadioButton rbDia,
            RadioButton rbFeminino, RadioButton rbMasculino, RadioButton rbMes, RecyclerView recyclerView,
            RadioGroup rgGender, RadioGroup rgNascimento, NestedScrollView scrollView, MaterialToolbar toolbar) {
        this.root = root;
        this.etAbout = etAbout;
        this.etName = etName;
        this.main = main;
        this.btSave = btSave;
        this.loading = loading;
        this.rbAno = rbAno;
        this.rbDia = rbDia;
        this.rbFeminino = rbFeminino;
        this.rbMasculino = rbMasculino;
        this.rbMes = rbMes;
        this.recyclerView = recyclerView;
        this.rgGender = rgGender;
        this.rgNascimento = rgNascimento;
        this.scrollView = scrollView;
        this.toolbar = toolbar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static EditProfileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching and adds to the parent only if asked; a null parent with
     * attachToParent true throws at addView.
     */
    public static EditProfileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(2131492942, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Works in two passes. The loop stops at the first id with no view under the root and throws
     * with its resource name; only after every id has passed are the views fetched again for the
     * constructor. findChildViewById searches the root's children, so a root that is not a
     * ViewGroup fails on the first id.
     */
    public static EditProfileBinding bind(View view) {
        int[] ids = {2131296354, 2131296502, 2131296507, 2131296650, 2131296790, 2131296805, 2131296807,
                2131296808, 2131296809, 2131296810, 2131296812, 2131296816, 2131296818, 2131296901, 2131296945};
        // Example: if the third id in the list has no view, the first two pass and the loop throws
        // on the third, with that id's getResourceName in the message.
        for (int id : ids) {
            if (ViewBindings.findChildViewById(view, id) == null) {
                throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
            }
        }
        // The cast is not checked: a root of another type throws ClassCastException here, after
        // the check loop.
        ConstraintLayout root = (ConstraintLayout) view;
        // Arguments go in constructor order. Each generic lookup result is cast to its parameter's
        // type, so a view of the wrong class throws ClassCastException. The root fills both the
        // root and main parameters.
        return new EditProfileBinding(root,
                ViewBindings.findChildViewById(view, 2131296502),
                ViewBindings.findChildViewById(view, 2131296507),
                root,
                ViewBindings.findChildViewById(view, 2131296650),
                ViewBindings.findChildViewById(view, 2131296790),
                ViewBindings.findChildViewById(view, 2131296805),
                ViewBindings.findChildViewById(view, 2131296807),
                ViewBindings.findChildViewById(view, 2131296808),
                ViewBindings.findChildViewById(view, 2131296809),
                ViewBindings.findChildViewById(view, 2131296810),
                ViewBindings.findChildViewById(view, 2131296812),
                ViewBindings.findChildViewById(view, 2131296816),
                ViewBindings.findChildViewById(view, 2131296818),
                ViewBindings.findChildViewById(view, 2131296901),
                ViewBindings.findChildViewById(view, 2131296945));
    }
}
