/*
 * Opens a WebView screen in one of two modes, chosen by which extras the launching Intent carries:
 * start puts a url and a title, and startWithHtml puts only html. onCreate checks the html extra
 * first, so when html is present it wins and the title stays unset.
 */
package com.torlavio.aim.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.torlavio.aim.R;
import com.torlavio.aim.model.v1.ReportDetail;

/**
 * A full-screen WebView showing either a page at a url (with a title) or a report table's html.
 */
public class WebViewActivity extends BaseActivity {
    private static final String URL = "WebViewActivity.url";
    private static final String TITLE = "WebViewActivity.title";
    private static final String HTML = "WebViewActivity.html";

    public static void start(Activity activity, String url, String title) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra(URL, url);
        intent.putExtra(TITLE, title);
        activity.startActivity(intent);
    }

    /**
     * ReportDetail carries no title, so the screen keeps the app's label.
     */
    public static void startWithHtml(Activity activity, String html, ReportDetail reportDetail) {
        activity.startActivity(new Intent(activity, WebViewActivity.class).putExtra(HTML, html));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        WebView webView = (WebView) findViewById(R.id.web_view);
        String html = getIntent().getStringExtra(HTML);
        if (html != null) {
            // A null base url loads the html with no page origin, so relative links in it do not
            // resolve against any server; UTF-8 is the declared encoding of the string.
            webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        } else {
            setTitle(getIntent().getStringExtra(TITLE));
            webView.loadUrl(getIntent().getStringExtra(URL));
        }
    }
}
