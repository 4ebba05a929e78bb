/*
 * Shows the terms of use in a WebView. It loads a remote page whose path ends with the device
 * language and falls back to a bundled HTML asset when the main page fails. The SwipeRefreshLayout
 * serves only as a loading indicator: it spins from the start until the page finishes or errors,
 * then is switched off.
 */
package com.mirovan;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.app.network.RequestManager;

import java.util.Locale;

public class TermosActivity extends AppCompatActivity {
    /**
     * Tag passed to the cancel call in onDestroy.
     */
    public final String requestTag = "TermosActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_termos_politica);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.setTitle(R.string.termos_de_uso);

        final WebView webView = (WebView) findViewById(R.id.webView);
        final SwipeRefreshLayout refresher = (SwipeRefreshLayout) findViewById(R.id.sr_itens);
        refresher.setColorSchemeColors(getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.textColorPrimary));
        // The spinner starts at once and is cleared by either onPageFinished or the error
        // fallback.
        refresher.setRefreshing(true);
        webView.setWebViewClient(new WebViewClient() {
            // The API 23+ overload forwards to the older one so both paths share the fallback. It
            // also fires for failed subresources, so only a failed main page swaps in the local page.
            @TargetApi(23)
            @Override
            public void onReceivedError(final WebView web, final WebResourceRequest request, final WebResourceError error) {
                if (request.isForMainFrame()) {
                    onReceivedError(web, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                final String lang = Locale.getDefault().getLanguage();
                // Only "pt" picks the Portuguese asset; any other language, for example "es",
                // falls back to tu-en.html.
                view.loadUrl("file:///android_asset/tu-" + (lang.equals("pt") ? "pt" : "en") + ".html");
                refresher.setRefreshing(false);
                // No refresh listener is set, so swiping is disabled once loading ends rather than
                // leaving an inert gesture.
                refresher.setEnabled(false);
            }

            @Override
            public void onPageFinished(final WebView web, final String url) {
                refresher.setRefreshing(false);
                refresher.setEnabled(false);
            }
        });
        // The remote path ends with the default locale's language code, for example ".../lan/pt".
        webView.loadUrl("https://www.social-app.example/termos/mindex3/lan/" + Locale.getDefault().getLanguage());
    }

    @Override
    public void onDestroy() {
        RequestManager.getInstance(this).cancelRequests(requestTag);
        super.onDestroy();
    }
}
