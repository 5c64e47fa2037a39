/*
 * Home button on Activity_ExitApps. It starts Activity_Slash again and then finishes the exit
 * screen, so the user returns to the main screen instead of leaving, and the exit screen is not
 * left on the back stack.
 */
package instant.aadhar.card.scanner.aadhar.card.maker.act;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

class OpenSlashClickListener implements View.OnClickListener {
	final Activity_ExitApps exitActivity;

	OpenSlashClickListener(Activity_ExitApps activity) {
		this.exitActivity = activity;
	}

	@Override
	@SuppressLint({"InlinedApi"})
	public void onClick(View view) {
		Intent intent = new Intent(this.exitActivity, Activity_Slash.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		this.exitActivity.startActivity(intent);
		this.exitActivity.finish();
	}
}
