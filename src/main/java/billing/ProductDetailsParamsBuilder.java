package billing;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.mirovan.R;

/**
 * Binding shared by the one-view list rows (the name is the one its callers use). kind tells the
 * layouts apart: 1 settings switch (the switch is root and content), 2 settings action row (root
 * only), 3 settings text row, 5 nested horizontal list (the RecyclerView is root and content),
 * 6 circle image row.
 */
public final class ProductDetailsParamsBuilder implements ViewBinding {
    public final int kind;
    public final View root;
    public final View contentView;

    public ProductDetailsParamsBuilder(int kind, View root, View contentView) {
        this.kind = kind;
        this.root = root;
        this.contentView = contentView;
    }

    /** Inflates the settings switch row (kind 1). */
    public static ProductDetailsParamsBuilder inflate(LayoutInflater inflater, ViewGroup parent) {
        View rootView = inflater.inflate(R.layout.item_settings_switch, parent, false);
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        MaterialSwitch materialSwitch = (MaterialSwitch) rootView;
        return new ProductDetailsParamsBuilder(1, materialSwitch, materialSwitch);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
