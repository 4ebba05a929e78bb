/*
 * onCreate sets up the toolbar, starts the refresh spinner and loads a remote page chosen by the
 * raw device language code. The WebViewClient stops and disables the spinner when a page finishes
 * or when the fallback is loaded. Both error callbacks end in the older one, which chooses between
 * a Portuguese and an English asset page.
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

/**
 * Shows the privacy policy from the web in the device language. A main page load error swaps in a bundled
 * asset page.
 */
public class PoliticaActivity extends AppCompatActivity {

    /**
     * The tag that onDestroy passes to cancelRequests.
     */
    public final String listenerTag = "PoliticaActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_termos_politica);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PoliticaActivity.this.finish();
            }
        });
        toolbar.setTitle(R.string.politica_de_privacidade);

        WebView webView = findViewById(R.id.webView);
        final SwipeRefreshLayout srItens = findViewById(R.id.sr_itens);
        srItens.setColorSchemeColors(getResources().getColor(R.color.colorPrimary),
                getResources().getColor(R.color.textColorPrimary));
        // The spinner keeps running until one of the client callbacks below stops it.
        srItens.setRefreshing(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                srItens.setRefreshing(false);
                // Disabling the layout ends pull-to-refresh after the first load, so swiping
                // cannot reload the page.
                srItens.setEnabled(false);
            }

            @Override
            @TargetApi(android.os.Build.VERSION_CODES.M)
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // On API 23+ this fires for any failed resource, not only the main page. It
                // forwards to the older callback so both paths share the fallback, for the main
                // page only.
                if (request.isForMainFrame()) {
                    onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Only Portuguese has its own asset; any other language, for example "de", gets
                // the English page.
                String lang = (Locale.getDefault().getLanguage().equals("pt")) ? "pt" : "en";

                // The local page replaces the failed one in the same WebView.
                view.loadUrl("file:///android_asset/pp-" + lang + ".html");

                srItens.setRefreshing(false);
                srItens.setEnabled(false);
            }
        });

        // The remote URL uses the unmapped language code, unlike the fallback, which maps every
        // language except "pt" to "en".
        String lang = Locale.getDefault().getLanguage();
        String url = "https://www.policy-host.example/politica/mindex3/lan/" + lang;
        webView.loadUrl(url);
    }

    @Override
    public void onDestroy() {
        // Cancels any requests queued under this activity's tag during teardown.
        RequestManager.getInstance(this).cancelRequests(listenerTag);
        super.onDestroy();
    }

}
