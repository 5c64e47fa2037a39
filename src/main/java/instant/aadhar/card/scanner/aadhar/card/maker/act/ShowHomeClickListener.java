/*
 * Cancel button on the scanned details. It returns Activity_Slash to its home layout without
 * saving.
 */
package instant.aadhar.card.scanner.aadhar.card.maker.act;

import android.view.View;

class ShowHomeClickListener implements View.OnClickListener {
	final Activity_Slash slashActivity;

	ShowHomeClickListener(Activity_Slash activity) {
		this.slashActivity = activity;
	}

	@Override
	public void onClick(View view) {
		this.slashActivity.showHomeLayout();
	}
}
