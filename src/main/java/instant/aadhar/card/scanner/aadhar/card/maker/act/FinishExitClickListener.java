/*
 * Exit button on Activity_ExitApps. Finishing that screen ends the back-press exit path.
 */
package instant.aadhar.card.scanner.aadhar.card.maker.act;

import android.view.View;

class FinishExitClickListener implements View.OnClickListener {
	final Activity_ExitApps exitActivity;

	FinishExitClickListener(Activity_ExitApps activity) {
		this.exitActivity = activity;
	}

	@Override
	public void onClick(View view) {
		this.exitActivity.finish();
	}
}
