/*
 * Robolectric tests for SaveList, the editor that stores six text fields in the "Contacts"
 * preferences. FIELDS and KEYS line up index by index: even indices are names and odd indices are
 * numbers. QuickCallTest reuses KEYS and contacts() for its own seeding. The tests cover the
 * toolbar title and launcher entries, the CALL_PHONE permission request, all-or-nothing saving
 * with field errors, loading saved values back into the fields, and the credit link.
 */
package com.brametro.shinecontacts_quickcontacts;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SaveListTest {
    static final int[] FIELDS = {R.id.editText, R.id.editText2, R.id.editText3, R.id.editText4, R.id.editText5, R.id.editText6};
    static final String[] KEYS = {"Name1", "No1", "Name2", "No2", "Name3", "No3"};

    SaveList start() {
        return Robolectric.buildActivity(SaveList.class).setup().get();
    }

    static SharedPreferences contacts() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Contacts", Context.MODE_PRIVATE);
    }

    EditText field(SaveList a, int i) {
        return (EditText) a.findViewById(FIELDS[i]);
    }

    @Test
    public void opensWithToolbarAsTitledActionBar() {
        SaveList a = start();
        assertEquals("Shine Contacts", ((Toolbar) a.findViewById(R.id.toolbar)).getTitle());

        PackageManager pm = a.getPackageManager();
        List<String> launchers = new ArrayList<>();
        // Each entry joins the activity class name with its label, so one contains check confirms
        // both the entry point and its label.
        for (ResolveInfo r : pm.queryIntentActivities(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0))
            launchers.add(r.activityInfo.name + " " + r.loadLabel(pm));
        assertTrue(launchers.contains(SaveList.class.getName() + " Shine Contacts"));
        assertTrue(launchers.contains(QuickCall.class.getName() + " Quick Contacts"));
    }

    @Test
    public void asksForCallPermissionAndClosesOnDenial() {
        SaveList a = start();
        // Request code 0 is also the code passed to onRequestPermissionsResult below.
        assertEquals(0, shadowOf(a).getLastRequestedPermission().requestCode);
        String[] perms = {Manifest.permission.CALL_PHONE};
        a.onRequestPermissionsResult(0, perms, new int[] {PackageManager.PERMISSION_GRANTED});
        assertFalse(a.isFinishing());
        a.onRequestPermissionsResult(0, perms, new int[] {PackageManager.PERMISSION_DENIED});
        assertTrue(a.isFinishing());

        // Once the permission is already granted, a new activity makes no request, so the last
        // requested permission is null.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        assertNull(shadowOf(start()).getLastRequestedPermission());
    }

    @Test
    public void savesAllSixOrMarksEveryFieldWhenOneIsEmpty() {
        SaveList a = start();
        // Only fields 0 to 4 are filled, which leaves editText6 empty.
        for (int i = 0; i < 5; i++) field(a, i).setText("v" + i);
        a.findViewById(R.id.button).performClick();
        // One empty field blocks the whole save, so nothing is stored.
        assertTrue(contacts().getAll().isEmpty());
        // Every field gets an error, not only the empty one; name fields get "Type A Name" and
        // number fields get "Type A No".
        for (int i = 0; i < 6; i++) assertEquals(i % 2 == 0 ? "Type A Name" : "Type A No", field(a, i).getError());

        field(a, 5).setText("v5");
        a.findViewById(R.id.button).performClick();
        for (int i = 0; i < 6; i++) assertEquals("v" + i, contacts().getString(KEYS[i], null));
        assertEquals("All Contacts Saved Successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showFillsFieldsFromSavedContacts() {
        // Only the middle pair is seeded, so only fields 2 and 3 should fill.
        contacts().edit().putString("Name2", "Ann").putString("No2", "555").commit();
        SaveList a = start();
        a.findViewById(R.id.button2).performClick();
        // Keys that were never saved show as empty text.
        for (int i = 0; i < 6; i++) assertEquals(i == 2 ? "Ann" : i == 3 ? "555" : "", field(a, i).getText().toString());
    }

    @Test
    public void creditOpensLicencePage() {
        SaveList a = start();
        a.findViewById(R.id.credit).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("http://creativecommons.org/licenses/by/3.0/", i.getDataString());
    }
}
