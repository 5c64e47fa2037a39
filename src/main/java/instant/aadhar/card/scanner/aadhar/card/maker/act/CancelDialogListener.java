package instant.aadhar.card.scanner.aadhar.card.maker.act;

import android.content.DialogInterface;

/**
 * "No" in the offline exit prompt: cancels the dialog and keeps the screen open.
 */
class CancelDialogListener implements DialogInterface.OnClickListener {
	final Activity_Slash slashActivity;

	CancelDialogListener(Activity_Slash con) {
		this.slashActivity = con;
	}

	@Override
	public void onClick(DialogInterface iDialog, int which) {
		iDialog.cancel();
	}
}
