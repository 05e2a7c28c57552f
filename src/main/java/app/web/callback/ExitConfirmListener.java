/*
 * Exit-confirmation handler: the positive button finishes the held activity, while any other
 * button only dismisses the dialog and leaves the activity running.
 */
package app.web.callback;

import android.content.DialogInterface;

import com.example.hydcdapp.MainActivity;

public class ExitConfirmListener implements DialogInterface.OnClickListener {
	public MainActivity mainActivity;

	public ExitConfirmListener(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE)
			mainActivity.finish();
		else
			dialog.dismiss();
	}
}
