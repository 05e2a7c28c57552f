/*
 * Dialog button handler that closes its own dialog, whichever button was pressed.
 */
package app.web.callback;

import android.content.DialogInterface;

import com.example.hydcdapp.MainActivity;

public class DismissDialogListener implements DialogInterface.OnClickListener {
	public DismissDialogListener(MainActivity mainActivity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
