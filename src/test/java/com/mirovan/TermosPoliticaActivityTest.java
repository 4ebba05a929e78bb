/*
 * Exercises two WebView screens, one for the terms and one for the privacy policy, through
 * Robolectric's ShadowWebView, which records the last URL loaded and exposes the WebViewClient the
 * screen installed. Each test reads the first URL the screen requests. It then calls the client's
 * callbacks by hand to simulate a finished page or a network error, and checks the swipe-refresh
 * spinner and the local asset page the screen falls back to. The language comes from the device
 * configuration, so the second test sets the pt qualifier to get the Portuguese URL and asset.
 */
package com.mirovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

/** The terms and privacy pages in a WebView (other version; nothing opens them: started by their intents). */
@RunWith(RobolectricTestRunner.class)
public class TermosPoliticaActivityTest {

    @Test
    public void termsPageAsksForTheLanguageAndAFailedLoadShowsTheBundledEnglishPage() {
        TermosActivity activity = Robolectric.buildActivity(TermosActivity.class).setup().get();
        WebView webView = activity.findViewById(R.id.webView);
        SwipeRefreshLayout refresher = activity.findViewById(R.id.sr_itens);
        // No real network load happens under Robolectric, so the shadow is how the test reads
        // loaded URLs and drives the client's callbacks itself.
        ShadowWebView shadow = shadowOf(webView);
        assertEquals("Terms of use", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals("https://www.social-app.example/termos/mindex3/lan/en", shadow.getLastLoadedUrl());
        // The spinner is expected to keep running while the remote page loads, until a client
        // callback ends it.
        assertTrue(refresher.isRefreshing());

        // A host-lookup error simulates an offline device; the screen answers by loading its
        // bundled English page and by stopping and disabling the refresher.
        shadow.getWebViewClient().onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "no host", shadow.getLastLoadedUrl());

        assertEquals("file:///android_asset/tu-en.html", shadow.getLastLoadedUrl());
        assertFalse(refresher.isRefreshing());
        assertFalse(refresher.isEnabled());
    }

    @Test
    @Config(qualifiers = "pt")
    public void policyPageInPortugueseStopsTheSpinnerWhenLoadedAndFallsBackToThePortuguesePage() {
        PoliticaActivity activity = Robolectric.buildActivity(PoliticaActivity.class).setup().get();
        WebView webView = activity.findViewById(R.id.webView);
        SwipeRefreshLayout refresher = activity.findViewById(R.id.sr_itens);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals(activity.getString(R.string.politica_de_privacidade), ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals("https://www.policy-host.example/politica/mindex3/lan/pt", shadow.getLastLoadedUrl());

        // A successful finish on its own stops and disables the refresher, before any error
        // arrives.
        shadow.getWebViewClient().onPageFinished(webView, shadow.getLastLoadedUrl());
        assertFalse(refresher.isRefreshing());
        assertFalse(refresher.isEnabled());

        // An error after a finished load still switches to the bundled page, here the Portuguese
        // one because of the pt qualifier.
        shadow.getWebViewClient().onReceivedError(webView, WebViewClient.ERROR_CONNECT, "refused", shadow.getLastLoadedUrl());
        assertEquals("file:///android_asset/pp-pt.html", shadow.getLastLoadedUrl());
    }
}
