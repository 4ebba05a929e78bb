/*
 * Bundles many unrelated roles into one class: a final int kind plus an untyped value field, with
 * each interface method casting value to the type that method needs. The constructor or kind
 * chosen therefore decides which methods can be called, and a mismatched call fails with
 * ClassCastException or NullPointerException. A few methods share state through value:
 * checkForeground and onSessionTick both read the same SessionTracker and can end in startSession.
 * toProto recurses into subtraces by wrapping each one in a fresh kind-7 holder, and
 * applyThemeOverlay finishes through applyActivityTheme.
 */
package app.holder;

import loader.AssetFetcher;
import loader.DismissHandler;
import loader.MessageSendHandler;
import loader.OptionsHandler;
import loader.ScrollHandler;
import loader.SelectionHandler;

import parcel.CreditsPurchaseHandler;

import layout.LayoutListener;
import layout.LayoutHolder;
import layout.LayoutParamsHolder;

import measurement.CharParser;
import measurement.ParseState;
import measurement.ErrorReporter;
import measurement.EventLogger;
import measurement.MetricsSink;
import measurement.EventSink;
import measurement.TimedBlobs;
import measurement.ConfigHolder;
import measurement.AppHolder;
import measurement.SessionTracker;
import measurement.EventRunnable;

import proto.PerfSessionData;
import proto.TraceData;
import proto.TraceDataBuilder;

import adsetup.AdRegistry;
import adsetup.AdsSettings;

import adservices.AnalyticsHolder;

import client.ClientHolder;
import client.InitCallback;

import clock.Clock;
import clock.ClockProvider;

import core.FirebaseOptionsHolder;

import factory.HolderFactory;

import inject.Provider;

import insets.InsetsHelper;

import metrics.TraceCounter;

import overlay.ReportController;

import perfsession.PerfSession;

import providers.TransportProvider;

import scheduling.DeviceFlag;
import scheduling.PriorityConfig;
import scheduling.TickListener;
import scheduling.TransportConfig;

import session.AppSession;

import taskcallback.ResultCallback;
import taskcallback.TaskCallback;

import themes.ThemeHelper;

import time.TimeSource;

import util.Intrinsics;

import compat.InsetsApi30;
import compat.SettingsRequestCallback;
import compat.ViewTagStore;

import accessibility.ViewEventListener;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ClipData;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContentInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsetsController;

import com.bumptech.glide.load.data.j;
import com.facebook.appevents.i_2;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.common.api.internal.t_2;
import com.google.android.gms.common.internal.J_2;
import com.google.android.gms.internal.ads.zzbcv;
import com.google.android.gms.internal.ads.zzcan;
import com.google.android.gms.internal.ads.zzfsc;
import com.google.android.gms.internal.ads.zzfwp;
import com.google.android.gms.internal.ads.zzfwq;
import com.google.android.gms.internal.fido.zzp;
import com.google.android.gms.internal.fido.zzs;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.firebase.perf.metrics.Trace;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import app.ui.actions.ActionHandler;

import transport.Encoding;
import transport.EventEnvelope;
import transport.Priority;
import transport.TransportFactory;

import app.ui.callbacks.MultiCallback;

import runtime.Transport;

public class ComponentHolder implements Provider, OptionsHandler, DismissHandler, t_2, LayoutListener, MetricsSink, EventSink, zzfsc, Continuation, zzfwq, ViewEventListener, SettingsRequestCallback {
    public static volatile ComponentHolder instance;
    /**
     * Fixed at construction; createFactory and toString branch on it, and the kind-only
     * constructor uses it to build a default value.
     */
    public final int kind;
    /**
     * Runtime type depends on the constructor used, for example a Trace for kind 7, a ContentInfo
     * for kind 28 or a SessionTracker for the session methods, and every accessor casts it without
     * checking.
     */
    public Object value;

    /**
     * Builds a default value per kind: 1 takes the shared clock, 3 a SelectionHandler with 500L, 4
     * a nested kind-3 holder, 8 an AdRegistry, and 25 a ConcurrentHashMap. For example, new
     * ComponentHolder(4).value is a holder whose value is SelectionHandler(500L).
     */
    public ComponentHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                TimeSource clock = ClockProvider.clock;
                this.value = clock;
                return;
            case 2:
            // Kind 2 shares this branch with every unlisted kind, so new ComponentHolder(7) ends
            // up holding an empty HashSet rather than a Trace.
            default:
                this.value = new HashSet();
                return;
            case 3:
                this.value = new SelectionHandler(500L);
                return;
            case 4:
                this.value = new ComponentHolder(3);
                return;
            case 8:
                AdRegistry registry = new AdRegistry();
                this.value = registry;
                // putAdMobBundle removes this same string again, so the two must stay identical.
                registry.testDevices.add("B3EEABB8EE11C2BE770B684D95219ECB");
                return;
            case 25:
                this.value = new ConcurrentHashMap();
                new AtomicInteger(0);
                return;
        }
    }

    /**
     * Leaves value null, so any accessor called before value is assigned throws
     * NullPointerException.
     */
    public ComponentHolder(int kind, boolean flag) {
        this.kind = kind;
    }

    /**
     * Only a string of exactly one character is parsed. Null, "" and "ab" all give
     * ParseState.UNINITIALIZED, while "x" gives CharParser.parse('x'). The result is wrapped with
     * kind 11.
     */
    public static ComponentHolder of(String string) {
        ParseState parseState;
        if (TextUtils.isEmpty(string) || string.length() > 1) {
            parseState = ParseState.UNINITIALIZED;
        } else {
            parseState = CharParser.parse(string.charAt(0));
        }
        return new ComponentHolder(parseState, 11);
    }

    @Override
    public void logEvent(String string, String string2, Bundle bundle) {
        // A non-empty name is rejected with IllegalStateException. Only an empty or null name
        // reaches the log call, which records "_err" under origin "auto" at the current wall-clock
        // time.
        boolean isEmpty = TextUtils.isEmpty(string);
        EventLogger eventLogger = (EventLogger) this.value;
        if (!isEmpty) {
            ((AppHolder) eventLogger.host).getClass();
            throw new IllegalStateException("Unexpected call on client side");
        }
        ((AppHolder) eventLogger.host).clock.getClass();
        eventLogger.logInternal("auto", "_err", bundle, true, true, System.currentTimeMillis());
    }

    /**
     * Expects a zzp client and a TaskCompletionSource. It wraps the source in a TaskCallback and
     * passes it, along with the handler stored by the kind-6 constructor, to the client's service.
     */
    @Override
    public void accept(Object obj, Object obj2) {
        zzp client = (zzp) obj;
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) obj2;
        TaskCallback callback = new TaskCallback(taskCompletionSource);
        ((zzs) client.getService()).zzc(callback, (CreditsPurchaseHandler) this.value);
    }

    @Override
    public Object get() {
        // Builds a TransportConfig from the clock given by the wrapped provider, with one
        // PriorityConfig for each of DEFAULT, HIGHEST and VERY_LOW.
        Clock clock = (Clock) ((Provider) this.value).get();
        HashMap map = new HashMap();
        Priority p0 = Priority.DEFAULT;
        Set set = Collections.emptySet();
        if (set == null) {
            throw new NullPointerException("Null flags");
        }
        Long l_30000L = 30000L;
        Long l86400000L = 86400000L;
        // DEFAULT gets 30000L and 86400000L with no flags, and HIGHEST differs only in its first
        // value, 1000L.
        map.put(p0, new PriorityConfig(l_30000L, l86400000L, set));
        Priority p1 = Priority.HIGHEST;
        Set set1 = Collections.emptySet();
        if (set1 == null) {
            throw new NullPointerException("Null flags");
        }
        Long l1000L = 1000L;
        map.put(p1, new PriorityConfig(l1000L, 86400000L, set1));
        Priority p2 = Priority.VERY_LOW;
        Set set2 = Collections.emptySet();
        if (set2 == null) {
            throw new NullPointerException("Null flags");
        }
        Set unmodifiableSet = Collections.unmodifiableSet(new HashSet(Arrays.asList(new DeviceFlag[]{DeviceFlag.DEVICE_IDLE})));
        if (unmodifiableSet == null) {
            throw new NullPointerException("Null flags");
        }
        // VERY_LOW uses 86400000L for both values and is the only entry that requires
        // DeviceFlag.DEVICE_IDLE.
        map.put(p2, new PriorityConfig(86400000L, 86400000L, unmodifiableSet));
        if (clock == null) {
            throw new NullPointerException("missing required property: clock");
        }
        // This compares only how many keys there are with how many constants Priority has. A
        // Priority with a fourth constant would make this throw IllegalStateException.
        if (map.keySet().size() < Priority.values().length) {
            throw new IllegalStateException("Not all priorities have been configured");
        }
        new HashMap();
        return new TransportConfig(clock, map);
    }

    @Override
    public ClipData getClip() {
        return ((android.view.ContentInfo) this.value).getClip();
    }

    /**
     * Returns false and leaves the view alone unless behavior.w accepts it. Otherwise the view is
     * pushed a full width off-screen, made transparent and passed to the handler if one is set.
     */
    @Override
    public boolean dismissView(View view) {
        SwipeDismissBehavior behavior = (SwipeDismissBehavior) this.value;
        boolean canSwipe = behavior.w(view);
        int offset = 0;
        if (canSwipe) {
            WeakHashMap tags = ViewTagStore.tags;
            // offset first works as a flag, 1 for right-to-left layout, and is then replaced by
            // the pixel distance.
            if (view.getLayoutDirection() == 1) {
                offset = 1;
            }
            int direction = behavior.e;
            // Direction 0 in RTL, or direction 1 in LTR, slides left by -width; every other
            // pairing slides right. For example, LTR with e == 0 on a 300-pixel-wide view gives
            // +300.
            if ((direction == 0 && offset != 0) || (direction == 1 && offset == 0)) {
                offset = -view.getWidth();
            } else {
                offset = view.getWidth();
            }
            view.offsetLeftAndRight(offset);
            view.setAlpha(0.0f);
            ActionHandler handler = behavior.b;
            if (handler != null) {
                handler.hideView(view);
            }
            return true;
        }
        return false;
    }

    /**
     * Forwards every argument unchanged to the stored ErrorReporter.
     */
    @Override
    public void onRequestFailed(String str, int status, IOException iOException, byte[] bArr, Map map) {
        ((ErrorReporter) this.value).handleResult(str, status, iOException, bArr, map);
    }

    @Override
    public int getFlags() {
        return ((android.view.ContentInfo) this.value).getFlags();
    }

    @Override
    public int getRemaining() {
        LayoutHolder layoutHolder = (LayoutHolder) this.value;
        // For example, an extent of 1000 with an end padding of 40 leaves 960.
        return layoutHolder.extent - layoutHolder.endPadding();
    }

    /**
     * Files the bundle under the adapter's class name. If the bundle's "_emulatorLiveAds" is true,
     * it also removes the test-device entry the kind-8 constructor added. The bundle must be
     * non-null, because getBoolean is called on it.
     */
    public void putAdMobBundle(Bundle bundle) {
        AdRegistry registry = (AdRegistry) this.value;
        registry.getClass();
        String name = AdMobAdapter.class.getName();
        registry.networkExtras.putBundle(name, bundle);
        if (AdMobAdapter.class.equals(AdMobAdapter.class) && bundle.getBoolean("_emulatorLiveAds")) {
            registry.testDevices.remove("B3EEABB8EE11C2BE770B684D95219ECB");
        }
    }

    @Override
    public android.view.ContentInfo getContentInfo() {
        return (android.view.ContentInfo) this.value;
    }

    @Override
    public int getSource() {
        return ((android.view.ContentInfo) this.value).getSource();
    }

    /**
     * Converts the wrapped Trace into TraceData: name, start time, duration up to the end
     * timestamp, the current value of each counter, subtraces converted recursively, attributes,
     * and a snapshot of the non-null sessions.
     */
    public TraceData toProto() {
        TraceDataBuilder builder = TraceData.newBuilder();
        builder.setName(((Trace) this.value).d);
        builder.setStartTime(((Trace) this.value).y_3.time);
        Trace trace = (Trace) this.value;
        builder.setDuration(trace.y_3.elapsedUntil(trace.z));
        for (TraceCounter counter : (Collection<TraceCounter>) ((Trace) this.value).e.values()) {
            builder.putCounter(counter.name, counter.count.get());
        }
        ArrayList arrayList = ((Trace) this.value).v;
        if (!arrayList.isEmpty()) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                // Each subtrace goes through a temporary kind-7 holder, so nested traces are
                // converted by this same method to any depth.
                builder.addSubtrace(new ComponentHolder((Trace) it.next(), 7).toProto());
            }
        }
        Map<String, String> attributes = ((Trace) this.value).getAttributes();
        // copyOnWrite comes before each direct change to builder.instance, so the change is made
        // on the builder's own writable message.
        builder.copyOnWrite();
        TraceData.mutableAttributes((TraceData) builder.instance).putAll(attributes);
        Trace sessionTrace = (Trace) this.value;
        List sessions;
        // Copying under the list's lock keeps other threads from changing it during iteration.
        // Null sessions are skipped, and the copy is made unmodifiable.
        synchronized (sessionTrace.u) {
            ArrayList arrayList2 = new ArrayList();
            for (PerfSession session : (List<PerfSession>) sessionTrace.u) {
                if (session != null) {
                    arrayList2.add(session);
                }
            }
            sessions = Collections.unmodifiableList(arrayList2);
        }
        PerfSessionData[] sessionData = PerfSession.toProtoArray(sessions);
        // A null array means no sessions were converted, so the sessions field is left untouched.
        if (sessionData != null) {
            builder.copyOnWrite();
            TraceData.addAllSessions((TraceData) builder.instance, (List) Arrays.asList(sessionData));
        }
        return (TraceData) builder.build();
    }

    /**
     * The handler argument is not read. Kind 2 expects an AssetManager in value and passes this
     * holder on as the fetcher source; every other kind expects value to be a ComponentHolder.
     */
    @Override
    public ScrollHandler createFactory(MessageSendHandler handler) {
        switch (this.kind) {
            case 2:
                return new AssetFetcher(0, (AssetManager) this.value, this);
            default:
                return new HolderFactory((ComponentHolder) this.value);
        }
    }

    /**
     * Resolves three theme attributes into one shared TypedValue, one after another. The overlay
     * is applied only when the second attribute resolves, and the activity theme step then reads
     * whatever the last resolve left.
     */
    public void applyThemeOverlay() {
        TypedValue typedValue = new TypedValue();
        Activity activity = (Activity) this.value;
        Resources.Theme theme = activity.getTheme();
        theme.resolveAttribute(2130904349, typedValue, true);
        if (theme.resolveAttribute(2130904347, typedValue, true)) {
            ThemeHelper.apply(activity, typedValue.resourceId);
        }
        theme.resolveAttribute(2130904080, typedValue, true);
        applyActivityTheme(theme, typedValue);
    }

    @Override
    public int getTopOffset(View view) {
        // The view's params must be LayoutParamsHolder or the cast throws. For example, top 100,
        // inset top 24 and margin 8 give 68.
        ViewGroup.MarginLayoutParams layoutParams = (LayoutParamsHolder) view.getLayoutParams();
        ((LayoutHolder) this.value).getClass();
        return (view.getTop() - ((LayoutParamsHolder) view.getLayoutParams()).insets.top) - layoutParams.topMargin;
    }

    @Override
    public com.bumptech.glide.load.data.e_2 openFetcher(AssetManager assetManager, String str) {
        return new j(assetManager, str, 1);
    }

    /**
     * Takes a TransportFactory from the stored provider and opens a JSON-encoded stream whose
     * transformer is a TickListener bound to this holder. It then schedules the session at DEFAULT
     * priority, with a MultiCallback(13) receiving the outcome.
     */
    public void sendSession(AppSession session) {
        TransportFactory factory = (TransportFactory) ((TransportProvider) this.value).get();
        Encoding encoding = new Encoding("json");
        TickListener transformer = new TickListener(this, 7);
        ((Transport) factory).send("FIREBASE_APPQUALITY_SESSION", encoding, transformer).schedule(new EventEnvelope(session, Priority.DEFAULT, null), new MultiCallback(13));
    }

    /**
     * The theme is set only when the attribute resolves to a nonzero resource id; an id of 0 is
     * treated as no resource.
     */
    public void applyActivityTheme(Resources.Theme theme, TypedValue typedValue) {
        if (theme.resolveAttribute(2130903984, typedValue, true)) {
            int resourceId = typedValue.resourceId;
            if (resourceId != 0) {
                ((Activity) this.value).setTheme(resourceId);
            }
        }
    }

    /**
     * Acts only when the stored session has expired at the current wall-clock time. The session
     * flag is set first, but a session starts only if the process importance is 100, which is
     * ActivityManager's foreground level. Otherwise the flag stays set for the next onSessionTick.
     */
    public void checkForeground() {
        SessionTracker tracker = (SessionTracker) this.value;
        tracker.ensureWorker();
        TimedBlobs prefs = tracker.prefs();
        AppHolder app = (AppHolder) tracker.host;
        app.clock.getClass();
        if (prefs.isExpired(System.currentTimeMillis())) {
            tracker.prefs().sessionFlag.set(true);
            ActivityManager.RunningAppProcessInfo runningAppProcessInfo = new ActivityManager.RunningAppProcessInfo();
            ActivityManager.getMyMemoryState(runningAppProcessInfo);
            if (runningAppProcessInfo.importance == 100) {
                tracker.logger().verbose.log("Detected application was in foreground");
                app.clock.getClass();
                startSession(System.currentTimeMillis());
            }
        }
    }

    @Override
    public View findChildView(int index) {
        return ((LayoutHolder) this.value).childAt(index);
    }

    /**
     * An expired session sets the flag and resets session state. lastActive is updated on every
     * tick, and a set flag, whether from this tick or an earlier check, starts a session at time.
     */
    public void onSessionTick(long time, boolean flag) {
        SessionTracker tracker = (SessionTracker) this.value;
        tracker.ensureWorker();
        tracker.ensureInitialized();
        if (tracker.prefs().isExpired(time)) {
            tracker.prefs().sessionFlag.set(true);
            ((AppHolder) tracker.host).sessionState().reset();
        }
        tracker.prefs().lastActive.set(time);
        if (tracker.prefs().sessionFlag.get()) {
            startSession(time);
        }
    }

    /**
     * A failed task does not fail the continuation. The error is logged and the token becomes
     * "NO_RECAPTCHA", and that token or the real result is passed to K on the stored value.
     */
    @Override
    public Object then(Task task) {
        boolean successful = task.isSuccessful();
        i_2 appEvents = (i_2) this.value;
        String token;
        if (!successful) {
            Throwable exception = task.getException();
            J_2.i(exception);
            Log.e("RecaptchaCallWrapper",
                    "Failed to get Recaptcha token, error - " + exception.getMessage()
                    + "\n\n Failing open with a fake token.");
            token = "NO_RECAPTCHA";
        } else {
            token = (String) task.getResult();
        }
        return appEvents.K(token);
    }

    @Override
    public String toString() {
        // Only kind 28 gets the ContentInfoCompat{...} form; every other kind falls back to
        // Object.toString.
        switch (this.kind) {
            case 28:
                return "ContentInfoCompat{" + ((android.view.ContentInfo) this.value) + "}";
            default:
                return super.toString();
        }
    }

    @Override
    public int getTotalCount() {
        return ((LayoutHolder) this.value).startPadding();
    }

    /**
     * Does nothing when the app is disabled. Otherwise the session id is time in whole seconds, so
     * 12345678 ms gives 12345. The id is stored as the "_sid" user property and in prefs, the
     * pending flag is cleared, and a "_s" event is logged.
     */
    public void startSession(long time) {
        SessionTracker tracker = (SessionTracker) this.value;
        tracker.ensureWorker();
        AppHolder app = (AppHolder) tracker.host;
        if (app.isEnabled()) {
            tracker.prefs().lastActive.set(time);
            app.clock.getClass();
            // elapsedRealtime feeds only the verbose log line; stored values use the time
            // argument.
            long elapsedRealtime = SystemClock.elapsedRealtime();
            tracker.logger().verbose.logWithValue("Session started, time", Long.valueOf(elapsedRealtime));
            long sessionId = time / 1000;
            tracker.events().setUserProperty(time, Long.valueOf(sessionId), "auto", "_sid");
            tracker.prefs().sessionId.set(sessionId);
            tracker.prefs().sessionFlag.set(false);
            Bundle bundle = new Bundle();
            bundle.putLong("_sid", sessionId);
            tracker.events().logEvent("auto", "_s", bundle, time);
            String referrer = tracker.prefs().referrer.get();
            // A "_ssr" event carrying the referrer is logged only when a non-empty referrer is
            // stored.
            if (TextUtils.isEmpty(referrer)) {
                return;
            }
            Bundle bundle2 = new Bundle();
            bundle2.putString("_ffr", referrer);
            tracker.events().logEvent("auto", "_ssr", bundle2, time);
        }
    }

    @Override
    public int getBottomOffset(View view) {
        ViewGroup.MarginLayoutParams layoutParams = (LayoutParamsHolder) view.getLayoutParams();
        ((LayoutHolder) this.value).getClass();
        // Mirrors getTopOffset downwards: bottom 400 with inset 16 and margin 8 gives 424.
        return view.getBottom() + ((LayoutParamsHolder) view.getLayoutParams()).insets.bottom + layoutParams.bottomMargin;
    }

    /**
     * Reports milliseconds elapsed since startTime, measured with currentTimeMillis, so startTime
     * must come from the same clock.
     */
    @Override
    public void zza(int code, long startTime) {
        ((AnalyticsHolder) this.value).listener.zzd(code, System.currentTimeMillis() - startTime);
    }

    @Override
    public void zzb(int code, long startTime, String str) {
        ((AnalyticsHolder) this.value).listener.zze(code, System.currentTimeMillis() - startTime, str);
    }

    /**
     * Adopts the event's non-empty id as the session id unless the config flag says otherwise. It
     * then posts a named callback to the executor based on the event code: 8152 opened, 8153
     * clicked, 8155 close. 8157 clears the session id, callback and shown state without posting
     * anything, and codes it does not list are ignored.
     */
    @Override
    public void zza(zzfwp zzfwp1) {
        ReportController controller = (ReportController) this.value;
        controller.getClass();
        if (!TextUtils.isEmpty(zzfwp1.zzb()) && !((Boolean) AdsSettings.instance.config.zza(zzbcv.zzle)).booleanValue()) {
            controller.sessionId = zzfwp1.zzb();
        }
        HashMap map = new HashMap();
        switch (zzfwp1.zza()) {
            case 8152:
                zzcan.zze.execute(new EventRunnable(controller, "onLMDOverlayOpened", map, 11, false));
                return;
            case 8153:
                zzcan.zze.execute(new EventRunnable(controller, "onLMDOverlayClicked", map, 11, false));
                return;
            case 8154:
            case 8156:
            case 8158:
            case 8159:
            default:
                return;
            case 8155:
                zzcan.zze.execute(new EventRunnable(controller, "onLMDOverlayClose", map, 11, false));
                return;
            case 8157:
                controller.sessionId = null;
                controller.callback = null;
                controller.overlayShown = false;
                return;
            case 8160:
            case 8161:
            case 8162:
                // For 8160 to 8162, the numeric code is passed as a string under "error", so
                // listeners can tell these three failures apart.
                map.put("error", String.valueOf(zzfwp1.zza()));
                zzcan.zze.execute(new EventRunnable(controller, "onLMDOverlayFailedToOpen", map, 11, false));
                return;
        }
    }

    /**
     * Only the handler is kept, as kind 6, for accept to pass along.
     */
    public ComponentHolder(ResultCallback callback, CreditsPurchaseHandler callbackHandler) {
        this.kind = 6;
        this.value = callbackHandler;
    }

    /**
     * ensureActive runs before the options are wrapped. value is assigned before the InitCallback
     * bound to this holder is registered.
     */
    public ComponentHolder(FirebaseOptionsHolder firebaseOptions) {
        this.kind = 22;
        firebaseOptions.ensureActive();
        ClientHolder clientHolder = new ClientHolder(firebaseOptions);
        this.value = clientHolder;
        com.google.android.gms.common.api.internal.c_2.b((Application) firebaseOptions.context.getApplicationContext());
        com.google.android.gms.common.api.internal.c_2.e.a(new InitCallback(this, 0));
    }

    public ComponentHolder(ConfigHolder configHolder) {
        this.kind = 12;
        J_2.i(configHolder);
        this.value = configHolder;
    }

    /**
     * A null activity is rejected with an error naming "activity"; applyThemeOverlay and
     * applyActivityTheme depend on this value.
     */
    public ComponentHolder(Activity activity) {
        this.kind = 23;
        Intrinsics.checkNotNull(activity, "activity");
        this.value = activity;
    }

    public ComponentHolder(ContentInfo info) {
        this.kind = 28;
        // getClass throws NullPointerException on null, so a kind-28 holder always has a
        // ContentInfo to delegate to.
        info.getClass();
        this.value = info;
    }

    public ComponentHolder(View view) {
        this.kind = 29;
        // From API 30 on, insets go through InsetsApi30 with the view attached; older versions
        // fall back to InsetsHelper.
        if (Build.VERSION.SDK_INT >= 30) {
            InsetsApi30 insetsApi30 = new InsetsApi30(view, 23);
            insetsApi30.view = view;
            this.value = insetsApi30;
        } else {
            this.value = new InsetsHelper(view, 23);
        }
    }

    /**
     * Always builds InsetsApi30 with no view, and WindowInsetsController itself exists only from
     * API 30.
     */
    public ComponentHolder(WindowInsetsController windowInsetsController) {
        this.kind = 29;
        InsetsApi30 insetsApi30 = new InsetsApi30(null, 23);
        insetsApi30.controller = windowInsetsController;
        this.value = insetsApi30;
    }

    /**
     * Used internally with kind 7 for traces and kind 11 for parsed states. Callers must pick a
     * kind whose methods match the runtime type of obj.
     */
    public ComponentHolder(Object obj, int kind) {
        this.kind = kind;
        this.value = obj;
    }
}
