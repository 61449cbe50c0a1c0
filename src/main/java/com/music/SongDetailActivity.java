/*
 * Loads a page into a WebView with JavaScript turned on and drives a progress bar from the page's
 * load progress. The WebView is destroyed when the activity is.
 */
package com.music;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.music.base.BaseCommonActivity;

import mp3.player.freemusic.R;

/**
 * Shows a track's web page ("url" extra) inside the app, titled with the "NAME" extra.
 */
public class SongDetailActivity extends BaseCommonActivity {
    private String mUrl;
    private String mName;
    private WebView mWebView;
    private ProgressBar mProgressBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate, which asks getTitleStr for the title.
        mUrl = getIntent().getStringExtra("url");
        mName = getIntent().getStringExtra("NAME");
        // Runs after both extras are read, since the title must already be known here.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_detail);
        mWebView = (WebView) findViewById(R.id.id_web_view);
        mProgressBar = (ProgressBar) findViewById(R.id.id_web_progress);

        mWebView.getSettings().setJavaScriptEnabled(true);
        // Links open in this view rather than in a browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                // Hidden at 100. Any later value below 100, such as a followed link starting to
                // load, shows the bar again.
                mProgressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
        // A missing "url" extra leaves the view blank instead of loading anything.
        if (mUrl != null) {
            mWebView.loadUrl(mUrl);
        }
    }

    @Override
    public String getTitleStr() {
        // Null when the intent carries no "NAME" extra.
        return mName;
    }

    @Override
    protected void onDestroy() {
        // Destroying frees the WebView's resources. Setting the field to null afterwards keeps the
        // destroyed view from being used again.
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
