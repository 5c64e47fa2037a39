// Stand-in for the support library's alert-dialog builder under its shrunk name; it hands on to the
// framework's AlertDialog.Builder.
package android.support.v7.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class t {
    private final AlertDialog.Builder builder;

    public t(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    // The message.
    public void b(CharSequence message) {
        builder.setMessage(message);
    }

    // Whether the dialog can be cancelled.
    public void a(boolean cancelable) {
        builder.setCancelable(cancelable);
    }

    // The positive button.
    public void a(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(text, listener);
    }

    // The negative button.
    public void b(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
    }

    // Creates the dialog.
    public AlertDialog b() {
        return builder.create();
    }
}
