/*
 * Keeps navigation inside the WebView: each link is loaded into the same view, and returning true
 * marks it as handled.
 */
package app.web.callback;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.hydcdapp.MainActivity;

public class PageViewClient extends WebViewClient {
	public PageViewClient(MainActivity mainActivity) {
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
