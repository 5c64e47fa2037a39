package instant.aadhar.card.scanner.aadhar.card.maker.act;

import android.app.Dialog;
import android.support.v4.app.ActivityCompat;
import android.view.View;

/**
 * "Allow" button of the permission dialog: closes the dialog and asks again for the permissions
 * that the main screen checks.
 */
class AllowClickListener implements View.OnClickListener {
	final Activity_Slash slashActivity;
	private final Dialog dialog;

	AllowClickListener(Activity_Slash activity, Dialog dialog) {
		this.slashActivity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		this.dialog.dismiss();
		// Asks for camera and storage together under code 1, the code whose denial opens this
		// dialog again.
		ActivityCompat.requestPermissions(this.slashActivity, new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
	}
}
