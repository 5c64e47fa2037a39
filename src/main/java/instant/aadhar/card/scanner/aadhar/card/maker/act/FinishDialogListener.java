/*
 * Yes button of Activity_Slash's offline exit confirmation. It finishes the activity, and any
 * exception is caught so the tap does not crash the app.
 */
package instant.aadhar.card.scanner.aadhar.card.maker.act;

import android.annotation.SuppressLint;
import android.content.DialogInterface;

class FinishDialogListener implements DialogInterface.OnClickListener {
	final Activity_Slash slashActivity;

	FinishDialogListener(Activity_Slash activity) {
		this.slashActivity = activity;
	}

	@Override
	@SuppressLint({"InlinedApi"})
	public void onClick(DialogInterface dialog, int which) {
		try {
			this.slashActivity.finish();
		} catch (Exception ex) {
		}
	}
}
