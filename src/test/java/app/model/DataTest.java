/*
 * Round-trips the model classes through a Parcel and through AppUtils JSON, and checks HistoryDb's
 * language lookup. A Simplified Chinese LanguageInfo with its locale built is the shared fixture,
 * and restored objects are compared field by field. The two paths differ on the selected flag: the
 * parcel brings it back false while JSON keeps it true.
 */
package app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.os.Parcel;

import com.vallenor.translator.voice.all.activities.AppTest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.speech.AppUtils;
import app.speech.HistoryDb;

public class DataTest extends AppTest {
    /**
     * A fresh copy per call, with buildLocale run so getLocale has a value to compare.
     */
    private static LanguageInfo chinese() {
        LanguageInfo language = new LanguageInfo(12, "zh", "CN", "flag_cn", "Chinese (Simplified)", true);
        language.buildLocale();
        return language;
    }

    /**
     * Not JUnit's identity check: it compares fields one by one, leaving out isSelected because
     * the parcel and JSON paths treat it differently.
     */
    private static void assertSame(LanguageInfo expected, LanguageInfo actual) {
        assertEquals(expected.getRank(), actual.getRank());
        assertEquals(expected.getLanguage(), actual.getLanguage());
        assertEquals(expected.getCountry(), actual.getCountry());
        assertEquals(expected.getVariant(), actual.getVariant());
        assertEquals(expected.getDisplayName(), actual.getDisplayName());
        assertEquals(expected.getLocale(), actual.getLocale());
    }

    @Test
    public void languagesAndTranslationsComeBackWholeFromAParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(new Translation("你好", chinese()), 0);
        // Rewinds to the start so the read sees the object just written.
        parcel.setDataPosition(0);
        // The class loader lets readParcelable find the Translation class and its creator.
        Translation back = parcel.readParcelable(Translation.class.getClassLoader());
        assertEquals("你好", back.getText());
        assertSame(chinese(), back.getLanguage());
        // The locale is rebuilt from the language and country fields, giving zh_CN.
        assertEquals(new Locale("zh", "CN"), back.getLanguage().getLocale());
        assertFalse(back.getLanguage().isSelected());
    }

    @Test
    public void historyAndRecentListsComeBackWholeFromJson() {
        TranslationList history = new TranslationList();
        history.setItems(new ArrayList<>(Arrays.asList(new Translation("Water", chinese()), new Translation("水", chinese()))));
        // TranslationList keeps its order through JSON, so index 1 is still the second
        // translation.
        TranslationList back = AppUtils.fromJson(AppUtils.toJson(history), TranslationList.class);
        assertEquals("水", back.getItems().get(1).getText());
        assertSame(chinese(), back.getItems().get(0).getLanguage());

        LanguageInfoList recent = new LanguageInfoList();
        recent.setItems(new ArrayList<>(Arrays.asList(chinese())));
        LanguageInfo restored = AppUtils.fromJson(AppUtils.toJson(recent), LanguageInfoList.class).getItems().get(0);
        assertSame(chinese(), restored);
        assertTrue(restored.isSelected());
    }

    @Test
    public void historyDbFindsARecordedLanguageIgnoringCase() {
        HistoryDb db = HistoryDb.getInstance(RuntimeEnvironment.getApplication());
        assertFalse(db.hasLanguage("Serbian"));
        ContentValues row = new ContentValues();
        row.put("input_language", "Serbian");
        // insertRow returns a positive row id on success; only input_language is filled in.
        assertTrue(db.insertRow("tbl_history", null, row) > 0);
        // The uppercase query still matches the stored "Serbian", a different name does not, and a
        // null query answers false instead of throwing.
        assertTrue(db.hasLanguage("SERBIAN"));
        assertFalse(db.hasLanguage("Spanish"));
        assertFalse(db.hasLanguage(null));
    }
}
