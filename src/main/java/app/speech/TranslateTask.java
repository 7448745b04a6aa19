/*
 * Fetches a translation over HTTP off the main thread and hands the text to a listener. The text
 * and language codes come from setParams, not from the execute arguments, so setParams must be
 * called before execute. doInBackground builds the URL, reads the whole response, parses it and
 * turns any exception into an empty string. onPostExecute then passes that string to the listener
 * on the main thread.
 */
package app.speech;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;

public class TranslateTask extends AsyncTask<String, Void, String> {

    private TranslateListener listener;

    private String text = "";
    private String sourceLanguage = "";
    private String targetLanguage = "";

    public TranslateTask(Context context, TranslateListener listener) {
        // AppUtils.translateUrlTemplate must be non-null here. An empty value triggers a load from
        // assets, and later tasks reuse the loaded template.
        this.listener = listener;

        // The URL template is loaded once and kept in AppUtils.translateUrlTemplate for later
        // tasks.
        if (AppUtils.translateUrlTemplate.equals("")) {
            AppUtils.translateUrlTemplate = AssetDecryptor.loadEncryptedString(context);
        }
    }

    // Fills the URL template with the languages and the encoded text, then reads the response
    private String requestTranslation() throws IOException {
        // Here "##" takes the source and "**" the target, and the encoded text is appended at the
        // end. Example: source en, target es and text "hi there" give the filled template followed
        // by hi+there.
        String url = AppUtils.translateUrlTemplate.replace("##", sourceLanguage).replace("**", targetLanguage) + URLEncoder.encode(text, "UTF-8");

        Log.i("url", url);

        StringBuffer response = new StringBuffer();
        URL urlObject = new URL(url);
        HttpURLConnection connection = (HttpURLConnection) urlObject.openConnection();
        connection.setRequestProperty("User-Agent", "Mozilla/5.0");
        // Opening the input stream sends the request. An HTTP error status makes it throw an
        // IOException, which doInBackground catches.
        BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
        String inputLine;
        try {
            while ((inputLine = in.readLine()) != null) {
                response.append(inputLine);
            }
        } finally {
            // The reader is closed and the connection dropped even if reading fails.
            in.close();
            connection.disconnect();
        }
        return parseResponse(response.toString());
    }

    // Parsing the JSON Format
    private String parseResponse(String result) {
        // Expects a top-level array whose first element is a list of segments, each an array that
        // starts with a string. For [[["Hola","Hello"],["mundo","world"]]] the result is "Hola
        // mundo": the first strings are joined with spaces, nulls and the text "null" are skipped,
        // and the result is trimmed.
        JSONArray jsonArray = null;
        JSONArray response = null;
        String trans = "";
        try {
            response = new JSONArray(result);
            jsonArray = response.getJSONArray(0);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            String line = null;
            try {
                line = jsonArray.getJSONArray(i).getString(0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (line != null && !line.equals("null"))
                trans += " " + line;
        }
        return trans.trim();
    }

    @Override
    public String doInBackground(String... params) {
        // Runs on a background thread, and params are ignored.
        String translatedResult;

        try {
            translatedResult = requestTranslation();
        } catch (Exception e) {
            e.printStackTrace();
            translatedResult = "";
        }

        return translatedResult;
    }

    @Override
    public void onPostExecute(String result) {
        // Runs on the main thread. The listener receives an empty string when the request or
        // parsing failed.
        listener.onTranslated(result);
    }

    public void setParams(String text, String sourceLanguage, String targetLanguage) {
        this.text = text;
        this.sourceLanguage = sourceLanguage;
        this.targetLanguage = targetLanguage;
    }

    public interface TranslateListener {
        void onTranslated(String translation);
    }
}
