/*
 * Static helpers plus app-wide state held in public static fields that other classes read and
 * write. The helpers cover JSON conversion through Gson with a fixed date pattern, reading and
 * writing the clipboard with a centered toast for errors or confirmation, hiding the soft
 * keyboard, and checking for a connected network. Each helper works only with the Context passed
 * to that call and does not keep it.
 */
package app.speech;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.GsonBuilder;

import java.util.ArrayList;

public class AppUtils {
    public static String translateUrlTemplate = "";
    public static boolean pickingFromLanguage = true;
    public static boolean expandNewestRow = false;
    public static ArrayList<String> speechLanguages = new ArrayList<>();
    public static String savedText = "";
    public static boolean forceOnlineSpeech = false;

    /**
     * AssetDecryptor starts its decryption key with cipherKeyHead, so changing it changes the key
     * used for the asset.
     */
    public static String cipherKeyHead = "PLACEHOLDER";
    public static String cipherKeyMiddle = "PLACEHOLDER";
    public static String cipherKeyTail = "PLACEHOLDER";

    public static String appTitle="Speak & Translate";
    public static String appName="Speak & Translate";

    /**
     * Built fresh on each call so fromJson and toJson share the same 12-hour date pattern with an
     * AM/PM marker.
     */
    private static GsonBuilder createJsonBuilder() {
        GsonBuilder builder = new GsonBuilder();
        builder.setDateFormat("M/d/yy hh:mm a");
        return builder;
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return createJsonBuilder()
                .create()
                .fromJson(json, clazz);
    }

    /**
     * Returns the first clip item's text. A missing clip, an empty clip or a non-text item throws
     * inside the try, which is caught and ends in the error toast and an empty string. A null
     * context returns an empty string with no toast.
     */
    public static String readClipboardText(Context context) {
        String error = "";
        if (context == null) {
            return error;
        }
        ClipboardManager clipboard = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            try {
                return clipboard.getPrimaryClip().getItemAt(0).getText()
                        .toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        AppUtils.showToast(context, "Error. Please try again!");
        return error;
    }

    public static String toJson(Object src) {
        return createJsonBuilder()
                .create()
                .toJson(src);
    }

    public static void hideKeyboard(Context context, EditText edt) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard tied to the EditText's window; the EditText must be attached, since
        // its window token is what is used.
        imm.hideSoftInputFromWindow(edt.getWindowToken(), 0);
    }

    public static void showToast(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Shows the caller's message only after the clip is set. A missing clipboard service gets the
     * error toast, and a null context does nothing.
     */
    public static void copyToClipboard(Context context, String label,
                                       String translatedText, String message) {
        if (context != null) {
            ClipboardManager clipboard = (ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(label, translatedText);
            if (clipboard == null) {
                showToast(context, "Error. Please try again!");

            } else {
                clipboard.setPrimaryClip(clip);
                showToast(context, message);
            }
        }
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = null;
        if (cm != null) {
            ni = cm.getActiveNetworkInfo();
        }
        // Counts as connected only when an active network exists and reports itself connected; a
        // missing ConnectivityManager gives false.
        return ni != null && ni.isConnected();
    }
}
