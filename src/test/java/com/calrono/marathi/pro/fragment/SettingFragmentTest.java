/*
 * Tests the settings screen through Robolectric. Picking a location and a rashi in the two
 * spinners and pressing save stores each choice in Prefs as both its label and its position. A
 * fresh screen instance then preselects both spinners from those stored values. A second test
 * checks that the alarm icon starts the reminders editor for a result.
 */
package com.calrono.marathi.pro.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Spinner;

import com.calrono.marathi.pro.AppTestBase;
import com.calrono.marathi.pro.R;
import com.calrono.marathi.pro.activity.EditReminderActivity;
import com.calrono.marathi.pro.prefs.Prefs;

import org.junit.Test;

public class SettingFragmentTest extends AppTestBase {

    /**
     * The generic findViewById infers Spinner from the return type, so callers need no cast.
     */
    private static Spinner spinner(View settings, int id) {
        return settings.findViewById(id);
    }

    @Test
    public void saveKeepsTheLocationAndRashiAndShowsThemAgain() {
        View settings = open(SettingFragment.newInstance());
        spinner(settings, R.id.spinnerSankashti).setSelection(1);
        spinner(settings, R.id.spinnerRashiSelection).setSelection(3);
        // Runs pending main-looper work so any selection callbacks the fragment relies on have run
        // before save is pressed.
        idle();

        click(settings, R.id.btnSaveSelection);

        assertEquals("पुणे", Prefs.getKeyLocation(context));
        assertEquals(Integer.valueOf(1), Prefs.getKeyLocationPosition(context));
        // The rashi is stored as an English key while the spinner shows the Marathi name; position
        // 3 maps to both forms.
        assertEquals("Kark", Prefs.getKeyRashiSelectionData(context));
        assertEquals(Integer.valueOf(3), Prefs.getKeyRashiPosition(context));

        // A new instance has no view state, so its selections can only come from what save put in
        // Prefs.
        View again = open(SettingFragment.newInstance());
        assertEquals("पुणे", spinner(again, R.id.spinnerSankashti).getSelectedItem());
        assertEquals("कर्क", spinner(again, R.id.spinnerRashiSelection).getSelectedItem());
    }

    @Test
    public void theAlarmIconOpensTheReminders() {
        View settings = open(SettingFragment.newInstance());

        click(settings, R.id.imageViewAlarm);

        // getNextStartedActivityForResult is null unless the icon used a for-result start, so a
        // plain start would fail here with a NullPointerException.
        assertEquals(EditReminderActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
