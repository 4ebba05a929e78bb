package bindings;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of activity_termos (the terms shown during login), filled by TermsLoginActivity's own
 * lookups: the continue button, the loading cover, the terms list, the toolbar and the links line.
 */
public final class TermsLoginBinding implements ViewBinding {
    public final RelativeLayout root;
    public final AppCompatButton button;
    public final RelativeLayout loading;
    public final RecyclerView recyclerView;
    public final Toolbar toolbar;
    public final TextView tvTerms;

    public TermsLoginBinding(RelativeLayout root, AppCompatButton button, RelativeLayout loading, RecyclerView recyclerView, Toolbar toolbar, TextView tvTerms) {
        this.root = root;
        this.button = button;
        this.loading = loading;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.tvTerms = tvTerms;
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }
}
