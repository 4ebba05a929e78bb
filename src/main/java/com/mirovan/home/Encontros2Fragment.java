/*
 * Shows a stack of profile cards fetched from "/encontros/mindex3", each card holding a swipeable
 * photo pager. onViewCreated starts loadEncounters with no action; each response adds profiles to
 * pendingItems, moves enough of them into the container to fill the stack, and wires the top
 * card's three buttons to listener objects. handleCardAction handles a tapped action: it detaches
 * the buttons, then either opens PointsFragment or counts the card, may show an interstitial, and
 * animates the card off screen through CardAnimationListener. pendingItems, lastActionId and
 * plikeCount persist between loads. onDestroyView resets them and cancels the tagged requests and
 * the pending badge retries.
 */
package com.mirovan.home;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import androidx.appcompat.app.AlertDialog;
import com.android.volley.Response;
import com.google.android.material.tabs.TabLayoutMediator;
import com.app.screens.LocationFragment;
import com.app.screens.PointsFragment;
import app.features.encounters.DialogCancelListener;
import app.features.encounters.DialogOkListener;
import app.features.encounters.TabTitleStrategy;
import app.features.model.EncounterItem;
import com.app.network.ProfileRequest;
import com.app.network.RequestManager;
import app.features.photos.PhotoFragment;

import com.google.android.material.tabs.TabLayout;
import com.mirovan.LoginActivity;
import com.mirovan.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Encontros2Fragment extends Fragment {

	/**
	 * Set in onAttach; every use casts it to LoginActivity, so the fragment only works when
	 * attached to that activity.
	 */
	public Context context;
	
	/**
	 * Every request is queued under this tag so onDestroyView can cancel all of them in one call.
	 */
	public final String requestTag = "Encontros2Fragment";
	
	public static final int ZERO = 0;
	/**
	 * Profiles parsed from responses but not yet shown as cards; its entries are EncounterItem
	 * objects, and their ids go out as f_ids so the server skips them.
	 */
	public final List<Object> pendingItems = new ArrayList<>();
	
	/**
	 * Id of the last action sent; loadEncounters returns early when the same id comes again.
	 */
	public String lastActionId = null;
	/**
	 * Count kept as the server's text; "0" hides the badge, and handleCardAction checks it for
	 * action "2".
	 */
	public String plikeCount = "0";
	
	/**
	 * Runs the delayed badge retries; onDestroyView removes its callbacks.
	 */
	private final Handler badgeHandler = new Handler();
	
	/**
	 * Feeds one profile's photo URLs to a ViewPager2, one PhotoFragment per URL, passing the
	 * profile id and name along with each URL.
	 */
	public static class PhotoPagerAdapter extends FragmentStateAdapter {
		
		public final List<String> photos;
		public final String profileId;
		public final String profileName;

		public PhotoPagerAdapter(Encontros2Fragment fragment, String id, List<String> photos, String name) {
			super(fragment);
			profileId = id;
			this.photos = photos;
			profileName = name;
		}
		
		@NonNull
		@Override
		public Fragment createFragment(int position) {
			Fragment fragment = new PhotoFragment();
			Bundle bundle = new Bundle();
			bundle.putString("url", photos.get(position));
			bundle.putString("id_perfil", profileId);
			bundle.putString("nm_perfil", profileName);
			fragment.setArguments(bundle);
			return fragment;
		}
		
		@Override
		public int getItemCount() {
			return photos.size();
		}
	}
	
	/**
	 * Called when a response holds no profiles and no card is on screen; the button opens
	 * LocationFragment to change the filter, and the isFinishing check avoids showing a dialog
	 * over a closing activity.
	 */
	public final void showNoUsersDialog() {
		
		if (!((LoginActivity) context).isFinishing()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(R.string.aviso);
			builder.setMessage(R.string.nenhum_usuario_encontrado);
			builder.setPositiveButton(R.string.filtro, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					((LoginActivity) context).openFragment(new LocationFragment(), true);
				}
			});
			
			AlertDialog alert = builder.create();
			alert.show();
			// getButton only returns the button once the dialog has been shown, so the recolouring
			// must come after show().
			alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);
		}
	}
	
	@Override
	public void onAttach(@NonNull Context context) {
		super.onAttach(context);
		this.context = context;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this the options menu callbacks below are never called.
		setHasOptionsMenu(true);
	}
	
	@Override
	public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
		inflater.inflate(R.menu.menu_filtro, menu);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_encontros, container, false);
	}
	
	@Override
	public boolean onOptionsItemSelected(@NonNull MenuItem item) {
		
		if (item.getItemId() == R.id.filtro) {
			((LoginActivity) context).openFragment(new LocationFragment(), true);
		}
		
		return false;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		
		final LayoutInflater inflater = getLayoutInflater();
		
		Toolbar toolbar = view.findViewById(R.id.toolbar);
		((LoginActivity) context).setSupportActionBar(toolbar);
		
		RelativeLayout container = view.findViewById(R.id.rl_conteudo);
		ImageView fab = view.findViewById(R.id.fab_center);
		
		// First load: no cards acted on, no action id, so lastActionId stays null and the
		// firetoken is sent if the activity has one.
		loadEncounters(0, view.findViewById(R.id.carregando), null, "0", container, inflater, fab);
	}
	
	/**
	 * Reports the action (aid with type atype) when given, asks for more profiles when needed,
	 * then fills the card stack and wires the top card. cardCount is the number of cards acted on
	 * so far; it is handed to the button listeners unchanged.
	 */
	public final void loadEncounters(final int cardCount, final RelativeLayout loadingLayout,
	                final String aid, final String atype, final RelativeLayout container,
	                final LayoutInflater inflater, final ImageView fab)
	{
		// the same action must not be sent twice
		if (aid != null && aid.equals(lastActionId)) {
			return;
		}
		
		// This is recorded before the request is sent, so a repeat tap is dropped even while the
		// first request is still pending. onDestroyView() clears it.
		lastActionId = aid;
		
		// The activity's credentials go with every request.
		HashMap<String, String> params = new HashMap<>();
		params.put("id_face", ((LoginActivity) context).idFace);
		params.put("token", ((LoginActivity) context).token);
		
		// New profiles (sql=1) are asked for on the first load or when fewer than four remain
		// queued; with five queued and an action, only the action is reported.
		if (aid == null || pendingItems.size() < 4) {
			
			StringBuilder f_ids = new StringBuilder();
			
			// ids already loaded, so the server leaves them out
			if (pendingItems.size() > 0 || container.getChildCount() > 0) {
				for (int i = 0; i < pendingItems.size(); i++) {
					f_ids.append(((EncounterItem) pendingItems.get(i)).id);
					f_ids.append(",");
				}
				
				// Each card's tag is the EncounterItem set when it was inflated below, which is
				// what this cast relies on.
				for (int i = 0; i < container.getChildCount(); i++) {
					f_ids.append(((EncounterItem) container.getChildAt(i).getTag()).id);
					f_ids.append(",");
				}
				
				// The list keeps its trailing comma, e.g. "12,34,".
				params.put("f_ids", f_ids.toString());
			}
			
			params.put("sql", "1");
		}

		// A request carrying an action sends aid and stt; the firetoken is sent only with requests
		// that carry no action.
		if (aid != null) {
			params.put("aid", aid);
			params.put("stt", atype);
		} else if (((LoginActivity) context).fireToken != null) {
			params.put("firetoken", ((LoginActivity) context).fireToken);
		}
		
		ProfileRequest request = new ProfileRequest(context, "/encontros/mindex3", params, new Response.Listener() {
			@Override
			public void onResponse(Object response) {
				
				JSONObject json = (JSONObject) response;
				
				// Stays 0 unless "t_inter" is present; 0 disables interstitials in
				// handleCardAction.
				int interstitialInterval = 0;
				
				try {
					JSONArray encounters = json.getJSONArray("enc");
					int length = encounters.length();
					
					if (length > 0) {
						
						for (int i = 0; i < length; i++) {
							JSONObject json2 = encounters.getJSONObject(i);
							
							ArrayList<String> photos = new ArrayList<>();
							JSONArray photoArray = json2.getJSONArray("fotos");
							
							// A profile with no gallery falls back to its single "ft" photo, so
							// the pager gets at least one page.
							if (photoArray.length() == 0) {
								photos.add(json2.getString("ft"));
							}
							
							for (int j = 0; j < photoArray.length(); j++) {
								photos.add(photoArray.getJSONObject(j).getString("url"));
							}
							
							pendingItems.add(new EncounterItem(
									json2.getString("id"),
									json2.getString("nm"),
									json2.getString("idade"),
									(!json2.getString("u_local").equals("null")) ? json2.getString("u_local") : "",
									photos));
						}
					} else if (container.getChildCount() == 0) {
						showNoUsersDialog();
					}
					
					if (!json.isNull("t_inter")) {
						interstitialInterval = Integer.parseInt(json.getString("t_inter"));
					}
					
					if (!json.isNull("ct_plike")) {
						Encontros2Fragment.this.plikeCount = json.getString("ct_plike");
					}
				} catch (JSONException e) {
					// keep whatever was read before the error
				}
				
				List<Object> shownItems = new ArrayList<>();
				// Read before any card is added, so the stop index below uses the count before
				// this batch.
				int childCount = container.getChildCount();

				for (int i = 0; i < pendingItems.size(); i++) {
					
					EncounterItem item = (EncounterItem) pendingItems.get(i);
					View convertView = inflater.inflate(R.layout.item_encontro, container, false);
					
					ViewPager2 pColumn = convertView.findViewById(R.id.vp_itens2);

					PhotoPagerAdapter adapter = new PhotoPagerAdapter(Encontros2Fragment.this,
							item.id, item.photos, item.name);
					
					pColumn.setAdapter(adapter);
					
					if (item.photos.size() > 1) {
						TabLayout tabLayout = convertView.findViewById(R.id.tl_itens);
						TabLayoutMediator mediator = new TabLayoutMediator(tabLayout, pColumn,
								new TabTitleStrategy(Encontros2Fragment.this));
						
						mediator.attach();
					}
					
					TextView name = convertView.findViewById(R.id.tv_nm);
					String name2 = item.name + ", " + item.age;
					name.setText(name2);
					name.setContentDescription(context.getString(R.string.x_anos, name2));
					
					TextView u_place = convertView.findViewById(R.id.tv_u_local);
					
					if (!item.location.equals("")) {
						u_place.setText(item.location);
					} else {
						u_place.setVisibility(View.GONE);
					}
					
					convertView.setTag(item);
					// Index 0 puts each new card at the bottom; the last child is drawn on top.
					container.addView(convertView, 0);

					shownItems.add(pendingItems.get(i));
					
					// stop once the stack holds three cards
					if (i == 2 - childCount) {
						break;
					}
				}
				
				// Profiles not turned into cards stay queued for a later load.
				pendingItems.removeAll(shownItems);
				
				if (container.getChildCount() > 0) {
					
					// only the top card gets the action buttons
					final View card = container.getChildAt(container.getChildCount() - 1);
					// The last child is the card drawn on top.
					final EncounterItem topItem = (EncounterItem) card.getTag();

					final ImageView noButton = card.findViewById(R.id.iv_nao);
					final ImageView helloButton = card.findViewById(R.id.iv_ola);
					final ImageView yesButton = card.findViewById(R.id.iv_sim);

					TextView card_name = card.findViewById(R.id.tv_nm);
					TextView u_place = card.findViewById(R.id.tv_u_local);
					
					TabLayout tl_itens = card.findViewById(R.id.tl_itens);
					
					// Only the top card's views are marked for accessibility.
					card_name.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
					u_place.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
					noButton.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
					helloButton.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
					yesButton.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
					
					// All three listeners receive the same state, including cardCount and
					// interstitialInterval as they stood for this load.
					noButton.setOnClickListener(new app.features.encounters.LikeClickListener(Encontros2Fragment.this, cardCount, interstitialInterval,
							loadingLayout, noButton, helloButton, yesButton, topItem, card, container, inflater, fab));
					
					helloButton.setOnClickListener(new app.features.encounters.PassClickListener(Encontros2Fragment.this, cardCount, interstitialInterval,
							loadingLayout, noButton, helloButton, yesButton, topItem, card, container, inflater, fab));
					
					yesButton.setOnClickListener(new app.features.encounters.SkipClickListener(Encontros2Fragment.this, cardCount, interstitialInterval,
							loadingLayout, noButton, helloButton, yesButton, topItem, card, container, inflater, fab));
					
					// When "sku_teste" is present a trial offer dialog is shown; it cannot be
					// cancelled, so only its two buttons close it.
					if (!json.isNull("sku_teste")) {
						if (!((LoginActivity) context).isFinishing()) {
							
							AlertDialog.Builder builder = new AlertDialog.Builder(context);
							View dialogLayout = inflater.inflate(R.layout.aviso, null);
							
							ImageView iv_aviso = dialogLayout.findViewById(R.id.iv_aviso);
							iv_aviso.setImageResource(R.drawable.coroa);
							TextView tv_tit = dialogLayout.findViewById(R.id.tv_tit);
							
							tv_tit.setText(R.string.teste_gratis);
							
							TextView tv_txt = dialogLayout.findViewById(R.id.tv_txt);
							tv_txt.setText(R.string.ass_teste_sku);
							
							AppCompatButton bt_acao = dialogLayout.findViewById(R.id.bt_acao);
							bt_acao.setText(R.string.continuar);
							
							TextView tv_cancelar = dialogLayout.findViewById(R.id.tv_cancelar);
							tv_cancelar.setText(R.string.cancelar);
							tv_cancelar.setVisibility(View.VISIBLE);
							
							builder.setView(dialogLayout);
							builder.setCancelable(false);
							
							AlertDialog dialog = builder.create();
							bt_acao.setOnClickListener(new DialogOkListener(Encontros2Fragment.this, dialog));
							tv_cancelar.setOnClickListener(new DialogCancelListener(Encontros2Fragment.this, dialog));
							
							dialog.show();
						}
					}
					
					updatePlikeBadges(container, tl_itens);
				}
			}
		});
		
		RequestManager.getInstance(context).addRequest(request, requestTag);
	}
	
	/**
	 * Writes plikeCount into every card's badge and turns each card's tab strip upright; until the
	 * tab strip has a width it retries every 500 ms.
	 */
	public final void updatePlikeBadges(final RelativeLayout container, final TabLayout tabLayout) {
		
		// wait until the tabs have been laid out
		if (!(tabLayout.getWidth() > 0)) {
			badgeHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					updatePlikeBadges(container, tabLayout);
				}
			}, 500);
		} else {
			// Scale 0 hides the badge when the count is "0"; any other count shows it at full
			// size.
			float scale = 0;
			
			if (!plikeCount.equals("0")) {
				scale = 1;
				
				// A count such as "150" becomes "99+"; the first check avoids parsing "99+"
				// itself.
				if (!plikeCount.equals("99+") && Integer.parseInt(plikeCount) > 99) {
					plikeCount = "99+";
				}
			}

			int childCount = container.getChildCount();
			
			for (int i = 0; i < childCount; i++) {
				
				View child = container.getChildAt(i);

				TextView plikeText = child.findViewById(R.id.tv_plike);
				TabLayout itemTabs = child.findViewById(R.id.tl_itens);
				
				plikeText.setText(plikeCount);
				// Integer division; a strip 200 wide and 40 high is shifted by 80 before being
				// rotated 90 degrees about its centre.
				itemTabs.setTranslationX(itemTabs.getWidth() / 2 - itemTabs.getHeight() / 2);
				itemTabs.setRotation(90f);
				
				// Lower cards change at once; only the top card, the last child, animates over 700
				// ms.
				if (i < childCount - 1) {
					plikeText.setScaleX(scale);
					plikeText.setScaleY(scale);

					itemTabs.setAlpha(1);
				} else {
					plikeText.animate().scaleX(scale).scaleY(scale).setDuration(700);
					itemTabs.animate().alpha(1).setDuration(700);
				}
			}
		}
	}
	
	@Override
	public void onDestroyView() {
		// Clearing lets the same action id be sent again once the view is recreated, and drops
		// queued profiles whose cards would belong to the old view.
		lastActionId = null;
		pendingItems.clear();
		
		RequestManager.getInstance(context).cancelRequests(requestTag);
		// Stops pending badge retries that would otherwise touch views of the destroyed layout.
		badgeHandler.removeCallbacksAndMessages(null);
		super.onDestroyView();
	}
	
	/**
	 * Handles one action on the top card: action "2" with a zero count opens PointsFragment, any
	 * other case counts the card, may show an interstitial, flashes iconRes on the fab and
	 * animates the card away.
	 */
	public static void handleCardAction(Encontros2Fragment fragment, int cardCount, int interstitialInterval, RelativeLayout loadingLayout, ImageView noButton,
	                      ImageView helloButton, ImageView yesButton, EncounterItem item, View card, String action, int iconRes,
	                      RelativeLayout container, LayoutInflater inflater, ImageView fab)
	{
		// The buttons are detached first so a second tap cannot start another action on the same
		// card.
		noButton.setOnClickListener(null);
		helloButton.setOnClickListener(null);
		yesButton.setOnClickListener(null);
		
		// In this branch the card stays in place and its buttons remain detached.
		if (action.equals("2") && fragment.plikeCount.equals("0")) {
			Fragment points = new PointsFragment();
			Bundle args = new Bundle();
			args.putInt("vp_ci", 9);
			
			points.setArguments(args);
			
			((LoginActivity) fragment.context).openFragment(points, true);
		} else {
			// Only the local copy grows; the new value goes on to CardAnimationListener.
			cardCount++;
		
			// With interval 5, the fourth action on a fresh load makes cardCount 4, which is above
			// 3, so showInterstitial(5) is called.
			if (interstitialInterval > 0 && cardCount > 3) {
				((LoginActivity) fragment.context).showInterstitial(interstitialInterval);
			}
			
			// The fab starts opaque at 1.8 times size with the action's icon, then shrinks to
			// normal size and fades out over 400 ms.
			fab.setImageResource(iconRes);
			fab.setScaleX(1.8f);
			fab.setScaleY(1.8f);
			fab.setAlpha(1f);
			
			fab.animate().scaleX(1).scaleY(1).alpha(0).setDuration(400);
			
			// actions "1" and "2" throw the card to the right, the rest to the left
			float w = ((float) container.getWidth()) * 1.5f;
			float r = 30;
			
			if (!action.equals("1") && !action.equals("2")) {
				w = -w;
				r = -r;
			}
			
			card.animate().translationX(w).rotation(r).setDuration(600).setListener(
					new app.features.encounters.CardAnimationListener(fragment, cardCount, loadingLayout, item, card, action, container, inflater, fab));
		}
	}
}
