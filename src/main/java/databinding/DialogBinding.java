package databinding;

import android.view.View;

/**
 * Views of PremiumActivity's layout (2131492895). PremiumActivity looks the views up itself:
 * root, buy button, progress, plan list, slide tabs, toolbar, terms text and slide pager.
 */
public final class DialogBinding {
    public final View root;
    public final View container;
    public final View button;
    public final View statusView;
    public final View listView;
    public final View tabs;
    public final View toolbar;
    public final View titleView;
    public final View contentView;

    public DialogBinding(View root, View container, View button, View statusView, View listView, View tabs, View toolbar, View titleView, View contentView) {
        this.root = root;
        this.container = container;
        this.button = button;
        this.statusView = statusView;
        this.listView = listView;
        this.tabs = tabs;
        this.toolbar = toolbar;
        this.titleView = titleView;
        this.contentView = contentView;
    }
}
