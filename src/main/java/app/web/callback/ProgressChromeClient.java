/*
 * Passes WebView loading progress to the activity. Each value is stored first, then the progress
 * indicator is shown below 100 and hidden at 100.
 */
package app.web.callback;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.example.hydcdapp.MainActivity;

public class ProgressChromeClient extends WebChromeClient {
	public MainActivity mainActivity;

	public ProgressChromeClient(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// Store before showing so that showProgress reads the newest value.
		MainActivity.setProgressValue(mainActivity, newProgress);
		if (newProgress < 100)
			mainActivity.showProgress(MainActivity.getProgress(mainActivity));
		else
			mainActivity.hideProgress();
	}
}
