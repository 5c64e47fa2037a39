/*
 * Negative button of Activity_Slash's offline exit dialog. It only cancels the dialog, so the
 * activity keeps running.
 */
package instant.aadhar.card.scanner.aadhar.card.maker.act;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
	final Activity_Slash slashActivity;

	CancelDialogListener(Activity_Slash activity) {
		this.slashActivity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
