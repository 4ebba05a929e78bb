/*
 * Shows a four-tab pager of list pages and keeps a numeric badge on the first tab and a points
 * counter in the toolbar menu. onViewCreated builds one Bundle per page, wires ViewPager2 to the
 * TabLayout, and registers a page-change callback and a local "FRAGMENT" broadcast receiver;
 * onDestroyView unregisters both. likeCount is the shared state behind the badge: a broadcast
 * carrying "ct_plike" sets it, selecting page 0 clears it, onSaveInstanceState carries it across
 * recreation, and updateTabStyle redraws the badge after each change. The host context is cast to
 * LoginActivity throughout, so the fragment only works inside that activity.
 */
package com.mirovan.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.app.screens.PointsFragment;
import com.app.tabs.TabPageFragment;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.mirovan.LoginActivity;
import com.mirovan.R;

import java.util.ArrayList;
import java.util.List;

public class GostamDeVoceFragment extends Fragment {
    /**
     * Private copy of the fragment arguments, filled in onCreate; onViewCreated reads its
     * "position" entry to pick the starting page, defaulting to 0.
     */
    public final Bundle pageArgs = new Bundle();
    public Context hostContext;
    /**
     * Number shown in the badge on the tab at initialTab; 0 means the badge is removed.
     */
    public int likeCount = 0;
    /**
     * The receiver, the pager and the page callback are kept so onDestroyView can unregister them;
     * each stays null when the user had no userId and setup was skipped.
     */
    public BroadcastReceiver fragmentReceiver = null;
    public ViewPager2 viewPager = null;
    public ViewPager2.OnPageChangeCallback pageChangeListener = null;
    /**
     * Set in onCreateOptionsMenu; until then updateMenuPoints does nothing.
     */
    public Menu optionsMenu = null;

    /**
     * Index of the tab that carries the like badge; it is also the page whose selection clears
     * likeCount.
     */
    public static final int initialTab = 0;

    /**
     * Adaptador que cria a página de cada aba.
     */
    public static class TabPagerAdapter extends FragmentStateAdapter {
        /**
         * One Bundle per page, in tab order; the list size is the page count.
         */
        public final List<Bundle> items;

        public TabPagerAdapter(@NonNull GostamDeVoceFragment fragment, List<Bundle> items) {
            super(fragment);
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Each page receives its own Bundle (position, title, url_acao) as arguments, so a
            // position must have a matching entry in items.
            Bundle args = this.items.get(position);
            TabPageFragment fragment = new TabPageFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }

    /**
     * Atualiza estilo das abas
     */
    public static void updateTabStyle(GostamDeVoceFragment instance, TabLayout tabs) {
        // Returns quietly when the mediator has not created tabs yet.
        if (tabs.getTabCount() > 0) {
            TabLayout.Tab tab = tabs.getTabAt(GostamDeVoceFragment.initialTab);
            if (tab != null) {
                // A count of 0 removes any badge; any other value creates or reuses the badge and
                // shows the number, e.g. likeCount 3 shows "3" in colorPrimary with branco text.
                if (instance.likeCount == 0) {
                    // remove o badge da aba
                    TabLayout.TabView tabView = tab.view;
                    if (tab.getBadge() != null)
                        tab.removeBadge();
                } else {
                    BadgeDrawable badge = tab.getOrCreateBadge();
                    badge.setBackgroundColor(instance.getResources().getColor(R.color.colorPrimary));
                    badge.setBadgeTextColor(instance.getResources().getColor(R.color.branco));
                    badge.setNumber(instance.likeCount);
                }
            }
        }
    }

    /**
     * Atualiza menu de pontos
     */
    public final void updateMenuPoints() {
        // A broadcast can arrive before the menu is inflated; onCreateOptionsMenu calls this again
        // once the menu exists.
        if (this.optionsMenu != null) {
            MenuItem item = this.optionsMenu.findItem(R.id.pontos);
            item.setVisible(true);
            View itemView = item.getActionView();
            TextView pointsView = itemView.findViewById(R.id.tv_pts);
            // Text and spoken description both come from LoginActivity.points, e.g. "120" gives
            // the description "120" plus a space and the pontos string.
            pointsView.setText(((LoginActivity) hostContext).points);
            pointsView.setContentDescription(((LoginActivity) hostContext).points + " " + hostContext.getString(R.string.pontos));
            // Clicks on a custom action view do not reach onOptionsItemSelected, so the same
            // PointsFragment opening with "cpontos" true is set up here.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Fragment fragment = new PointsFragment();
                    Bundle arg = new Bundle();
                    arg.putBoolean("cpontos", true);
                    fragment.setArguments(arg);
                    ((LoginActivity) hostContext).openFragment(fragment, true);
                }
            });
        }
    }

    /**
     * Método quando o fragmento é associado à atividade
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // Kept for the LoginActivity casts and the LocalBroadcastManager calls.
        this.hostContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // inicia menu na tela
        this.setHasOptionsMenu(true);

        final Bundle args = getArguments();
        // putAll copies the entries, so later writes to getArguments() do not change pageArgs
        // during this instance.
        if (args != null) this.pageArgs.putAll(args);
    }

    /**
     * Método antes do fragmento ser destruido
     */
    @Override
    public void onDestroyView() {
        // Unregistering here pairs with the registration in onViewCreated, so a later view does
        // not leave a second receiver updating a dead TabLayout.
        if (this.fragmentReceiver != null) {
            LocalBroadcastManager.getInstance(this.hostContext).unregisterReceiver(this.fragmentReceiver);
            this.fragmentReceiver = null;
        }

        if (this.pageChangeListener != null) {
            this.viewPager.unregisterOnPageChangeCallback(this.pageChangeListener);
            this.viewPager = null;
            this.pageChangeListener = null;
        }
        super.onDestroyView();
    }

    // MENUS

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_pts, menu);
        this.optionsMenu = menu;
        this.updateMenuPoints();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.pontos) {
            final Fragment fragment = new PointsFragment();
            Bundle arg = new Bundle();
            arg.putBoolean("cpontos", true);
            fragment.setArguments(arg);
            ((LoginActivity) this.hostContext).openFragment(fragment, true);
        }
        // Returns false even after opening the points screen, so the selection is not reported as
        // consumed.
        return false;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Infla o layout para este fragmento
        return inflater.inflate(R.layout.fragment_combinacoes, container, false);
    }

    /**
     * Método após a view do fragmento ser criada.
     */
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // Without a userId the login is restarted and none of the setup below runs.
        if (((LoginActivity) this.hostContext).userId == null)
            ((LoginActivity) this.hostContext).restartLogin(true);
        else {
            if (savedInstanceState != null) {
                // Restores the count saved under the same key in onSaveInstanceState.
                this.likeCount = savedInstanceState.getInt("key_ct_plike");
            }
            // configura toolbar
            final Toolbar toolbar = view.findViewById(R.id.toolbar);
            ((LoginActivity) this.hostContext).setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(null);
            toolbar.setTitle(R.string.gostamdevoce);

            // define a aba inicial
            final int pageIndex = pageArgs.getInt("position", 0);
            // se estiver abrindo para TELA disparar para receiver remover o bagde
            if (pageIndex == 1) {
                // Opening on page 1 clears the activity's like notification count and, only when
                // it was nonzero, tells "FRAGMENT" listeners to refresh the bottom bar
                // ("att_bottom" with "tipo" -1); this fragment's own receiver is not registered
                // yet and does not see it.
                if (((LoginActivity) this.hostContext).likesNotificationCount != 0) {
                    ((LoginActivity) this.hostContext).likesNotificationCount = 0;
                    LocalBroadcastManager.getInstance(this.hostContext).sendBroadcast(new Intent("FRAGMENT").putExtra("att_bottom", true).putExtra("tipo", -1));
                }
            }

            // configura adaptador
            final List<Bundle> tabItems = new ArrayList<>();
            // Each page Bundle holds its index, tab title and the server path in "url_acao" that
            // the page receives.
            Bundle tabURL = new Bundle();
            tabURL.putInt("position", 0);
            tabURL.putString("title", this.hostContext.getString(R.string.premium_like));
            tabURL.putString("url_acao", "/queremconhecervoce/mplike");
            tabItems.add(tabURL);

            tabURL = new Bundle();
            tabURL.putInt("position", 1);
            tabURL.putString("title", this.hostContext.getString(R.string.gostamdevoce));
            tabURL.putString("url_acao", "/queremconhecervoce/mgostamdevoce2");
            tabItems.add(tabURL);

            tabURL = new Bundle();
            tabURL.putInt("position", 2);
            tabURL.putString("title", this.hostContext.getString(R.string.vocegostou));
            tabURL.putString("url_acao", "/vocequerconhecer/mvocegostou");
            tabItems.add(tabURL);

            tabURL = new Bundle();
            tabURL.putInt("position", 3);
            tabURL.putString("title", this.hostContext.getString(R.string.combinacoes));
            tabURL.putString("url_acao", "/atracaomutua/mcombinacoes");
            tabItems.add(tabURL);

            // get view
            this.viewPager = view.findViewById(R.id.vp_itens2);
            // The limit equals the page count (4), so every page stays alive beside the current
            // one.
            this.viewPager.setOffscreenPageLimit(tabItems.size());
            this.viewPager.setAdapter(new TabPagerAdapter(this, tabItems));
            // Jumps to the requested page without animation before the callback is registered.
            this.viewPager.setCurrentItem(pageIndex, false);
            final TabLayout tabLayout = view.findViewById(R.id.tabLayout);

            this.pageChangeListener = new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    // remover notificação like
                    if (position == 0) {
                        // Selecting page 0 clears a nonzero count and redraws the badge.
                        if (likeCount > 0) {
                            likeCount = 0;
                            updateTabStyle(GostamDeVoceFragment.this, tabLayout);
                        }
                    }
                    // atualiza posição da página
                    Bundle args = getArguments();
                    // Writing the page back into the arguments lets a recreated fragment reopen on
                    // the same tab, since onCreate copies them into pageArgs.
                    if (args != null)
                        args.putInt("position", position);
                }
            };
            this.viewPager.registerOnPageChangeCallback(this.pageChangeListener);

            // configura abas
            new TabLayoutMediator(tabLayout, this.viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
                @Override
                public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                    // Tab titles come from the same Bundles the pages receive.
                    final Bundle tab_item = tabItems.get(position);
                    tab.setText(tab_item.getString("title"));
                }
            }).attach();
            // Draws the badge for a count restored from savedInstanceState.
            updateTabStyle(this, tabLayout);

            this.fragmentReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    Bundle args = intent.getExtras();
                    if (args != null) {
                        // dispara badge like
                        if (args.containsKey("ct_plike")) {
                            // "ct_plike" sets the count and redraws the badge; "att_pts" refreshes
                            // the points menu; one intent may carry both.
                            likeCount = args.getInt("ct_plike", 0);
                            updateTabStyle(GostamDeVoceFragment.this, tabLayout);
                        }
                        // ATT PTS
                        if (args.containsKey("att_pts"))
                            updateMenuPoints();
                    }
                }
            };
            // Listens on the same "FRAGMENT" action that onViewCreated broadcasts on.
            LocalBroadcastManager.getInstance(this.hostContext)
                    .registerReceiver(this.fragmentReceiver, new IntentFilter("FRAGMENT"));
        }
    }

    // LIFE CYCLES

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Saved under the key read back in onViewCreated.
        outState.putInt("key_ct_plike", likeCount);
    }
}
