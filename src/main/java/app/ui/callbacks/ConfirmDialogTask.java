/*
 * Defers a choice between confirming and forwarding until the task runs. Each task carries a kind
 * number, a host object, a subject, a parameter map, a one-argument callback and a JSON response.
 * When run, the kind selects which host type the target is cast to. With a null message the stored
 * response goes straight to the callback. Otherwise a bottom sheet with fixed icon, title, body
 * and button resources is inflated on the host, and its positive button is wired to a
 * ClickDispatcher that holds the sheet, host, subject, params and callback.
 */
package app.ui.callbacks;

import app.databinding.DialogBinding;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.mirovan.ui.activity.AdministrationActivity;
import com.mirovan.ui.activity.AlertsSentActivity;
import com.mirovan.ui.activity.BlockedUsersActivity;
import com.mirovan.ui.activity.ChatActivity;
import com.mirovan.ui.activity.ChatAdminActivity;
import com.mirovan.ui.activity.DenouncesActivity;
import com.mirovan.ui.activity.EditProfileActivity;
import com.mirovan.ui.activity.FilterActivity;
import com.mirovan.ui.activity.FriendsRequestsActivity;
import com.mirovan.ui.activity.GroupActivity;
import com.mirovan.ui.activity.GroupsRequestsActivity;
import com.mirovan.ui.activity.ProfileActivity;
import com.mirovan.ui.activity.RoomActivity;
import com.mirovan.ui.activity.SettingsActivity;
import com.mirovan.ui.activity.TotalBlockActivity;
import com.mirovan.ui.fragment.ReceivedTabFragment;

import app.dorvelio.BlockedGroupTabFragment;
import app.dorvelio.GroupsTabFragment;
import app.dorvelio.DorveLioResultHandler;
import app.dorvelio.DorveLioTabFragment;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Every input is a final field, so one instance takes the same branch on every run. Because run
 * creates views and dialogs, it has to execute on the main thread.
 */
public final class ConfirmDialogTask implements Runnable {
	/**
	 * Selects the branch in run. Values 0 to 14 expect activity hosts and 15 to 17 expect tab
	 * fragments. Any other value, negatives and anything above 17 included, falls to the default
	 * branch, which expects a ReceivedTabFragment.
	 */
	public final int kind;
	/**
	 * Only tested for null. Its text is never placed in the sheet, whose body comes from a fixed
	 * resource id. Any non-null value, even an empty string, means the sheet is shown before
	 * anything else happens.
	 */
	public final java.lang.String message;
	/**
	 * Host the sheet is built on. On the message path its runtime class must match the kind, or
	 * the cast in run throws ClassCastException before anything is shown.
	 */
	public final java.lang.Object target;
	/**
	 * Not read here except to be handed to ClickDispatcher together with the sheet.
	 */
	public final java.lang.String subject;
	/**
	 * Raw map handed to ClickDispatcher. Most branches cast it to HashMap, so for those kinds it
	 * must be a HashMap or null. Kinds 1, 14 and 15 pass it on without that cast.
	 */
	public final java.util.Map params;
	/**
	 * Must be non-null when message is null, because it is invoked directly. For kind 17 it must
	 * also be a DorveLioResultHandler.
	 */
	public final kotlin.jvm.functions.Function1 callback;
	/**
	 * Reaches the callback only on the null-message path. When a sheet is shown instead, it is not
	 * passed to the dispatcher.
	 */
	public final org.json.JSONObject response;

	/**
	 * The int comes last in the argument list but is stored as kind. Every other argument is
	 * stored unchanged in the field of the same name. Nothing is checked here, so a bad
	 * combination of kind, target and callback only fails when run executes.
	 */
	public ConfirmDialogTask(java.lang.String message, java.lang.Object target, java.lang.String subject, java.util.Map params, kotlin.jvm.functions.Function1 callback, org.json.JSONObject response, int i) {
		kind = i;
		this.message = message;
		this.target = target;
		this.subject = subject;
		this.params = params;
		this.callback = callback;
		this.response = response;
	}

	/**
	 * Runs exactly one branch per call. Calling it twice with a non-null message builds and shows
	 * two separate sheets, since nothing records that one is already showing.
	 */
	@Override
	public final void run() {
		Map params = this.params;
		JSONObject response = this.response; Object target = this.target; java.lang.String message = this.message;
		// Without a message the response goes straight to the callback; otherwise a confirmation sheet is shown first.
		switch (kind) {
			// Kind 0 uses an AdministrationActivity host. Every later branch repeats this shape
			// and differs only in the host type, the host guard, the params cast and the final int
			// given to the dispatcher.
			case 0:
				// Copied into a local so that the same reference is either handed to the
				// dispatcher or invoked directly.
				final var administrationCallback = this.callback;
				if (message != null) {
					// The cast is reached only when message is non-null. With a null message, the
					// target may be any object or null.
					final var adm = (AdministrationActivity) target;
					// isFinishing catches an activity that has been asked to close, and
					// isDestroyed one whose destruction has completed. Attaching a dialog window
					// to either fails, so in that case the sheet is skipped and the callback is
					// never invoked.
					if (!adm.isFinishing() && !adm.isDestroyed()) {
						// A new sheet is created on every run, using the activity as its context.
						final var deleteAdministrationsDialog = new BottomSheetDialog(adm);
						// Inflated with the activity's inflater and then set as the sheet's whole
						// content view. The root is cast to LinearLayout, so the layout's root
						// element must be one.
						final var binding = DialogBinding.inflate(adm.getLayoutInflater());
						deleteAdministrationsDialog.setContentView((LinearLayout) binding.root);
						((ImageView) binding.icon).setImageResource(2131165594);
						((ImageView) binding.icon).setVisibility(0);
						((TextView) binding.title).setText(2131952271);
						((TextView) binding.message).setText(2131952265);
						((MaterialButton) binding.positiveButton).setText(2131952223);

						((MaterialButton) binding.positiveButton).setOnClickListener(new ClickDispatcher(deleteAdministrationsDialog,  adm, this.subject, (HashMap) this.params, administrationCallback, 0));

						// After this point the sheet is reachable from this code only through the
						// click listener built above.
						deleteAdministrationsDialog.show();
					}
				} else
					administrationCallback.invoke(this.response);
				break;
			// Kind 1 uses an AlertsSentActivity host. Params is handed over without the HashMap
			// cast, so any Map is accepted for this kind.
			case 1:
				final var alertsSentCallback = this.callback;
				if (message != null) {
					final var adm = (AlertsSentActivity) target;
					if (!adm.isFinishing() && !adm.isDestroyed()) {
						final var deleteAdministrationsDialog = new BottomSheetDialog(adm);
						final var binding = DialogBinding.inflate(adm.getLayoutInflater());
						deleteAdministrationsDialog.setContentView((LinearLayout) binding.root);
						((ImageView) binding.icon).setImageResource(2131165594);
						((ImageView) binding.icon).setVisibility(0);
						((TextView) binding.title).setText(2131952271);
						((TextView) binding.message).setText(2131952265);
						((MaterialButton) binding.positiveButton).setText(2131952223);

						((MaterialButton) binding.positiveButton).setOnClickListener(new ClickDispatcher(deleteAdministrationsDialog, adm, this.subject, this.params, alertsSentCallback, 1));

						deleteAdministrationsDialog.show();
					}
				} else
					alertsSentCallback.invoke(this.response);
				break;
			// Kind 2 uses a BlockedUsersActivity host, with the same finishing and destroyed guard
			// and the same sheet as kind 0.
			case 2:
				final var blockedUsersCallback = this.callback;
				if (message != null) {
					final var adm = (BlockedUsersActivity) target;
					if (!adm.isFinishing() && !adm.isDestroyed()) {
						final var deleteAdministrationsDialog = new BottomSheetDialog(adm);
						final var binding = DialogBinding.inflate(adm.getLayoutInflater());
						deleteAdministrationsDialog.setContentView((LinearLayout) binding.root);
						((ImageView) binding.icon).setImageResource(2131165594);
						((ImageView) binding.icon).setVisibility(0);
						((TextView) binding.title).setText(2131952271);
						((TextView) binding.message).setText(2131952265);
						((MaterialButton) binding.positiveButton).setText(2131952223);

						((MaterialButton) binding.positiveButton).setOnClickListener(new ClickDispatcher(deleteAdministrationsDialog, adm, this.subject, (HashMap) this.params, blockedUsersCallback, 2));

						deleteAdministrationsDialog.show();
					}
				} else
					blockedUsersCallback.invoke(this.response);
				break;
			// Kind 3 uses a ChatActivity host. When message is non-null, target must be a
			// ChatActivity.
			case 3:
				final var chatCallback = this.callback;
				if (message != null) {
					final var adm = (ChatActivity) target;
					if (!adm.isFinishing() && !adm.isDestroyed()) {
						final var deleteAdministrationsDialog = new BottomSheetDialog(adm);
						final var binding = DialogBinding.inflate(adm.getLayoutInflater());
						deleteAdministrationsDialog.setContentView((LinearLayout) binding.root);
						((ImageView) binding.icon).setImageResource(2131165594);
						((ImageView) binding.icon).setVisibility(0);
						((TextView) binding.title).setText(2131952271);
						((TextView) binding.message).setText(2131952265);
						((MaterialButton) binding.positiveButton).setText(2131952223);

						((MaterialButton) binding.positiveButton).setOnClickListener(new ClickDispatcher(deleteAdministrationsDialog, adm, this.subject, (HashMap) this.params, chatCallback, 3));

						deleteAdministrationsDialog.show();
					}
				} else
					chatCallback.invoke(this.response);
				break;
			// Kind 4 uses a ChatAdminActivity host. Params must be a HashMap or null, or the cast
			// throws before the listener is set.
			case 4:
				final var chatAdminCallback = this.callback;
				if (message != null) {
					final var adm = (ChatAdminActivity) target;
					if (!adm.isFinishing() && !adm.isDestroyed()) {
						final var deleteAdministrationsDialog = new BottomSheetDialog(adm);
						final var binding = DialogBinding.inflate(adm.getLayoutInflater());
						deleteAdministrationsDialog.setContentView((LinearLayout) binding.root);
						((ImageView) binding.icon).setImageResource(2131165594);
						((ImageView) binding.icon).setVisibility(0);
						((TextView) binding.title).setText(2131952271);
						((TextView) binding.message).setText(2131952265);
						((MaterialButton) binding.positiveButton).setText(2131952223);

						((MaterialButton) binding.positiveButton).setOnClickListener(new ClickDispatcher(deleteAdministrationsDialog, adm, this.subject, (HashMap) this.params, chatAdminCallback, 4));

						deleteAdministrationsDialog.show();
					}
				} else
					chatAdminCallback.invoke(this.response);
				break;
			// Kind 5 uses a DenouncesActivity host, with the same guard and sheet as kind 0.
			case 5:
				final var denouncesCallback = this.callback;
				if (message != null) {
					final var adm = (DenouncesActivity) target;
					if (!adm.isFinishing() && !adm.isDestroyed()) {
						final var deleteAdministrationsDialog = new BottomSheetDialog(adm);
						final var binding = DialogBinding.inflate(adm.getLayoutInflater());
						deleteAdministrationsDialog.setContentView((LinearLayout) binding.root);
						((ImageView) binding.icon).setImageResource(2131165594);
						((ImageView) binding.icon).setVisibility(0);
						((TextView) binding.title).setText(2131952271);
						((TextView) binding.message).setText(2131952265);
						((MaterialButton) binding.positiveButton).setText(2131952223);

						((MaterialButton) binding.positiveButton).setOnClickListener(new ClickDispatcher(deleteAdministrationsDialog, adm, this.subject, (HashMap) this.params, denouncesCallback, 5));

						deleteAdministrationsDialog.show();
					}
				} else
					denouncesCallback.invoke(this.response);
				break;
			// Kind 6 uses an EditProfileActivity host, with the same guard and sheet as kind 0.
			case 6:
				final var editProfileCallback = this.callback;
				if (message != null) {
					final var adm = (EditProfileActivity) target;
					if (!adm.isFinishing() && !adm.isDestroyed()) {
						final var deleteAdministrationsDialog = new BottomSheetDialog(adm);
						final var binding = DialogBinding.inflate(adm.getLayoutInflater());
						deleteAdministrationsDialog.setContentView((LinearLayout) binding.root);
						((ImageView) binding.icon).setImageResource(2131165594);
						((ImageView) binding.icon).setVisibility(0);
						((TextView) binding.title).setText(2131952271);
						((TextView) binding.message).setText(2131952265);
						((MaterialButton) binding.positiveButton).setText(2131952223);

						((MaterialButton) binding.positiveButton).setOnClickListener(new ClickDispatcher(deleteAdministrationsDialog, adm, this.subject, (HashMap) this.params, editProfileCallback, 6));

						deleteAdministrationsDialog.show();
					}
				} else
					editProfileCallback.invoke(this.response);
				break;
			// Kind 7 uses a FilterActivity host, with the same guard and sheet as kind 0.
			case 7:
				final var filterCallback = this.callback;
				if (message != null) {
					final var adm = (FilterActivity) target;
					if (!adm.isFinishing() && !adm.isDestroyed()) {
						final var deleteAdministrationsDialog = new BottomSheetDialog(adm);
						final var binding = DialogBinding.inflate(adm.getLayoutInflater());
						deleteAdministrationsDialog.setContentView((LinearLayout) binding.root);
						((ImageView) binding.icon).setImageResource(2131165594);
						((ImageView) binding.icon).setVisibility(0);
						((TextView) binding.title).setText(2131952271);
						((TextView) binding.message).setText(2131952265);
						((MaterialButton) binding.positiveButton).setText(2131952223);

						((MaterialButton) binding.positiveButton).setOnClickListener(new ClickDispatcher(deleteAdministrationsDialog, adm, this.subject, (HashMap) this.params, filterCallback, 7));

						deleteAdministrationsDialog.show();
					}
				} else
					filterCallback.invoke(this.response);
				break;
			// Kind 8 uses a FriendsRequestsActivity host, with the same guard and sheet as kind 0.
			case 8:
				final var friendsRequestsCallback = this.callback;
				if (message != null) {
					final var adm = (FriendsRequestsActivity) target;
					if (!adm.isFinishing() && !adm.isDestroyed()) {
						final var deleteAdministrationsDialog = new BottomSheetDialog(adm);
						final var binding = DialogBinding.inflate(adm.getLayoutInflater());
						deleteAdministrationsDialog.setContentView((LinearLayout) binding.root);
						((ImageView) binding.icon).setImageResource(2131165594);
						((ImageView) binding.icon).setVisibility(0);
						((TextView) binding.title).setText(2131952271);
						((TextView) binding.message).setText(2131952265);
						((MaterialButton) binding.positiveButton).setText(2131952223);

						((MaterialButton) binding.positiveButton).setOnClickListener(new ClickDispatcher(deleteAdministrationsDialog, adm, this.subject, (HashMap) this.params, friendsRequestsCallback, 8));

						deleteAdministrationsDialog.show();
					}
				} else
					friendsRequestsCallback.invoke(this.response);
				break;
			// Kind 9 uses a GroupActivity host, with the same guard and sheet as kind 0.
			case 9:
				final var groupCallback = this.callback;
				if (message != null) {
					final var adm = (GroupActivity) target;
					if (!adm.isFinishing() && !adm.isDestroyed()) {
						final var deleteAdministrationsDialog = new BottomSheetDialog(adm);
						final var binding = DialogBinding.inflate(adm.getLayoutInflater());
						deleteAdministrationsDialog.setContentView((LinearLayout) binding.root);
						((ImageView) binding.icon).setImageResource(2131165594);
						((ImageView) binding.icon).setVisibility(0);
						((TextView) binding.title).setText(2131952271);
						((TextView) binding.message).setText(2131952265);
						((MaterialButton) binding.positiveButton).setText(2131952223);

						((MaterialButton) binding.positiveButton).setOnClickListener(new ClickDispatcher(deleteAdministrationsDialog, adm, this.subject, (HashMap) this.params, groupCallback, 9));

						deleteAdministrationsDialog.show();
					}
				} else
					groupCallback.invoke(this.response);
				break;
			// Kind 10 uses a GroupsRequestsActivity host, with the same guard and sheet as kind 0.
			case 10:
				final var groupsRequestsCallback = this.callback;
				if (message != null) {
					final var adm = (GroupsRequestsActivity) target;
					if (!adm.isFinishing() && !adm.isDestroyed()) {
						final var deleteAdministrationsDialog = new BottomSheetDialog(adm);
						final var binding = DialogBinding.inflate(adm.getLayoutInflater());
						deleteAdministrationsDialog.setContentView((LinearLayout) binding.root);
						((ImageView) binding.icon).setImageResource(2131165594);
						((ImageView) binding.icon).setVisibility(0);
						((TextView) binding.title).setText(2131952271);
						((TextView) binding.message).setText(2131952265);
						((MaterialButton) binding.positiveButton).setText(2131952223);

						((MaterialButton) binding.positiveButton).setOnClickListener(new ClickDispatcher(deleteAdministrationsDialog, adm, this.subject, (HashMap) this.params, groupsRequestsCallback, 10));

						deleteAdministrationsDialog.show();
					}
				} else
					groupsRequestsCallback.invoke(this.response);
				break;
			// Kind 11 uses a ProfileActivity host, with the same guard and sheet as kind 0.
			case 11:
				final var profileCallback = this.callback;
				if (message != null) {
					final var adm = (ProfileActivity) target;
					if (!adm.isFinishing() && !adm.isDestroyed()) {
						final var deleteAdministrationsDialog = new BottomSheetDialog(adm);
						final var binding = DialogBinding.inflate(adm.getLayoutInflater());
						deleteAdministrationsDialog.setContentView((LinearLayout) binding.root);
						((ImageView) binding.icon).setImageResource(2131165594);
						((ImageView) binding.icon).setVisibility(0);
						((TextView) binding.title).setText(2131952271);
						((TextView) binding.message).setText(2131952265);
						((MaterialButton) binding.positiveButton).setText(2131952223);

						((MaterialButton) binding.positiveButton).setOnClickListener(new ClickDispatcher(deleteAdministrationsDialog, adm, this.subject, (HashMap) this.params, profileCallback, 11));

						deleteAdministrationsDialog.show();
					}
				} else
					profileCallback.invoke(this.response);
				break;
			// Kind 12 uses a RoomActivity host, with the same guard and sheet as kind 0.
			case 12:
				final var roomCallback = this.callback;
				if (message != null) {
					final var adm = (RoomActivity) target;
					if (!adm.isFinishing() && !adm.isDestroyed()) {
						final var deleteAdministrationsDialog = new BottomSheetDialog(adm);
						final var binding = DialogBinding.inflate(adm.getLayoutInflater());
						deleteAdministrationsDialog.setContentView((LinearLayout) binding.root);
						((ImageView) binding.icon).setImageResource(2131165594);
						((ImageView) binding.icon).setVisibility(0);
						((TextView) binding.title).setText(2131952271);
						((TextView) binding.message).setText(2131952265);
						((MaterialButton) binding.positiveButton).setText(2131952223);

						((MaterialButton) binding.positiveButton).setOnClickListener(new ClickDispatcher(deleteAdministrationsDialog, adm, this.subject, (HashMap) this.params, roomCallback, 12));

						deleteAdministrationsDialog.show();
					}
				} else
					roomCallback.invoke(this.response);
				break;
			// Kind 13 uses a SettingsActivity host, with the same guard and sheet as kind 0.
			case 13:
				final var settingsCallback = this.callback;
				if (message != null) {
					final var adm = (SettingsActivity) target;
					if (!adm.isFinishing() && !adm.isDestroyed()) {
						final var deleteAdministrationsDialog = new BottomSheetDialog(adm);
						final var binding = DialogBinding.inflate(adm.getLayoutInflater());
						deleteAdministrationsDialog.setContentView((LinearLayout) binding.root);
						((ImageView) binding.icon).setImageResource(2131165594);
						((ImageView) binding.icon).setVisibility(0);
						((TextView) binding.title).setText(2131952271);
						((TextView) binding.message).setText(2131952265);
						((MaterialButton) binding.positiveButton).setText(2131952223);

						((MaterialButton) binding.positiveButton).setOnClickListener(new ClickDispatcher(deleteAdministrationsDialog, adm, this.subject, (HashMap) this.params, settingsCallback, 13));

						deleteAdministrationsDialog.show();
					}
				} else
					settingsCallback.invoke(this.response);
				break;
			// Kind 14 uses a TotalBlockActivity host. Like kind 1, it passes params without the
			// HashMap cast.
			case 14:
				final var totalBlockCallback = this.callback;
				if (message != null) {
					final var adm = (TotalBlockActivity) target;
					if (!adm.isFinishing() && !adm.isDestroyed()) {
						final var deleteAdministrationsDialog = new BottomSheetDialog(adm);
						final var binding = DialogBinding.inflate(adm.getLayoutInflater());
						deleteAdministrationsDialog.setContentView((LinearLayout) binding.root);
						((ImageView) binding.icon).setImageResource(2131165594);
						((ImageView) binding.icon).setVisibility(0);
						((TextView) binding.title).setText(2131952271);
						((TextView) binding.message).setText(2131952265);
						((MaterialButton) binding.positiveButton).setText(2131952223);

						((MaterialButton) binding.positiveButton).setOnClickListener(new ClickDispatcher(deleteAdministrationsDialog, adm, this.subject, this.params, totalBlockCallback, 14));

						deleteAdministrationsDialog.show();
					}
				} else
					totalBlockCallback.invoke(this.response);
				break;
			// Kind 15 uses a BlockedGroupTabFragment host. A fragment has no isFinishing, so the
			// guard is the fragment's own timeInterval flag, and the sheet is shown only while
			// that flag is false.
			case 15:
				final var blockedGroupCallback = this.callback;
				if (message != null) {
					final var likedTabFrg = (BlockedGroupTabFragment) target;
					if (!likedTabFrg.timeInterval) {
						// requireContext throws IllegalStateException when the fragment is not
						// attached. The flag checked above is not an attachment test, so the
						// fragment must still be attached when this runs.
						final var deleteAdministrationsDialog = new BottomSheetDialog(likedTabFrg.requireContext());
						// The layout is inflated with the fragment's own inflater, while the sheet
						// is built from requireContext.
						final var binding = DialogBinding.inflate(likedTabFrg.getLayoutInflater());
						deleteAdministrationsDialog.setContentView((LinearLayout) binding.root);
						((ImageView) binding.icon).setImageResource(2131165594);
						((ImageView) binding.icon).setVisibility(0);
						((TextView) binding.title).setText(2131952271);
						((TextView) binding.message).setText(2131952265);
						((MaterialButton) binding.positiveButton).setText(2131952223);

						((MaterialButton) binding.positiveButton).setOnClickListener(new ClickDispatcher(deleteAdministrationsDialog, likedTabFrg, this.subject, this.params, blockedGroupCallback, 15));

						deleteAdministrationsDialog.show();
					}
				} else
					blockedGroupCallback.invoke(this.response);
				break;
			// Kind 16 uses a GroupsTabFragment host. The sheet is shown only while the fragment's
			// viewDestroyed field is false; otherwise nothing happens and the callback is not
			// called.
			case 16:
				final var groupsTabCallback = this.callback;
				if (message != null) {
					final var likedTabFrg = (GroupsTabFragment) target;
					if (!likedTabFrg.viewDestroyed) {
						final var deleteAdministrationsDialog = new BottomSheetDialog(likedTabFrg.requireContext());
						final var binding = DialogBinding.inflate(likedTabFrg.getLayoutInflater());
						deleteAdministrationsDialog.setContentView((LinearLayout) binding.root);
						((ImageView) binding.icon).setImageResource(2131165594);
						((ImageView) binding.icon).setVisibility(0);
						((TextView) binding.title).setText(2131952271);
						((TextView) binding.message).setText(2131952265);
						((MaterialButton) binding.positiveButton).setText(2131952223);

						((MaterialButton) binding.positiveButton).setOnClickListener(new ClickDispatcher(deleteAdministrationsDialog, likedTabFrg, this.subject, (HashMap) this.params, groupsTabCallback, 17));

						deleteAdministrationsDialog.show();
					}
				} else
					groupsTabCallback.invoke(this.response);
				break;
			// The callback is cast to DorveLioResultHandler before it is handed to the dispatcher.
			// Any other callback type throws when the sheet is built.
			case 17:
				final var dorveLioCallback = this.callback;
				// The handler cast is reached only on this message branch. With a null message the
				// callback is invoked as a plain Function1, so any Function1 works there.
				if (message != null) {
					final var likedTabFrg = (DorveLioTabFragment) target;
					// This uses the same viewDestroyed guard as kind 16, applied to the
					// DorveLioTabFragment host.
					if (!likedTabFrg.viewDestroyed) {
						final var deleteAdministrationsDialog = new BottomSheetDialog(likedTabFrg.requireContext());
						final var binding = DialogBinding.inflate(likedTabFrg.getLayoutInflater());
						deleteAdministrationsDialog.setContentView((LinearLayout) binding.root);
						((ImageView) binding.icon).setImageResource(2131165594);
						((ImageView) binding.icon).setVisibility(0);
						((TextView) binding.title).setText(2131952271);
						((TextView) binding.message).setText(2131952265);
						((MaterialButton) binding.positiveButton).setText(2131952223);

						((MaterialButton) binding.positiveButton).setOnClickListener(new ClickDispatcher(deleteAdministrationsDialog, likedTabFrg, this.subject, (HashMap) this.params, (DorveLioResultHandler) dorveLioCallback, 18));

						deleteAdministrationsDialog.show();
					}
				} else
					dorveLioCallback.invoke(this.response);
				break;
			// Catches every kind not listed above, for example 18 or minus 1. When message is
			// non-null, target must then be a ReceivedTabFragment.
			default:
				final var receivedTabCallback = this.callback;
				if (message != null) {
					final var likedTabFrg = (ReceivedTabFragment) target;
					// The guard calls getNeedsRefresh, and the sheet is shown only while it
					// returns false. Otherwise nothing happens and the callback is not called.
					if (!likedTabFrg.getNeedsRefresh()) {
						final var deleteAdministrationsDialog = new BottomSheetDialog(likedTabFrg.requireContext());
						final var binding = DialogBinding.inflate(likedTabFrg.getLayoutInflater());
						deleteAdministrationsDialog.setContentView((LinearLayout) binding.root);
						((ImageView) binding.icon).setImageResource(2131165594);
						((ImageView) binding.icon).setVisibility(0);
						((TextView) binding.title).setText(2131952271);
						((TextView) binding.message).setText(2131952265);
						((MaterialButton) binding.positiveButton).setText(2131952223);

						((MaterialButton) binding.positiveButton).setOnClickListener(new ClickDispatcher(deleteAdministrationsDialog, likedTabFrg, this.subject, (HashMap) this.params, receivedTabCallback, 19));

						deleteAdministrationsDialog.show();
					}
				} else
					receivedTabCallback.invoke(this.response);
				break;
		}
	}
}
