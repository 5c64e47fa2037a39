/*
 * Tap handler for the scanner tile. It forwards to scanAadharCard, which checks camera permission
 * and network first.
 */
package instant.aadhar.card.scanner.aadhar.card.maker.act;

import android.view.View;

class ScanClickListener implements View.OnClickListener {
	final Activity_Slash slashActivity;

	ScanClickListener(Activity_Slash activity) {
		this.slashActivity = activity;
	}

	@Override
	public void onClick(View view) {
		this.slashActivity.scanAadharCard(view);
	}
}
