/*
 * Builds the logged-in user's messages screen: a toolbar with a points item and five swipeable
 * tabs, each an InboxListFragment set up by a Bundle holding position, title, url_acao and, for
 * admins, an admin flag. Counters kept on the host LoginActivity drive the tab badges; selecting a
 * tab zeroes its counter and broadcasts "FRAGMENT" with att_bottom so other views refresh.
 * Broadcasts on the same action, received here, redraw the tab badges or the points item. The
 * selected tab is written back into the fragment's arguments so a recreated fragment reopens on
 * it, and onDestroyView removes the receiver and page callback that onViewCreated registers.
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
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.app.inbox.InboxListFragment;
import com.app.screens.PointsFragment;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.mirovan.LoginActivity;
import com.mirovan.R;

import java.util.ArrayList;
import java.util.List;

public class RecebidasFragment extends Fragment {

    public static final int placeholderPosition = 0;
    public Context context;
    /**
     * Copy of the launch arguments made in onCreate; read for position and admin when the view is
     * built.
     */
    public final Bundle arguments = new Bundle();
    /**
     * Set in onViewCreated and cleared in onDestroyView, so each view has one receiver and one
     * page callback registered.
     */
    public BroadcastReceiver receiver = null;
    public ViewPager2 pager = null;
    public ViewPager2.OnPageChangeCallback pageChangeListener = null;
    /**
     * Kept from onCreateOptionsMenu; updatePointsBadge does nothing while it is null.
     */
    public Menu menu = null;

    /**
     * badges needs one entry per tab, indexed by tab position. A count of 0 removes that tab's
     * badge, any other count shows it in colorPrimary with R.color.branco text. Example:
     * {3,0,0,1,0} badges the first tab with 3 and the fourth with 1.
     */
    public final void updateTabBadges(TabLayout tabLayout, int[] badges) {
        TabLayout.Tab tab;
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tab = tabLayout.getTabAt(i);
            if(tab != null) {
                if(badges[i] == 0) {
                    tab.removeBadge();
                }
                else {
                    BadgeDrawable badgeDrawable = tab.getOrCreateBadge();
                    badgeDrawable.setBackgroundColor(getResources().getColor(R.color.colorPrimary)); //colorido
                    badgeDrawable.setBadgeTextColor(getResources().getColor(R.color.branco)); //branca
                    badgeDrawable.setNumber(badges[i]);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // Copied, not referenced; the page callback writes the selected tab into
            // getArguments() itself, so this copy picks it up only the next time onCreate runs.
            arguments.putAll(bundle);
        }
    }

    @Override
    public void onDestroyView() {

        if(receiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
            receiver = null;
        }

        if(pageChangeListener != null) {
            // pager and pageChangeListener are assigned together in onViewCreated, so checking one
            // covers both.
            pager.unregisterOnPageChangeCallback(pageChangeListener);
            pager = null;
            pageChangeListener = null;
        }

        super.onDestroyView();
    }


    /**
     * Shows the item's custom action view with the activity's points and wires its click to open
     * PointsFragment with cpontos true, since clicks on an action view do not reach
     * onOptionsItemSelected.
     */
    public final void updatePointsBadge() { //atualiza a badge de pontos (seta seu valor)
        if(menu != null) {
            MenuItem itemPontos = menu.findItem(R.id.pontos);
            itemPontos.setVisible(true);
            View actionView = itemPontos.getActionView();

            TextView tvPontos = actionView.findViewById(R.id.tv_pts);
            tvPontos.setText(((LoginActivity)context).points);
            tvPontos.setContentDescription(((LoginActivity)context).points + " " + context.getString(R.string.pontos));

            actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PointsFragment fragmentpontos = new PointsFragment();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("cpontos", true);
                    fragmentpontos.setArguments(bundle);
                    ((LoginActivity)context).openFragment(fragmentpontos, true);
                }
            });

        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_pts, menu);
        this.menu = menu;
        // Run here so points already known when the menu is built are shown; later changes arrive
        // through att_pts.
        updatePointsBadge();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_combinacoes_msgs, container, false);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if(item.getItemId() == R.id.pontos) {
            PointsFragment fragmentpontos = new PointsFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("cpontos", true);
            fragmentpontos.setArguments(bundle);
            ((LoginActivity)context).openFragment(fragmentpontos, true);
        }
        // Returns false even when the points item was handled.
        return false;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        if (((LoginActivity)context).userId != null) { //o usuário precisa estar logado para visualizar o conteúdo dessa página

            Toolbar toolbar = view.findViewById(R.id.toolbar);
            ((LoginActivity)context).setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(null);
            toolbar.setTitle(R.string.mensagens);

            //TabLayout
            final TabLayout tabLayout = view.findViewById(R.id.tabLayout);

            // Both values come from the copied field, read before the local Bundle named arguments
            // below shadows it.
            int selectedPosition = arguments.getInt("position", 0);
            boolean isAdmin = arguments.getBoolean("admin", false);

            // One Bundle per tab, in tab order; admin is added only when the launch arguments had
            // it set.
            List<Bundle> paginas = new ArrayList<>();
            Bundle arguments = new Bundle();
            arguments.putInt("position", 0);
            arguments.putString("title", context.getString(R.string.recebidas));
            arguments.putString("url_acao", "/mensagens/mindex2");
            if(isAdmin) {
                arguments.putBoolean("admin", true);
            }
            paginas.add(arguments);

            arguments = new Bundle();
            arguments.putInt("position", 1);
            arguments.putString("title", context.getString(R.string.enviadas));
            arguments.putString("url_acao", "/mensagens/menviadas");
            if(isAdmin) {
                arguments.putBoolean("admin", true);
            }
            paginas.add(arguments);

            arguments = new Bundle();
            arguments.putInt("position", 2);
            arguments.putString("title", context.getString(R.string.visitas));
            arguments.putString("url_acao", "/visitas/mindex");
            if(isAdmin) {
                arguments.putBoolean("admin", true);
            }
            paginas.add(arguments);

            arguments = new Bundle();
            arguments.putInt("position", 3);
            arguments.putString("title", context.getString(R.string.amigos));
            arguments.putString("url_acao", "/solicitacoes/mindex2");
            if(isAdmin) {
                arguments.putBoolean("admin", true);
            }
            paginas.add(arguments);

            arguments = new Bundle();
            arguments.putInt("position", 4);
            arguments.putString("title", context.getString(R.string.favoritos));
            arguments.putString("url_acao", "/favoritos/mindex");
            if(isAdmin) {
                arguments.putBoolean("admin", true);
            }
            paginas.add(arguments);

            //ViewPager
            pager = view.findViewById(R.id.vp_itens2);
            // Keeps all five pages alive off screen, so switching tabs does not recreate their
            // lists.
            pager.setOffscreenPageLimit(paginas.size()); //qtd de tabs
            pager.setAdapter(new TabPagerAdapter(this, paginas));
            // Jumps without animation to the tab saved in the arguments.
            pager.setCurrentItem(selectedPosition, false);

            pageChangeListener = new ViewPager2.OnPageChangeCallback() {

                @Override
                public void onPageSelected(int position) {
                    // Captured before the switch zeroes the selected counter, so badges[position]
                    // still holds the count used to decide on the broadcast.
                    int[] badges = new int[] {
                            ((LoginActivity) context).unreadMessages, //new msg
                            0, //enviadas
                            ((LoginActivity) context).newVisits, //visitas
                            ((LoginActivity) context).friendRequests, //solis. amizade
                            0 //favoritos
                    };

                    // Only the received, visits and friend-request tabs have counters; enviadas
                    // and favoritos always get 0.
                    switch (position) {
                        case 0:
                            //clicou em msg
                            ((LoginActivity) context).unreadMessages = 0; //zera msg count
                            break;
                        case 2:
                            //clicou em visitas
                            ((LoginActivity) context).newVisits = 0; //zera visitas count
                            break;
                        case 3:
                            //clicou em solicitações de amizade
                            ((LoginActivity) context).friendRequests = 0; //zera solis. amizade
                            break;
                        default:
                            //enviadas, favoritos
                            break;
                    }

                    // Sent only when the opened tab had unseen items; listeners of "FRAGMENT",
                    // this fragment's receiver included, then redraw from the now zeroed counters.
                    if(badges[position] > 0) {
                        //tenho que atualizar o badge do outro bottom
                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("FRAGMENT").putExtra("att_bottom", true).putExtra("tipo", -1));
                    }

                    updateTabBadges(tabLayout, badges);

                    //salvo current position
                    Bundle bundle = RecebidasFragment.this.getArguments();
                    // Written to getArguments() rather than the copy, so a recreated fragment
                    // copies the last tab in onCreate and setCurrentItem reopens it.
                    if(bundle != null) {
                        bundle.putInt("position", position);
                    }
                }
            };
            pager.registerOnPageChangeCallback(pageChangeListener);


            //Connect the TabLayout with the ViewPager2 and setup icons
            final int[] icons = {
                    R.drawable.arrow_down_bold,
                    R.drawable.arrow_up_bold,
                    R.drawable.menu3_eye,
                    R.drawable.menu3_account_multiple,
                    R.drawable.menu3_star
            };
            // Labels each tab with icons[position] and the title from its page Bundle, so icons
            // needs one entry per page.
            TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout, pager, new TabLayoutMediator.TabConfigurationStrategy() {
                @Override
                public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                    final int icon = icons[position];

                    TabLayout parent = tab.parent;
                    if(parent == null) {
                        throw new IllegalArgumentException("Tab not attached to a TabLayout");
                    }
                    tab.setIcon(AppCompatResources.getDrawable(parent.getContext(), icon));
                    tab.setText(paginas.get(position).getString("title"));
                }
            });
            // attach() builds the tabs from the pager's adapter, so it must come after setAdapter.
            tabLayoutMediator.attach();


            //listener para pontos e bottom_navigation
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context1, Intent intent) {
                    // att_pts wins when both keys are present; the counters are read from the host
                    // activity, not from the intent.
                    Bundle bundle = intent.getExtras();
                    if(bundle != null) {
                        if(bundle.containsKey("att_pts")) {
                            updatePointsBadge();
                        }
                        else if(bundle.containsKey("att_bottom")) {
                            //atualiza as notificações
                            updateTabBadges(tabLayout, new int[] {
                                    ((LoginActivity)context).unreadMessages, //new msg
                                    0, //enviadas
                                    ((LoginActivity)context).newVisits, //visitas
                                    ((LoginActivity)context).friendRequests, //solis. amizade
                                    0 //favoritos

                            });
                        }
                    }
                }
            };
            // Listens on the same "FRAGMENT" action this fragment broadcasts on tab selection;
            // onDestroyView unregisters it.
            LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter("FRAGMENT"));
        }
        else {
            ((LoginActivity)context).restartLogin(true);
        }

    }

    /**
     * Builds one InboxListFragment per page Bundle; the list is held by reference, and each
     * created page gets that page's Bundle object as its arguments.
     */
    public static class TabPagerAdapter extends FragmentStateAdapter {
        public final List<Bundle> pageArgs;

        public TabPagerAdapter(RecebidasFragment fa, List<Bundle> paginas) {
            super(fa);
            this.pageArgs = paginas;
        }

        @Override
        public int getItemCount() {
            return pageArgs.size();
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            Bundle bundle = pageArgs.get(position);
            InboxListFragment fragment = new InboxListFragment();
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
