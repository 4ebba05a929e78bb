/*
 * Labels each tab that a TabLayoutMediator creates with the string at the same index in items.
 * items therefore needs at least as many entries as there are pages, or strArr[i] throws
 * ArrayIndexOutOfBoundsException, and every kind takes the same path.
 */
package app.ui.callbacks;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public final class ChoiceBinder implements TabLayoutMediator.TabConfigurationStrategy {
    public final int kind;
    public final String[] items;

    public ChoiceBinder(int i, String[] strArr) {
        this.kind = i;
        this.items = strArr;
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int i) {
        String[] strArr = this.items;
        switch (this.kind) {
            case 0:
                tab.setText(strArr[i]);
                return;
            case 1:
                tab.setText(strArr[i]);
                return;
            default:
                tab.setText(strArr[i]);
                return;
        }
    }
}
