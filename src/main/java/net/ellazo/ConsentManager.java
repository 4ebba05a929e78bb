package net.ellazo;

import relay.ListenerRelay;

import dispatch.CallbackDispatcher;

import checks.NullChecks;

import android.app.Activity;
import android.content.Context;

import app.holder.ComponentHolder;

import consent.DebugSettings;
import consent.RequestParameters;

import settings.DebugSettingsBuilder;

import sync.InstanceHolder;

import com.google.android.gms.internal.consent_sdk.zza;
import com.google.android.gms.internal.consent_sdk.zzj;

import providers.ValueProvider;

public final class ConsentManager {

	public static volatile ConsentManager instance;

	public static final InstanceHolder instanceLock=new InstanceHolder(23);
	public final zzj consentInformation;

	/**
	 * Consent information is resolved from the given context. The non-null check throws if none is
	 * returned.
	 */
	public ConsentManager(Context context) {
		zzj consentInformation = zza.zza(context).zzb();
		NullChecks.checkNotNullExpressionValue(consentInformation, "getConsentInformation(...)");
		this.consentInformation = consentInformation;
	}

	/**
	 * Each call builds new request parameters with debug settings from the activity. Success is
	 * routed through a CallbackDispatcher and failure through a ListenerRelay, and both get the
	 * same callback.
	 */
	public final void requestConsentUpdate(Activity activity, ValueProvider callback) {
		NullChecks.checkNotNullParameter(activity, "activity");
		DebugSettings params = new DebugSettingsBuilder(activity).build();
		ComponentHolder requestHolder = new ComponentHolder(5, false);
		requestHolder.value = params;
		RequestParameters build = new RequestParameters(requestHolder);
		CallbackDispatcher success = new CallbackDispatcher(this, activity, callback, 7);
		ListenerRelay failure = new ListenerRelay(callback, 20);
		this.consentInformation.requestConsentInfoUpdate(activity, build, success, failure);
	}
}
