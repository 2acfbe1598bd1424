/*
 * Robolectric tests for the QuickCall pop-up, which shows up to three saved name and number pairs
 * and lets the user dial them. Each test first seeds the "Contacts" preferences through start and
 * then builds the activity, so stored values must be written before setup runs. Key names and the
 * preferences accessor come from SaveListTest. The tests check the "No Records" fallback text, the
 * floating window size, the ACTION_CALL intents and the toast shown for a missing number.
 */
package com.brametro.shinecontacts_quickcontacts;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuickCallTest {
    static final int[] TEXTS = {R.id.textView, R.id.textView2, R.id.textView3, R.id.textView4, R.id.textView5, R.id.textView6};
    static final int[] CALLS = {R.id.imageView2, R.id.imageView3, R.id.imageView4};

    QuickCall start(String... saved) {
        SharedPreferences.Editor e = SaveListTest.contacts().edit();
        // Values map onto KEYS by position, so start("Ann", "111") fills only Name1 and No1; more
        // than six values would run past KEYS.
        for (int i = 0; i < saved.length; i++) e.putString(SaveListTest.KEYS[i], saved[i]);
        // commit writes synchronously, so the activity built on the next line already sees the
        // values.
        e.commit();
        return Robolectric.buildActivity(QuickCall.class).setup().get();
    }

    @Test
    public void popUpShowsSavedContactsOrNoRecords() {
        QuickCall a = start("Ann", "111", "Bob");
        // Only the first three keys are seeded, so the last three views are expected to show the
        // fallback text.
        String[] shown = {"Ann", "111", "Bob", "No Records", "No Records", "No Records"};
        for (int i = 0; i < 6; i++) assertEquals(shown[i], ((TextView) a.findViewById(TEXTS[i])).getText().toString());

        assertTrue(a.getWindow().isFloating());
        DisplayMetrics dm = new DisplayMetrics();
        a.getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = a.getWindow().getAttributes();
        // The cast truncates, so a 1001-pixel-wide display gives 800.8 and an expected width of
        // 800.
        assertEquals((int) (dm.widthPixels * .8), lp.width);
        assertEquals((int) (dm.heightPixels * .4), lp.height);
    }

    @Test
    public void callIconDialsItsOwnNumber() {
        QuickCall a = start("Ann", "111", "Bob", "222", "Cy", "333");
        for (int n = 0; n < 3; n++) {
            a.findViewById(CALLS[n]).performClick();
            Intent i = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_CALL, i.getAction());
            // n = 0, 1, 2 gives tel:111, tel:222 and tel:333, the numbers seeded under No1, No2
            // and No3.
            assertEquals("tel:" + (n + 1) * 111, i.getDataString());
        }
    }

    @Test
    public void callIconWithoutNumberToastsAndDialsNothing() {
        QuickCall a = start("Ann", "111");
        // imageView3 is the second call icon, and No2 was not seeded for it.
        a.findViewById(R.id.imageView3).performClick();
        assertEquals("No Number Found", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
