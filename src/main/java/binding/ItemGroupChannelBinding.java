package binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * Views of item_tab_group, one encounter card: name and place, a photo pager with its tab strip,
 * and the profile and menu buttons. TabAdapter looks the views up and fills these fields.
 */
public final class ItemGroupChannelBinding {
    public FrameLayout root;
    public FrameLayout avatarContainer;
    public FrameLayout coverContainer;
    public TabLayout tabLayout;
    public TextView title;
    public TextView titleLocation;
    public View viewMenu;
    public View viewProfile;
    public ViewPager2 viewPager;
}
