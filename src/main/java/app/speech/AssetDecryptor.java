/*
 * Reads an encrypted text asset and returns its decrypted content as a string. The key is
 * AppUtils.cipherKeyHead followed by a string resource. readEncryptedAsset loads the whole file
 * into a byte array, and decryptAes runs AES in CBC mode with PKCS5 padding over it. Any failure
 * gives an empty string; I/O and other exceptions are also shown in a long toast and logged.
 */
package app.speech;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.vallenor.voice.translator.R;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AssetDecryptor {

    public static String loadEncryptedString(Context context) {
        return loadEncryptedString(context, "provider");
    }

    public static String loadEncryptedString(Context context, String fileName) {
        // Together the two parts must come to exactly 16 ASCII characters, or decryptAes returns
        // an empty string; for example, a 6-character head needs a 10-character resource.
        String key = AppUtils.cipherKeyHead + context.getResources().getString(R.string.image);
        return readEncryptedAsset(context, fileName, key);
    }

    private static String readEncryptedAsset(Context context, String fileName, String key) {
        InputStream inputStream = null;
        try {
            // Reads the asset named fileName plus ".txt", such as "provider.txt".
            inputStream = context.getAssets().open(fileName + ".txt");
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            // Closed here on success; each catch block closes it again on the failure paths.
            inputStream.close();
            return decryptAes(key, buffer);
        } catch (IOException e) {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            Toast.makeText(context, "File read Failed: " + e.toString(), Toast.LENGTH_LONG).show();
            Log.e("File", "File read failed: " + e.toString());
        } catch (Exception e) {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            Toast.makeText(context, "File  " + e.toString(), Toast.LENGTH_LONG).show();
            Log.e("File", e.toString());
        }
        return "";
    }

    private static String decryptAes(String secretKey, byte[] buffer) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // US-ASCII makes one byte per character, so the length check below counts characters.
        byte[] raw = secretKey.getBytes(Charset.forName("US-ASCII"));
        // Any other length returns an empty string, so this case gets no toast or log.
        if (raw.length != 16) {
            return "";
        }
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The IV is fixed rather than read from the file, so the asset must have been encrypted
        // with that same IV and hold only ciphertext.
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(new byte[16]));
        return new String(cipher.doFinal(buffer), Charset.forName("US-ASCII"));
    }
}
