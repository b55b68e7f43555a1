/*
 * Opened with an intent whose title and url extras it reads. BaseActivity has already bound
 * webView before initData runs, so the view is ready to load.
 */
package com.telvevia.dict.ui.article;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.telvevia.dict.R;
import com.telvevia.dict.base.BaseActivity;

/**
 * Shows the "title" it is handed and loads its "url".
 */
public class ArticleDetailsActivity extends BaseActivity {

    @BindView(R.id.webView)
    WebView webView;

    @Override
    protected int getResourceId() {
        return R.layout.activity_article_details;
    }

    @Override
    protected void initData() {
        setTitle(getIntent().getStringExtra("title"));
        // Links open here, not in a browser.
        webView.setWebViewClient(new WebViewClient());
        // Runs after the client is set, so the client already handles this first load.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
