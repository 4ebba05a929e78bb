package com.app.menu;

import android.os.Bundle;

/** One row of the other version's profile menu: what it shows and what a tap opens (clickId). */
public class ProfileMenuItem {
    public final int title;
    public final int icon;
    public final String value;
    public final Bundle args;
    public final int clickId;

    public ProfileMenuItem(int title, int icon, String value, Bundle args, int clickId) {
        this.title = title;
        this.icon = icon;
        this.value = value;
        this.args = args;
        this.clickId = clickId;
    }
}
