/*
 * Hosts a WebView screen whose setup all happens in initInject: it reads the extras, configures
 * the WebView, loads the page and wires up the buttons. The fixedTitle flag set there decides
 * whether page titles from the WebChromeClient may replace the heading. The back key and the back
 * button share goBack, which steps through the page history before closing.
 */
package com.caltavio.ark.ui.login;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.caltavio.ark.R;
import com.caltavio.ark.base.BaseActivity;
import com.caltavio.ark.util.ScreentUtil;
import com.caltavio.ark.util.StringUtil;

/**
 * In-app web page (agreements, banners, notices, medal rules): loads the "url" extra. The "title"
 * extra is the heading; without one the page's own title is shown. Back steps back in the page
 * history first, close leaves at once.
 */
public class AgreementActivity extends BaseActivity {

    WebView webViewAgreement;
    TextView tvTitle;
    ImageView iv_back;
    ImageView iv_close;
    ProgressBar prbWeb;
    View vBottom;

    /**
     * True when the caller passed a non-empty title; then the page's own title is ignored.
     */
    private boolean fixedTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agreement;
    }

    @Override
    protected void initInject() {
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        fixedTitle = !StringUtil.isEmpty(title);
        if (fixedTitle) {
            tvTitle.setText(title);
        }
        // Keeps the page clear of the navigation bar.
        vBottom.getLayoutParams().height = ScreentUtil.getInstance().getNavigationBarHeight(this);

        WebSettings settings = webViewAgreement.getSettings();
        // The pages are script-routed ("#/pages/..."), so they need JavaScript and DOM storage.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Wide viewport with overview mode scales pages laid out for a wider screen down to fit.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webViewAgreement.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link, including links to other sites, opens inside this WebView rather
                // than in an outside browser.
                view.loadUrl(url);
                return true;
            }
        });
        webViewAgreement.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                prbWeb.setProgress(newProgress);
                // The bar hides once progress reaches 100 and shows again when the next page
                // starts loading.
                prbWeb.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (!fixedTitle) {
                    tvTitle.setText(title);
                }
            }
        });
        // Without a url extra the WebView stays blank.
        if (url != null) {
            webViewAgreement.loadUrl(url);
        }

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void goBack() {
        if (webViewAgreement.canGoBack()) {
            webViewAgreement.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        // Other keys keep their default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Destroys the WebView before the activity finishes tearing down, freeing its resources;
        // it must not be used after this.
        webViewAgreement.destroy();
        super.onDestroy();
    }
}
