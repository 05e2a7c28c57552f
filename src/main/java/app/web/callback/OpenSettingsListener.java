/*
 * Dialog button handler that opens the system settings screen through the held activity. It does
 * this for any button pressed, without checking which and without dismissing the dialog.
 */
package app.web.callback;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.example.hydcdapp.MainActivity;

public class OpenSettingsListener implements DialogInterface.OnClickListener {
	public MainActivity mainActivity;

	public OpenSettingsListener(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		mainActivity.startActivity(new Intent(Settings.ACTION_SETTINGS));
	}
}
