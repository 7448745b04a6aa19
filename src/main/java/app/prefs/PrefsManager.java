/*
 * Wraps one SharedPreferences file named "SharedPref" behind a single instance that is created on
 * first use, with typed getters and setters and grouped settings for the source and target
 * language. Every write goes through one shared editor and is saved at once with commit(), which
 * writes synchronously on the calling thread. Language reads fall back to a string resource for
 * each key that has never been saved, and the toggle map defaults both of its flags to true.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.vallenor.voice.translator.R;

import java.util.HashMap;

public class PrefsManager {
   /**
    * Set on the first getInstance call and returned by every later call.
    */
   public static PrefsManager instance;
   private SharedPreferences.Editor editor;
   private SharedPreferences preferences;
   /**
    * MODE_PRIVATE keeps the file readable only by this app.
    */
   private int mode = Context.MODE_PRIVATE;
   private Context context;

   /**
    * Holds the application context, so the singleton keeps no Activity alive. The single editor is
    * reused for every write.
    */
   private PrefsManager(Context context) {
      this.context = context.getApplicationContext();
      this.preferences = this.context.getSharedPreferences("SharedPref", this.mode);
      this.editor = this.preferences.edit();
   }

   /**
    * Once the instance exists, the context passed to later calls is ignored.
    */
   public static PrefsManager getInstance(Context context) {
      if(instance == null) {
         instance = new PrefsManager(context);
      }

      return instance;
   }

   public int getInt(String key, int defaultValue) {
      return this.preferences.getInt(key, defaultValue);
   }

   public String getString(String key, String defaultValue) {
      return this.preferences.getString(key, defaultValue);
   }

   /**
    * Both keys read as true until they are saved.
    */
   public HashMap<String, Boolean> getToggleSettings() {
      HashMap<String, Boolean> settings = new HashMap<>();
      settings.put("is_daily", this.preferences.getBoolean("is_daily", true));
      settings.put("is_keep_history", this.preferences.getBoolean("is_keep_history", true));
      return settings;
   }

   /**
    * All five values are put and then committed in a single write, so they are saved together.
    */
   public void saveFromLanguage(String langId, String langCode, String countryCode, String flag, String language) {
      this.editor.putString("from_lang_id", langId);
      this.editor.putString("from_lang_code", langCode);
      this.editor.putString("from_country_code", countryCode);
      this.editor.putString("from_flag", flag);
      this.editor.putString("from_language", language);
      this.editor.commit();
   }

   public boolean getBoolean(String key, boolean defaultValue) {
      return this.preferences.getBoolean(key, defaultValue);
   }

   /**
    * Each key falls back to its own string resource, so the map always has five entries, even when
    * only some keys were saved.
    */
   public HashMap<String, String> getFromLanguage() {
      HashMap<String, String> map = new HashMap<>();
      map.put("from_lang_id", this.preferences.getString("from_lang_id", this.context.getResources().getString(R.string.from_lang_id)));
      map.put("from_lang_code", this.preferences.getString("from_lang_code", this.context.getResources().getString(R.string.from_lang_code)));
      map.put("from_country_code", this.preferences.getString("from_country_code", this.context.getResources().getString(R.string.from_lang_country_code)));
      map.put("from_flag", this.preferences.getString("from_flag", this.context.getResources().getString(R.string.from_lang_flag)));
      map.put("from_language", this.preferences.getString("from_language", this.context.getResources().getString(R.string.from_lang_name)));
      return map;
   }

   /**
    * Committed at once on the calling thread.
    */
   public void putString(String key, String value) {
      this.editor.putString(key, value);
      this.editor.commit();
   }

   /**
    * Same five-part layout as saveFromLanguage, under keys with a "to_" prefix.
    */
   public void saveToLanguage(String langId, String langCode, String countryCode, String flag, String language) {
      this.editor.putString("to_lang_id", langId);
      this.editor.putString("to_lang_code", langCode);
      this.editor.putString("to_country_code", countryCode);
      this.editor.putString("to_flag", flag);
      this.editor.putString("to_language", language);
      this.editor.commit();
   }

   public void putBoolean(String key, boolean value) {
      this.editor.putBoolean(key, value);
      this.editor.commit();
   }

   /**
    * Same fallback for each key as getFromLanguage, using the target-language resources.
    */
   public HashMap<String, String> getToLanguage() {
      HashMap<String, String> map = new HashMap<>();
      map.put("to_lang_id", this.preferences.getString("to_lang_id", this.context.getResources().getString(R.string.to_lang_id)));
      map.put("to_lang_code", this.preferences.getString("to_lang_code", this.context.getResources().getString(R.string.to_lang_code)));
      map.put("to_country_code", this.preferences.getString("to_country_code", this.context.getResources().getString(R.string.to_lang_country_code)));
      map.put("to_flag", this.preferences.getString("to_flag", this.context.getResources().getString(R.string.to_lang_flag)));
      map.put("to_language", this.preferences.getString("to_language", this.context.getResources().getString(R.string.to_lang_name)));
      return map;
   }
}
