/*
 * Fills a profile header and a menu list from one server request sent in onViewCreated to
 * "/configuracoes/mperfilmenu" with the session fields of LoginActivity. The response listener
 * sets name, avatar, location, premium label and notification text, updates the stored points, and
 * for each optional JSON key present appends a ProfileMenuItem to profileItems, the list the
 * ProfileMenuAdapter shows. onDestroyView cancels requests under requestTag and clears
 * profileItems so a re-created view starts from an empty list. firstLoad survives view recreation
 * and lets only later responses ask for a rating. The toolbar points item is refreshed by
 * updateMenuPoints from both the menu callback and the response.
 */
package com.mirovan.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.app.screens.LocationFragment;
import com.app.screens.EditProfileFragment;
import com.app.screens.PointsFragment;
import com.app.screens.SettingsFragment;
import com.app.listeners.AvatarClickListener;
import com.app.listeners.PremiumClickListener;
import com.app.menu.ProfileMenuAdapter;
import com.app.menu.ProfileMenuItem;
import com.app.network.ProfileRequest;
import com.app.network.RequestManager;

import com.mirovan.LoginActivity;
import com.mirovan.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragmento que apresenta o menu de perfil.
 */
public class PerfilmenuFragment extends Fragment {
    public Context hostContext;
    /**
     * Tag given to the request in onViewCreated and used again in onDestroyView to cancel it.
     */
    public final String requestTag = "PerfilmenuFragment";
    /**
     * Passed by reference to ProfileMenuAdapter, so entries appended in the response appear once
     * notifyDataSetChanged runs.
     */
    public final List<Object> profileItems = new ArrayList<>();
    /**
     * Starts true and is set false after the first fully parsed response; onDestroyView does not
     * reset it, so responses for later views can trigger askForRating.
     */
    public boolean firstLoad = true;
    public ProfileMenuAdapter adapter = null;
    public static final int defaultIndex = 0;
    /**
     * Set in onCreateOptionsMenu; updateMenuPoints does nothing while it is null.
     */
    public Menu optionsMenu = null;

    /**
     * Método quando o fragmento é associado à atividade
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // Kept for the LoginActivity casts, the request, Glide and the broadcasts.
        this.hostContext = context;
    }

    /**
     * Método quando é inicializado
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // inicia menu na tela
        this.setHasOptionsMenu(true);
    }

    /**
     * Cria a view do fragmento.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Infla o layout para este fragmento
        return inflater.inflate(R.layout.fragment_perfilmenu, container, false);
    }

    /**
     * Método após a view do fragmento ser criada.
     */
    @SuppressWarnings("ConstantConditions")
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // Without a userId the login is restarted and neither views nor request are set up.
        if (((LoginActivity) this.hostContext).userId == null)
            ((LoginActivity) this.hostContext).restartLogin(true);

        else {
            // dispara para receiver
            if (((LoginActivity) this.hostContext).profileNotificationCount != 0) {
                ((LoginActivity) this.hostContext).profileNotificationCount = 0;
                // When the activity's profile notification count is nonzero it is cleared and
                // "FRAGMENT" listeners are told to refresh the bottom bar.
                LocalBroadcastManager.getInstance(this.hostContext)
                        .sendBroadcast(new Intent("FRAGMENT").putExtra("att_bottom", true).putExtra("tipo", -1));
            }

            // get views
            final ImageView iv_perfil = view.findViewById(R.id.iv_perfil);
            final TextView tv_nm = view.findViewById(R.id.tv_nm);
            final TextView tv_u_local = view.findViewById(R.id.tv_u_local);
            // Loading overlay; only a response parsed to the end hides it.
            final RelativeLayout carregando = view.findViewById(R.id.carregando);
            // configura titulo
            final Toolbar toolbar = view.findViewById(R.id.toolbar);
            ((LoginActivity) this.hostContext).setSupportActionBar(toolbar);


            // The premium label and the notification text are made visible only when the response
            // has "premium" or "e_perfil".
            final TextView premium = view.findViewById(R.id.tv_premium);
            final TextView notification = view.findViewById(R.id.v_ntf_pmenu);

            final ImageView iv_localizacao = view.findViewById(R.id.iv_localizacao);
            // The location, edit and settings icons each open a new screen through
            // LoginActivity.openFragment with true as second argument.
            iv_localizacao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((LoginActivity) PerfilmenuFragment.this.hostContext).openFragment(new LocationFragment(), true);
                }
            });

            final ImageView iv_editar_perfil = view.findViewById(R.id.iv_editar_perfil);
            iv_editar_perfil.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((LoginActivity) PerfilmenuFragment.this.hostContext).openFragment(new EditProfileFragment(), true);
                }
            });

            final ImageView iv_configuracoes = view.findViewById(R.id.iv_configuracoes);
            iv_configuracoes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((LoginActivity) PerfilmenuFragment.this.hostContext).openFragment(new SettingsFragment(), true);
                }
            });

            // get recyclerview
            final RecyclerView menuView = view.findViewById(R.id.rv_itens);

            // get recyclerview items
            menuView.setLayoutManager(new LinearLayoutManager(this.hostContext));
            // A new adapter per view over the same profileItems list, which onDestroyView has
            // emptied.
            this.adapter = new ProfileMenuAdapter(this.hostContext, this.profileItems);
            menuView.setAdapter(adapter);
            menuView.addItemDecoration(new DividerItemDecoration(this.hostContext, LinearLayoutManager.VERTICAL));

            // parâmetros da requisição
            HashMap<String, String> params = new HashMap<>();
            // Session values come from LoginActivity; "versao" is the fixed number 431 sent as a
            // string.
            params.put("meuid", ((LoginActivity) this.hostContext).userId);
            params.put("token", ((LoginActivity) this.hostContext).token);
            params.put("user_login", ((LoginActivity) this.hostContext).userLogin);
            params.put("versao", String.valueOf(431));

            // The listener is untyped, so the response is cast to JSONObject on arrival.
            ProfileRequest statusRequest =
                    new ProfileRequest(this.hostContext, "/configuracoes/mperfilmenu", params, new Response.Listener() {

                        @Override
                        public void onResponse(Object response) {
                            final JSONObject jsonObject = (JSONObject) response;

                            // "nm" and "ft" are read with getString and have no isNull check, so a
                            // response without them jumps to the catch.
                            try {
                                // pede avaliação
                                if (!PerfilmenuFragment.this.firstLoad && !jsonObject.isNull("avaliar"))
                                    ((LoginActivity) PerfilmenuFragment.this.hostContext).askForRating();

                                /// configura UI
                                final String name = jsonObject.getString("nm");
                                // The same name is passed to the avatar click listener.
                                tv_nm.setText(name);

                                // imagem de perfil
                                Glide
                                        .with(PerfilmenuFragment.this.hostContext)
                                        .load(jsonObject.getString("ft"))
                                        .transform(new CenterCrop(), new CircleCrop())
                                        .into(iv_perfil);
                                // The avatar image is center-cropped and then cut to a circle
                                // before it is shown.
                                iv_perfil.setOnClickListener(new AvatarClickListener(PerfilmenuFragment.this, name));

                                // atualiza os pontos na barra de navegação
                                if (!jsonObject.isNull("pts2")) {
                                    // Points are stored and the menu refreshed only when the value
                                    // changes, e.g. stored "100" and "pts2" "120" gives a refresh,
                                    // "100" again gives none.
                                    final String pts = jsonObject.getString("pts2");
                                    if (!((LoginActivity) PerfilmenuFragment.this.hostContext).points.equals(pts)) {
                                        ((LoginActivity) PerfilmenuFragment.this.hostContext).points = pts;
                                        PerfilmenuFragment.this.updateMenuPoints();
                                    }
                                }

                                // localização
                                if (!jsonObject.isNull("u_local"))
                                    tv_u_local.setText(jsonObject.getString("u_local"));

                                // premium
                                if (!jsonObject.isNull("premium")) {
                                    // Shows the premium label and makes it clickable.
                                    premium.setVisibility(View.VISIBLE);
                                    premium.setOnClickListener(new PremiumClickListener(PerfilmenuFragment.this));
                                }

                                // lista menu
                                // buscar atualizações
                                if (!jsonObject.isNull("versao")) {
                                    // Entries are appended in the order of the checks below:
                                    // update, login, admin, chat, groups, free points, popular,
                                    // verify. Each gets a string, an icon, the JSON text, an
                                    // optional Bundle and its own number (0, 1, 7, 2, 3, 4, 5, 6).
                                    PerfilmenuFragment.this.profileItems
                                            .add(
                                                    new ProfileMenuItem(
                                                            R.string.atualizacao_disponivel,
                                                            R.drawable.perfil_menu_download_outline,
                                                            jsonObject.getString("versao"),
                                                            null,
                                                            0
                                                    )
                                            );
                                }

                                // Entrar em uma conta
                                // fazer login
                                if (!jsonObject.isNull("email")) {
                                    // Only the login entry carries a Bundle, holding the "email"
                                    // and "senha" strings from the response; its text comes from
                                    // "nb_total", which must also be present or parsing stops.
                                    Bundle args = new Bundle();
                                    args.putString("email", jsonObject.getString("email"));
                                    args.putString("senha", jsonObject.getString("senha"));
                                    PerfilmenuFragment.this.profileItems
                                            .add(
                                                    new ProfileMenuItem(
                                                            R.string.entrar_com_mirovan,
                                                            R.drawable.account_cog_outline,
                                                            jsonObject.getString("nb_total"),
                                                            args,
                                                            1
                                                    )
                                            );
                                }

                                // painel de administrador
                                if (!jsonObject.isNull("admin"))
                                    PerfilmenuFragment.this.profileItems
                                            .add(
                                                    new ProfileMenuItem(
                                                            R.string.administracao,
                                                            R.drawable.account_key_outline,
                                                            jsonObject.getString("admin"),
                                                            null,
                                                            7
                                                    )
                                            );

                                // bate-papo
                                if (!jsonObject.isNull("chat"))
                                    PerfilmenuFragment.this.profileItems.add(
                                            new ProfileMenuItem(
                                                    R.string.chat,
                                                    R.drawable.perfil_menu_forum_outline,
                                                    jsonObject.getString("chat"),
                                                    null,
                                                    2
                                            )
                                    );

                                // grupos
                                if (!jsonObject.isNull("grupos"))
                                    PerfilmenuFragment.this.profileItems
                                            .add(
                                                    new ProfileMenuItem(
                                                            R.string.grupos,
                                                            R.drawable.p_menu_grupos,
                                                            jsonObject.getString("grupos"),
                                                            null,
                                                            3
                                                    )
                                            );

                                // pontos grátis
                                if (!jsonObject.isNull("pts_video"))
                                    PerfilmenuFragment.this.profileItems
                                            .add(
                                                    new ProfileMenuItem(
                                                            R.string.pontos_gratis,
                                                            R.drawable.ic_diamond_pmenu,
                                                            jsonObject.getString("pts_video"),
                                                            null,
                                                            4
                                                    )
                                            );

                                //  mais curtidos da semana
                                if (!jsonObject.isNull("populares"))
                                    PerfilmenuFragment.this.profileItems
                                            .add(
                                                    new ProfileMenuItem(
                                                            R.string.populares_da_semana,
                                                            R.drawable.perfil_menu_star_outline,
                                                            jsonObject.getString("populares"),
                                                            null,
                                                            5
                                                    )
                                            );

                                // verificar perfil
                                if (!jsonObject.isNull("verificar")) PerfilmenuFragment.this.profileItems
                                        .add(
                                                new ProfileMenuItem(
                                                        R.string.verificar_perfil,
                                                        R.drawable.account_check_outline,
                                                        jsonObject.getString("verificar"),
                                                        null,
                                                        6
                                                )
                                        );

                                // One notify after all appends, so the list redraws once per
                                // response.
                                PerfilmenuFragment.this.adapter.notifyDataSetChanged();

                                // "e_perfil" text is shown in the notification view when present;
                                // otherwise it keeps its layout state.
                                if (!jsonObject.isNull("e_perfil")) {
                                    notification.setText(jsonObject.getString("e_perfil"));
                                    notification.setVisibility(View.VISIBLE);
                                }

                                // esconde carregador
                                carregando.setVisibility(View.GONE);

                                // marca como pronto
                                PerfilmenuFragment.this.firstLoad = false;
                            } catch (JSONException e) {
                                // On a JSONException the steps after the failing key are skipped:
                                // the loading overlay stays visible, firstLoad is unchanged and
                                // the adapter may not have been notified.
                                e.printStackTrace();
                            }
                        }
                    });

            // Queued under requestTag so onDestroyView can cancel it.
            RequestManager.getInstance(this.hostContext).addRequest(statusRequest, this.requestTag);
        }
    }

    /**
     * Método antes do fragmento ser destruido
     */
    @Override
    public void onDestroyView() {
        // Cancels requests queued under requestTag, the tag used in onViewCreated.
        RequestManager.getInstance(this.hostContext).cancelRequests(this.requestTag);

        // Because the response only appends, clearing here stops a re-created view from showing
        // each entry twice.
        this.profileItems.clear();

        // The next view builds its own adapter in onViewCreated.
        adapter = null;

        super.onDestroyView();
    }

    // MENUS

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Inflates the points menu and refreshes it with the current LoginActivity.points.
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


    /**
     * Atualiza menu de pontos
     */
    public final void updateMenuPoints() {
        // The response can call this before the menu exists; onCreateOptionsMenu calls it again
        // after inflating.
        if (this.optionsMenu != null) {
            MenuItem item = optionsMenu.findItem(R.id.pontos);
            item.setVisible(true);
            View itemView = item.getActionView();
            TextView pointsView = itemView.findViewById(R.id.tv_pts);
            // Text and spoken description come from LoginActivity.points, e.g. "120" gives "120"
            // plus a space and the pontos string.
            pointsView.setText(((LoginActivity) this.hostContext).points);
            pointsView.setContentDescription(((LoginActivity) this.hostContext).points + " " + this.hostContext.getString(R.string.pontos));
            // Clicks on the action view bypass onOptionsItemSelected, so the same PointsFragment
            // with "cpontos" true is opened here.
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
}
