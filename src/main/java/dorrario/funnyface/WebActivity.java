/*
 * Shows a fixed privacy policy page in a WebView with JavaScript enabled.
 */
package dorrario.funnyface;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebActivity extends AppCompatActivity {

	private WebView webView;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_activity);

		webView = (WebView) findViewById(R.id.webView1);
		WebSettings ws = webView.getSettings();
		ws.setJavaScriptEnabled(true);
		webView.setWebViewClient(new LocalWebViewClient());
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.loadUrl("http://apps.example/privacy-policy.html");

	}

	/**
	 * Loads every followed link in the same WebView and returns true, so navigation stays inside
	 * this screen instead of going to an external browser.
	 */
	private class LocalWebViewClient extends WebViewClient{
		@SuppressWarnings("deprecation")
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}
}
