/*
 * Inflates the settings section header and exposes the same TextView twice, as root and as
 * titleView, because the whole row is that single view.
 */
package settings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.mirovan.R;

/**
 * Binding of item_settings_header: a section title; the TextView is the root.
 */
public final class SettingsHeaderBinding implements ViewBinding {
    public final TextView root;
    public final TextView titleView;

    public SettingsHeaderBinding(TextView root, TextView titleView) {
        this.root = root;
        this.titleView = titleView;
    }

    public static SettingsHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false, so parent only supplies layout params and whoever owns the list
        // attaches the row.
        View rootView = inflater.inflate(R.layout.item_settings_header, parent, false);
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // This cast throws ClassCastException if the layout's top element is ever something other
        // than a TextView.
        TextView textView = (TextView) rootView;
        return new SettingsHeaderBinding(textView, textView);
    }

    @Override
    public TextView getRoot() {
        return root;
    }
}
