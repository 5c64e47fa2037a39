/*
 * Shows each stored card, held as a JSON object, as one freshly inflated list row with its text
 * fields, a QR image of its uid, and delete and share buttons. The constructor stores the hosting
 * activity in a static field, and the static helpers and both click listeners reach the activity
 * through it. Sharing runs captureView, then saveBitmapToStorage, which writes a PNG into a folder
 * on external storage and passes it to shareFile to open a send chooser. decryptString is a
 * standalone helper that turns Base64 DES text back into plain text.
 */
package instant.aadhar.card.scanner.aadhar.card.maker.act;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import instant.aadhar.card.scanner.aadhar.card.maker.R;
import instant.aadhar.card.scanner.aadhar.card.maker.utils.QrCodeGenerator;
import instant.aadhar.card.scanner.aadhar.card.maker.utils.TextHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.json.JSONObject;

public class AadharCardAdapter extends ArrayAdapter<JSONObject> {
    /**
     * These row fields hold only the views and values of the row most recently built by getView,
     * and each call overwrites them.
     */
    private TextView uidView;

    /**
     * Shared by every instance and by the static helpers; each new adapter overwrites it, so later
     * shares and deletes use the most recently constructed adapter's activity.
     */
    static Activity_SaveAadhar activity;

    /**
     * This is the same list handed to the superclass, so removing from it and then calling
     * notifyDataSetChanged changes what the list shows.
     */
    final ArrayList<JSONObject> cards;

    private String uid;

    private TextView nameView;

    private String name;

    private TextView genderView;

    private String gender;

    private TextView dobView;

    private String yearOfBirth;

    private TextView careOfView;

    private TextView postOfficeView;

    private TextView districtView;

    private TextView stateView;

    private String careOf;

    private String postOffice;

    private String district;

    private String state;

    private TextView vtcView;

    private TextView postalCodeView;

    private String postalCode;

    private TextView deleteButton;

    private ImageView qrCodeView;

    private String vtc;

    private TextView shareButton;

    public AadharCardAdapter(final Activity_SaveAadhar activity, final ArrayList<JSONObject> cards) {
        // -1 is passed as the layout resource because getView inflates its own row layout.
        super(activity, -1, cards);

        AadharCardAdapter.activity = activity;
        this.cards = cards;
    }

    /**
     * Copies the drawing cache into a new bitmap before the cache is disabled, so the returned
     * bitmap stays valid after the cache is dropped; the view must already be laid out for the
     * cache to hold its content.
     */
    public static Bitmap captureView(final View view) {
        view.setDrawingCacheEnabled(true);

        final Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());

        view.setDrawingCacheEnabled(false);

        return bitmap;
    }

    /**
     * Decodes the argument from Base64, then decrypts it with a DES key built from the UTF-8 bytes
     * of TextHelper.desKey, using the provider's default DES mode and padding; if any of the
     * caught exceptions occurs, the stack trace is printed and the input text is returned as it
     * came in.
     */
    public static String decryptString(String result) {
        try {
            final DESKeySpec keySpec = new DESKeySpec(TextHelper.desKey.getBytes("UTF8"));
            final SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            final SecretKey key = keyFactory.generateSecret(keySpec);

            final byte[] raw =  Base64.decode(result, Base64.DEFAULT);
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, key);
            final byte[] stringBytes = cipher.doFinal(raw);
            result = new String(stringBytes);

            return result;
        } catch(InvalidKeyException e){
            e.printStackTrace();
        } catch(UnsupportedEncodingException e){
            e.printStackTrace(); } catch(InvalidKeySpecException e){
            e.printStackTrace(); } catch(NoSuchAlgorithmException e){
            e.printStackTrace(); } catch(BadPaddingException e){
            e.printStackTrace(); } catch(NoSuchPaddingException e){
            e.printStackTrace(); } catch(IllegalBlockSizeException e){
            e.printStackTrace();
        }

        // Reached only after an exception, at which point result still holds the input text.
        return result;
    }

    /**
     * Writes the bitmap as a PNG to CardSaveds/fileName on external storage, creating the folder
     * if needed, and replaces any existing file with that name.
     */
    public static void saveBitmapToStorage(final Bitmap bitmap, final String fileName) {
        final File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "CardSaveds" );

        if (!folder.exists()) {
            folder.mkdirs();
        }

        final File cardFile = new File(folder, fileName);

        try {
            final FileOutputStream out = new FileOutputStream(cardFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 85, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Returning here means a file that failed to write is never shared.
            return;
        }

        shareFile(cardFile);
    }

    /**
     * Sends the image as a file Uri in an ACTION_SEND intent with an empty subject and empty text,
     * through a chooser started from the static activity; if no app can handle it, a toast is
     * shown instead.
     */
    private static void shareFile(final File file) {
        final Uri uri = Uri.fromFile(file);
        final Intent intent = new Intent();

        intent.setAction("android.intent.action.SEND");
        intent.setType("image/*");
        intent.putExtra("android.intent.extra.SUBJECT", "");
        intent.putExtra("android.intent.extra.TEXT", "");
        intent.putExtra("android.intent.extra.STREAM", uri);

        try {
            activity.startActivity(Intent.createChooser(intent, "Share Screenshot"));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "No App Available", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Checks the permission against the static activity rather than the adapter's own context.
     */
    final boolean hasPermission(final String permission) {
        return activity.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    @SuppressLint("ViewHolder")
    public View getView(int index, View view, ViewGroup group) {
        view = LayoutInflater.from(AadharCardAdapter.activity).inflate(R.layout.item_aadharcard, group, false);

        uidView = view.findViewById(R.id.txtUserIds);
        nameView = view.findViewById(R.id.txtUserNames);
        genderView = view.findViewById(R.id.txtGender);
        dobView = view.findViewById(R.id.txtDateOfBirth);
        // Each value is shown in the layout id named here, for example care-of goes to txtDistrict
        // and the postal code to txtShowImages, so any layout change must keep these pairs.
        careOfView = view.findViewById(R.id.txtDistrict);
        vtcView = view.findViewById(R.id.txtTehsildar);
        postOfficeView = view.findViewById(R.id.txtBloodGroup);
        districtView = view.findViewById(R.id.txtDistrict2);
        stateView = view.findViewById(R.id.txtState);
        postalCodeView = view.findViewById(R.id.txtShowImages);
        deleteButton = view.findViewById(R.id.txtDeleteCard);
        qrCodeView = view.findViewById(R.id.imageViewQrCode);
        shareButton = view.findViewById(R.id.txtShareCard);

        try {
            final JSONObject object = cards.get(index);

            uid = object.getString("uid");
            name = object.getString("name");
            gender = object.getString("gender");
            yearOfBirth = object.getString("yob");
            careOf = object.getString("co");
            vtc = object.getString("vtc");
            postOffice = object.getString("po");
            district = object.getString("dist");
            state = object.getString("state");
            postalCode = object.getString("pc");

            TextHelper.setText(uidView, uid);
            TextHelper.setText(nameView, name);
            TextHelper.setText(genderView, gender);
            TextHelper.setText(dobView, yearOfBirth);
            TextHelper.setText(careOfView, careOf);
            TextHelper.setText(vtcView, vtc);
            TextHelper.setText(districtView, district);
            TextHelper.setText(stateView, state);
            TextHelper.setText(postalCodeView, postalCode);
            TextHelper.setText(postOfficeView, postOffice);

            // The listener keeps this row's index, so it deletes whichever card was at that
            // position when the row was built.
            this.deleteButton.setOnClickListener(new DeleteClickListener(this, index));

            final LinearLayout linearLayout = view.findViewById(R.id.linearAadharCard);

            // Share captures only the linearAadharCard container inside this row.
            shareButton.setOnClickListener(new ShareClickListener(this, linearLayout));

            // The QR step has its own try block so that a failed encode still leaves the text and
            // buttons set.
            try {
                qrCodeView.setImageBitmap(QrCodeGenerator.encodeAsBitmap(uid, 300));
            }catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

}
