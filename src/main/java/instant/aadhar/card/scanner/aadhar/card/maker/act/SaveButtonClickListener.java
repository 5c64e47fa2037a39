/*
 * Forwards a click to Activity_Slash.saveEntry and always passes that activity's saveButton, read
 * at click time, instead of the clicked view.
 */
package instant.aadhar.card.scanner.aadhar.card.maker.act;

import android.view.View;

class SaveButtonClickListener implements View.OnClickListener {
    SaveButtonClickListener(Activity_Slash slash) {
        slashActivity = slash;
    }

    final Activity_Slash slashActivity;

    @Override
    public void onClick(View view) {
        slashActivity.saveEntry(slashActivity.saveButton);
    }
}
