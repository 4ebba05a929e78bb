package layout;

import android.view.ViewStub;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * Views of the GIF search screen (layout activity_tenor). TenorActivity looks each view up and
 * fills the fields itself.
 */
public final class TenorBinding {
    public ConstraintLayout root;
    public MaterialToolbar toolbar;
    public EditText searchInput;
    public ViewStub stub;
    public CircularProgressIndicator progress;
    public RecyclerView recyclerView;
}
