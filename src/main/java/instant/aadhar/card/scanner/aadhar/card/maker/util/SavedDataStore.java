package instant.aadhar.card.scanner.aadhar.card.maker.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The saved cards, as one JSON array text in the app's private preferences.
 */
public class SavedDataStore {
    private final SharedPreferences preferences;

    public SavedDataStore(Context context) {
        preferences = context.getSharedPreferences("saved_cards", Context.MODE_PRIVATE);
    }

    /**
     * Gives "" before the first save, which is not a JSON array.
     */
    public String readAll() {
        return preferences.getString("cards", "");
    }

    /**
     * The whole list is replaced; callers pass every card.
     */
    public void writeAll(String cards) {
        preferences.edit().putString("cards", cards).apply();
    }
}
