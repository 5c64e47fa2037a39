package instant.aadhar.card.scanner.aadhar.card.maker.utils;

import android.widget.TextView;

public class TextHelper {
    // The DES key of AadharCardAdapter.decryptString.
    public static String desKey = "cardscan";

    // A null value leaves the view as it is.
    public static void setText(TextView view, String text) {
        if (text != null) {
            view.setText(text);
        }
    }
}
