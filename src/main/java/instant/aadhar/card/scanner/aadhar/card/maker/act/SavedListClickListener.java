/*
 * Tap handler for the saved-cards tile. It forwards to openSavedList, which checks storage
 * permission before opening the list.
 */
package instant.aadhar.card.scanner.aadhar.card.maker.act;

import android.view.View;

class SavedListClickListener implements View.OnClickListener {
	final Activity_Slash slashActivity;

	SavedListClickListener(Activity_Slash activity) {
		this.slashActivity = activity;
	}

	@Override
	public void onClick(View view) {
		this.slashActivity.openSavedList(view);
	}
}
