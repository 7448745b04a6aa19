/*
 * Robolectric tests for SettingView, which shows the saved from and to languages, writes the
 * is_keep_history and autospeak toggles, and fills a banner and a native ad slot. It also opens
 * the language picker for either side and clears saved history. The language rows use request code
 * 1221 like MainView and mark the side through AppUtils.pickingFromLanguage, and the labels are
 * reloaded from preferences when an OK result comes back.
 */
package com.vallenor.translator.voice.all.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;

import com.facebook.ads.AdView;
import com.vallenor.voice.translator.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.prefs.PrefsManager;
import app.speech.AppUtils;

public class SettingViewTest extends AppTest {
    private static PrefsManager prefs() {
        return PrefsManager.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void settingsShowLanguagesSaveTogglesAndFillTheAdSlots() {
        // Only the to side is saved beforehand, so the from side shows the English default next to
        // Serbian; both toggles start in the on position.
        prefs().saveToLanguage("58", "sr", "RS", "flag_rs", "Serbian");
        SettingView settings = start(SettingView.class);
        assertEquals("English", settings.fromText.getText().toString());
        assertEquals("Serbian", settings.toText.getText().toString());
        assertEquals(R.drawable.flag_us, shadowOf(settings.fromFlag.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.flag_rs, shadowOf(settings.toFlag.getDrawable()).getCreatedFromResId());
        assertTrue(settings.keepHistoryOnBtn.isChecked());
        assertTrue(settings.autoSpeakOnBtn.isChecked());

        // Each toggle writes its preference at once and toasts; each getBoolean default is the
        // opposite of the expected value, so a missing write fails the check.
        click(settings.keepHistoryOffBtn);
        assertEquals(settings.getString(R.string.history_off), toast());
        assertFalse(prefs().getBoolean("is_keep_history", true));
        click(settings.autoSpeakOffBtn);
        assertEquals(settings.getString(R.string.autospeak_off), toast());
        assertFalse(prefs().getBoolean("autospeak", true));
        click(settings.autoSpeakOnBtn);
        assertTrue(prefs().getBoolean("autospeak", false));

        assertTrue(((LinearLayout) settings.findViewById(R.id.banner_container)).getChildAt(0) instanceof AdView);
        // The native ad container holds one child, whose call-to-action view is invisible.
        ViewGroup nativeAd = settings.findViewById(R.id.native_ad_container);
        assertEquals(1, nativeAd.getChildCount());
        assertEquals(View.INVISIBLE, nativeAd.findViewById(R.id.native_ad_call_to_action).getVisibility());
    }

    @Test
    public void languageRowsOpenThePickerForTheirSideAndReloadOnReturn() {
        SettingView settings = start(SettingView.class);
        // Both rows start SlectLangTo with request code 1221, and only the static flag differs
        // between the from and to sides.
        click(settings.fromLangLayout);
        ShadowActivity.IntentForResult request = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(SlectLangTo.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(1221, request.requestCode);
        assertTrue(AppUtils.pickingFromLanguage);
        click(settings.toLangLayout);
        request = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(1221, request.requestCode);
        assertFalse(AppUtils.pickingFromLanguage);

        // German is written to preferences before the result arrives, so the RESULT_OK handling
        // shows it, while RESULT_CANCELED toasts general_error.
        prefs().saveToLanguage("24", "de", "DE", "flag_de", "German");
        shadowOf(settings).receiveResult(request.intent, Activity.RESULT_OK, new Intent());
        assertEquals("German", settings.toText.getText().toString());
        assertEquals(R.drawable.flag_de, shadowOf(settings.toFlag.getDrawable()).getCreatedFromResId());
        shadowOf(settings).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertEquals(settings.getString(R.string.general_error), toast());
    }

    @Test
    public void clearHistoryEmptiesItAndBackReturnsToMainView() {
        // History is seeded with an empty item list, and the first AppCompatButton in the window
        // is clicked. Afterwards the key holds an empty string rather than being absent, since the
        // "x" default is not returned.
        prefs().putString("saved_translation_data", "{\"items\":[]}");
        SettingView settings = start(SettingView.class);
        click(find(settings.getWindow().getDecorView(), AppCompatButton.class));
        assertEquals("", prefs().getString("saved_translation_data", "x"));
        assertEquals(settings.getString(R.string.history_cleared), toast());
        // Back from settings starts MainView and finishes SettingView.
        settings.onBackPressed();
        assertEquals(MainView.class.getName(), nextStarted(settings).getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }
}
