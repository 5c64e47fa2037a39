/*
 * Later button of Activity_Slash's permission dialog. It closes the dialog without requesting
 * anything, so permissions stay as the user left them.
 */
package instant.aadhar.card.scanner.aadhar.card.maker.act;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
	final Activity_Slash slashActivity;
	private final Dialog dialog;

	DismissDialogListener(Activity_Slash activity, Dialog dialog) {
		this.slashActivity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		this.dialog.dismiss();
	}
}
