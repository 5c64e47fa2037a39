/*
 * Robolectric tests of the saved-cards screen. Each test first grants some storage permissions and
 * seeds SavedDataStore with a JSON array. It then builds Activity_SaveAadhar and checks the list
 * rows, the empty text, the permission requests, deletions and the share intent. The QR image in
 * each row is read back with ZXing to prove it holds that card's uid. Which permissions are
 * granted before start decides what the screen asks for by itself.
 */
package instant.aadhar.card.scanner.aadhar.card.maker.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import instant.aadhar.card.scanner.aadhar.card.maker.R;
import instant.aadhar.card.scanner.aadhar.card.maker.util.SavedDataStore;

import java.io.File;
import java.util.Arrays;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Activity_SaveAadharTest {
    static final String WRITE = "android.permission.WRITE_EXTERNAL_STORAGE";
    static final String READ = "android.permission.READ_EXTERNAL_STORAGE";
    /**
     * Two cards: the first has all ten keys filled, and the second has only uid and name
     * non-empty, so both a full row and a mostly blank row are checked.
     */
    static final String TWO_CARDS = "[{\"uid\":\"123456789012\",\"name\":\"Asha Devi\",\"gender\":\"F\",\"yob\":\"1990\","
            + "\"co\":\"D/O Ram Lal\",\"vtc\":\"Rampur\",\"po\":\"Rampur PO\",\"dist\":\"Lucknow\",\"state\":\"Uttar Pradesh\","
            + "\"pc\":\"226001\"},{\"uid\":\"999988887777\",\"name\":\"Ravi\",\"gender\":\"\",\"yob\":\"\",\"co\":\"\","
            + "\"vtc\":\"\",\"po\":\"\",\"dist\":\"\",\"state\":\"\",\"pc\":\"\"}]";

    final Application app = RuntimeEnvironment.getApplication();

    /**
     * A null argument writes nothing, so the screen starts with whatever readAll gives for an
     * untouched store. The store is written before the activity is built so the data is there when
     * the screen loads. Idling the main looper lets queued work finish before any assert.
     */
    Activity_SaveAadhar start(String stored) {
        if (stored != null) {
            new SavedDataStore(app).writeAll(stored);
        }
        Activity_SaveAadhar activity = Robolectric.buildActivity(Activity_SaveAadhar.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Asks the adapter for a fresh view at the index, with null as the view to reuse. This does
     * not depend on which children the ListView has laid out.
     */
    static View row(Activity_SaveAadhar activity, int index) {
        ListView list = activity.findViewById(R.id.savedListViews);
        return list.getAdapter().getView(index, null, list);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Copies the image's pixels into a ZXing luminance source, then binarizes and decodes them. If
     * no QR code is found the decode throws, which fails the test.
     */
    static String decode(ImageView view) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    @Test
    public void listShowsEachCardWithQrCodeOfItsUid() throws Exception {
        shadowOf(app).grantPermissions(WRITE, READ);
        Activity_SaveAadhar activity = start(TWO_CARDS);
        ListView list = activity.findViewById(R.id.savedListViews);
        assertEquals(2, list.getAdapter().getCount());
        View first = row(activity, 0);
        // The ids do not match the card keys: co shows in txtDistrict, vtc in txtTehsildar, po in
        // txtBloodGroup, dist in txtDistrict2 and pc in txtShowImages.
        assertEquals(Arrays.asList("123456789012", "Asha Devi", "F", "1990", "D/O Ram Lal", "Rampur", "Rampur PO",
                "Lucknow", "Uttar Pradesh", "226001"), Arrays.asList(text(first, R.id.txtUserIds),
                text(first, R.id.txtUserNames), text(first, R.id.txtGender), text(first, R.id.txtDateOfBirth),
                text(first, R.id.txtDistrict), text(first, R.id.txtTehsildar), text(first, R.id.txtBloodGroup),
                text(first, R.id.txtDistrict2), text(first, R.id.txtState), text(first, R.id.txtShowImages)));
        // Round trip: the QR code drawn for the row decodes back to the card's uid.
        assertEquals("123456789012", decode(first.findViewById(R.id.imageViewQrCode)));
        View second = row(activity, 1);
        assertEquals("Ravi", text(second, R.id.txtUserNames));
        assertEquals("999988887777", decode(second.findViewById(R.id.imageViewQrCode)));
    }

    @Test
    public void noCardsShowTheEmptyText() {
        // Both a store never written (null) and an empty array "[]" must count as having no cards.
        for (String stored : new String[]{null, "[]"}) {
            Activity_SaveAadhar activity = start(stored);
            assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyTextView).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.savedListViews).getVisibility());
        }
    }

    @Test
    public void missingStoragePermissionsAreRequestedAndAnswered() {
        Activity_SaveAadhar activity = start(null);
        // With nothing granted, the screen asks for write and then read on its own while starting.
        assertEquals(Arrays.asList(WRITE, READ), Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));

        shadowOf(app).grantPermissions(WRITE);
        // Result 0 is PackageManager.PERMISSION_GRANTED and -1 is denied. Write is granted in the
        // app first, so the permission check and the delivered answer agree.
        activity.onRequestPermissionsResult(1, new String[]{WRITE}, new int[]{0});
        assertEquals("Permission Granted", ShadowToast.getTextOfLatestToast());
        // The rationale flag for read is set before the denied answer. The test expects only the
        // "Permission Denied" toast.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(READ, true);
        activity.onRequestPermissionsResult(1, new String[]{READ}, new int[]{-1});
        assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteRemovesTheCardFromStoreAndList() throws Exception {
        shadowOf(app).grantPermissions(WRITE, READ);
        Activity_SaveAadhar activity = start(TWO_CARDS);
        // Deleting row 0 must remove the first card from the stored JSON, not just from the list.
        // One card is left, so the empty text stays hidden.
        row(activity, 0).findViewById(R.id.txtDeleteCard).performClick();
        JSONArray stored = new JSONArray(new SavedDataStore(app).readAll());
        assertEquals(1, stored.length());
        assertEquals("999988887777", stored.getJSONObject(0).getString("uid"));
        ListView list = activity.findViewById(R.id.savedListViews);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("999988887777", text(row(activity, 0), R.id.txtUserIds));
        assertEquals(View.GONE, activity.findViewById(R.id.emptyTextView).getVisibility());

        // The second delete empties both. The stored text must be exactly "[]", not an empty
        // string, and the empty text appears.
        row(activity, 0).findViewById(R.id.txtDeleteCard).performClick();
        assertEquals("[]", new SavedDataStore(app).readAll());
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyTextView).getVisibility());
    }

    @Test
    public void shareWritesTheCardImageAndOffersItToSend() {
        shadowOf(app).grantPermissions(WRITE, READ);
        Activity_SaveAadhar activity = start(TWO_CARDS);
        ListView list = activity.findViewById(R.id.savedListViews);
        // This click goes to the child laid out in the ListView, not to a fresh adapter view, so
        // it reaches the row actually on screen.
        list.getChildAt(0).findViewById(R.id.txtShareCard).performClick();

        // The image must be written, non-empty, at this fixed path on external storage.
        File file = new File(Environment.getExternalStorageDirectory(), "CardSaveds/myAadharCardCopy.jpg");
        assertTrue(file.length() > 0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void shareWithoutBothStoragePermissionsRequestsThem() {
        // With only write granted, starting the screen asks for just the missing read. Pressing
        // share asks for both again, write first.
        shadowOf(app).grantPermissions(WRITE);
        Activity_SaveAadhar activity = start(TWO_CARDS);
        assertEquals(Arrays.asList(READ), Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        row(activity, 0).findViewById(R.id.txtShareCard).performClick();
        assertEquals(Arrays.asList(WRITE, READ), Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
    }
}
