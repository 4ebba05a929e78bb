/*
 * Wraps the User Messaging Platform consent state for one Context. The constructor fetches its
 * ConsentInformation, requestConsentUpdate asks for fresh consent info, and showPrivacyOptionsForm
 * opens the privacy options form. The same callback is handed to both the success and the failure
 * listener of the update request.
 */
package net.ellazo;

import relay.ListenerRelay;

import dispatch.CallbackDispatcher;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.content.Context;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import sync.InstanceHolder;

import kotlin.jvm.functions.Function0;

public final class ConsentManager {

	public static volatile ConsentManager instance;

	public static final InstanceHolder instanceLock=new InstanceHolder();
	public final ConsentInformation consentInformation;

	/**
	 * Throws if the platform returns null, so consentInformation is non-null once construction
	 * succeeds.
	 */
	public ConsentManager(Context context) {
		ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(context);
		Intrinsics.checkNotNullExpressionValue(consentInformation, "getConsentInformation(...)");
		this.consentInformation = consentInformation;
	}

	public final void requestConsentUpdate(Activity activity, Function0 callback) {
		Intrinsics.checkNotNullParameter(activity, "activity");
		// Debug settings built with no options set on the builder.
		ConsentDebugSettings params = new ConsentDebugSettings.Builder(activity).build();
		ConsentRequestParameters build = new ConsentRequestParameters.Builder().setConsentDebugSettings(params).build();
		CallbackDispatcher success = new CallbackDispatcher(activity, callback);
		ListenerRelay failure = new ListenerRelay(callback);
		// The request is asynchronous; its outcome arrives through the success dispatcher, which
		// also holds the activity, or through the failure relay.
		this.consentInformation.requestConsentInfoUpdate(activity, build, success, failure);
	}

	/**
	 * Shows the privacy options form; the listener hears when it is dismissed.
	 */
	public final void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener onDismissed) {
		Intrinsics.checkNotNullParameter(activity, "activity");
		UserMessagingPlatform.showPrivacyOptionsForm(activity, onDismissed);
	}
}
