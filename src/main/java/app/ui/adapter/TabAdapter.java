/*
 * Adapter for profile cards, one per EncounterUser in groups. Each card has a ViewPager2 of the
 * user's photos, driven by a nested MultiTypeAdapter with code 5, and a TabLayout linked to the
 * pager through a TabLayoutMediator. The mediator is kept on the holder so that a recycled card
 * can detach the old link before a new user is bound. onCreateViewHolder checks the inflated
 * layout for every required child and fails with the first missing id. onBindViewHolder fills the
 * title, location and accessibility text and sets the profile and menu click listeners.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.mirovan.R;

import java.util.List;

import binding.ItemGroupChannelBinding;
import kotlin.jvm.internal.Intrinsics;
import app.model.EncounterUser;

public final class TabAdapter extends RecyclerView.Adapter {

   /**
    * Assigned from outside the class. getItemCount reads it directly, so it needs a value before
    * RecyclerView asks for a count.
    */
   public List<EncounterUser> groups;

   @Override
   public int getItemCount() {
      return this.groups.size();
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      FrameViewHolder viewHolder = (FrameViewHolder)holder;
      EncounterUser group = (EncounterUser)this.groups.get(position);
      TabLayout tabs = (TabLayout)viewHolder.binding.tabLayout;
      // Tabs show only when there is more than one photo. With 1 photo they are hidden with GONE
      // (8); with 3 photos they are shown with VISIBLE (0).
      boolean hasTabs = group.photos.size() > 1;
      byte visibility;
      if (hasTabs) {
         visibility = 0;
      } else {
         visibility = 8;
      }

      tabs.setVisibility(visibility);
      // The holder may have been showing another user. Its previous mediator is detached before
      // the pager gets a new adapter, so the old link stops listening to the pager.
      if (viewHolder.mediator != null) {
         viewHolder.mediator.detach();
      }
      ((ViewPager2)viewHolder.binding.viewPager).setOffscreenPageLimit(1);
      ((ViewPager2)viewHolder.binding.viewPager).setAdapter(new MultiTypeAdapter(5, group.photos));
      ((ViewPager2)viewHolder.binding.viewPager).setUserInputEnabled(false);
      // The mediator makes one tab per pager page and uses InsetsPaddingListener(0) as its tab
      // configuration callback; attach links tabs and pager. Swiping is turned off on the pager
      // just above, so pages change through tab selection.
      viewHolder.mediator = new TabLayoutMediator((TabLayout)viewHolder.binding.tabLayout, (ViewPager2)viewHolder.binding.viewPager, new InsetsPaddingListener(0));
      viewHolder.mediator.attach();
      // The title is the name, a comma and the age; a user aged 30 gets "<name>, 30". The same
      // string feeds the content description below.
      StringBuilder titleBuilder = new StringBuilder();
      titleBuilder.append(group.name);
      titleBuilder.append(", ");
      titleBuilder.append(group.age);
      String title = titleBuilder.toString();
      ((TextView)viewHolder.binding.title).setText(title);
      ((TextView)viewHolder.binding.title).setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, group.iconRes, 0);
      // An empty location uses INVISIBLE rather than GONE, so the location line keeps its space
      // and the card layout does not shift.
      if (group.location.length() > 0) {
         ((TextView)viewHolder.binding.titleLocation).setText(group.location);
         ((TextView)viewHolder.binding.titleLocation).setVisibility(View.VISIBLE);
      } else {
         ((TextView)viewHolder.binding.titleLocation).setVisibility(View.INVISIBLE);
      }

      // The title is formatted into the community_title string resource for screen readers. The
      // profile view then gets a ClickDispatcher with code 4 and the binding, and the menu gets an
      // ActionClickListener with the group, the binding and code 2.
      String desc = viewHolder.itemView.getContext().getString(R.string.community_title, new Object[]{title});
      Intrinsics.checkNotNullExpressionValue(desc, "getString(...)");
      ((TextView)viewHolder.binding.title).setContentDescription((CharSequence)desc);
      ((View)viewHolder.binding.viewProfile).setOnClickListener((View.OnClickListener)(new ClickDispatcher(4, this, viewHolder.binding)));
      ((View)viewHolder.binding.viewMenu).setOnClickListener((View.OnClickListener)(new ActionClickListener(this, group, viewHolder.binding, 2)));
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tab_group, parent, false);
      // missingId tracks the child about to be looked up, so the exception names the first absent
      // one. The order checked is avatar, avatar_container, cover_container, tab_group_layout,
      // title, titleLocation, viewMenu, viewProfile, view_pager2.
      int missingId = R.id.avatar;
      // The avatar only has to exist; it is not stored in the binding.
      if ((ImageView)ViewBindings.findChildViewById(view, R.id.avatar) != null) {
         missingId = R.id.avatar_container;
         FrameLayout avatarContainer = (FrameLayout)ViewBindings.findChildViewById(view, R.id.avatar_container);
         if (avatarContainer != null) {
            missingId = R.id.cover_container;
            FrameLayout coverContainer = (FrameLayout)ViewBindings.findChildViewById(view, R.id.cover_container);
            if (coverContainer != null) {
               missingId = R.id.tab_group_layout;
               TabLayout tabLayout = (TabLayout)ViewBindings.findChildViewById(view, R.id.tab_group_layout);
               if (tabLayout != null) {
                  missingId = R.id.title;
                  TextView title = (TextView)ViewBindings.findChildViewById(view, R.id.title);
                  if (title != null) {
                     missingId = R.id.titleLocation;
                     TextView titleLocation = (TextView)ViewBindings.findChildViewById(view, R.id.titleLocation);
                     if (titleLocation != null) {
                        missingId = R.id.viewMenu;
                        View viewMenu = ViewBindings.findChildViewById(view, R.id.viewMenu);
                        if (viewMenu != null) {
                           missingId = R.id.viewProfile;
                           View viewProfile = ViewBindings.findChildViewById(view, R.id.viewProfile);
                           if (viewProfile != null) {
                              missingId = R.id.view_pager2;
                              ViewPager2 viewPager = (ViewPager2)ViewBindings.findChildViewById(view, R.id.view_pager2);
                              if (viewPager != null) {
                                 // With every child found, the root is cast to FrameLayout and the
                                 // binding fields are filled one by one.
                                 FrameLayout root = (FrameLayout)view;
                                 ItemGroupChannelBinding binding = new ItemGroupChannelBinding();
                                 binding.root = root;
                                 binding.avatarContainer = avatarContainer;
                                 binding.coverContainer = coverContainer;
                                 binding.tabLayout = tabLayout;
                                 binding.title = title;
                                 binding.titleLocation = titleLocation;
                                 binding.viewMenu = viewMenu;
                                 binding.viewProfile = viewProfile;
                                 binding.viewPager = viewPager;
                                 return new FrameViewHolder(binding);
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // Reached only when a lookup failed. getResourceName gives the full name of missingId; for
      // example, a layout without viewMenu yields a message naming viewMenu.
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
   }
}
