/*
 * Drives the daily view of a single 2023 date. It covers which information sections show, how the
 * arrows step between days, how a note is kept per date, how the calendar dialog moves the day,
 * and how an alarm on a past date is refused. Tests open a day through day with a Devanagari
 * dd/mm/yyyy label and read labels through text. A typed note is checked after the test has
 * stepped away and back, both in the box and through RepoImplNotes. Two tests run background work
 * inline and collect uncaught errors, to show that an early-closed or failing calendar does not
 * end the app.
 */
package com.calrono.marathi.pro.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.DatabaseUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calrono.marathi.pro.AppTestBase;
import com.calrono.marathi.pro.R;
import com.calrono.marathi.pro.database.Helper;
import com.calrono.marathi.pro.database.repository.RepoImplNotes;

import org.junit.Test;

import java.util.Collections;
import java.util.List;

public class DainikAalokanFragmentTest extends AppTestBase {

    /**
     * All seven information sections of the daily view. A day with data shows every one of them,
     * and a day without data shows none.
     */
    private static final int[] SECTIONS = {R.id.ralativeLayoutSaranshMahiti, R.id.ralativeLayoutSanUtsav,
            R.id.ralativeLayoutPanchangMahiti, R.id.relativeLayoutDinVishesh, R.id.ralativeLayoutShubhAshubhDivas,
            R.id.ralativeLayoutAajMuhurt, R.id.ralativeLayoutMuslimTarikh};

    @Test
    public void dayShowsTheSectionsItHasData() {
        // 22/04/2023 has data for every section, including two festivals and a Muslim calendar
        // date.
        View view = day("२२/०४/२०२३");

        assertEquals("शनि", text(view, R.id.textViewWeekName));
        for (int section : SECTIONS) {
            assertEquals(View.VISIBLE, view.findViewById(section).getVisibility());
        }
        assertEquals("अक्षय्य तृतीया, रमजान ईद", text(view, R.id.textViewSU));
        assertEquals("१ शव्वाल १४४४ (ईद-उल-फित्र)", text(view, R.id.textViewMT));

        // 13/02/2023 has no data, so every section is hidden with GONE.
        View empty = day("१३/०२/२०२३");
        for (int section : SECTIONS) {
            assertEquals(View.GONE, empty.findViewById(section).getVisibility());
        }
    }

    @Test
    public void arrowsCrossMonthAndYearEnds() {
        View view = day("३०/०४/२०२३");

        // Forward from 30 April crosses into May and loads the festivals of 1 May.
        click(view, R.id.imageViewForward);
        assertEquals("०१/०५/२०२३", text(view, R.id.textViewMonthName));
        assertEquals("महाराष्ट्र दिन, मोहिनी एकादशी", text(view, R.id.textViewSU));
        click(view, R.id.imageViewBackward);
        assertEquals("३०/०४/२०२३", text(view, R.id.textViewMonthName));
        // Back on 30 April, the festival section is hidden again, so the text from 1 May is not
        // left on screen.
        assertEquals(View.GONE, view.findViewById(R.id.ralativeLayoutSanUtsav).getVisibility());

        // The year is fixed: the arrows wrap within 2023.
        View newYear = day("०१/०१/२०२३");
        click(newYear, R.id.imageViewBackward);
        assertEquals("३१/१२/२०२३", text(newYear, R.id.textViewMonthName));
        click(newYear, R.id.imageViewForward);
        assertEquals("०१/०१/२०२३", text(newYear, R.id.textViewMonthName));
    }

    @Test
    public void noteIsKeptForItsDateAndEdited() {
        View view = day("२२/०४/२०२३");
        EditText notes = view.findViewById(R.id.editTextNotes);

        notes.setText("पूजा");
        click(view, R.id.imageViewForward);
        // The next day has no note, so the box is cleared instead of carrying the text over.
        assertEquals("", notes.getText().toString());
        click(view, R.id.imageViewBackward);
        assertEquals("पूजा", notes.getText().toString());

        notes.setText("पूजा व दान");
        click(view, R.id.imageViewForward);
        click(view, R.id.imageViewBackward);
        assertEquals("पूजा व दान", notes.getText().toString());
        // Notes are keyed by a year-month-day date in Devanagari digits, here २०२३-०४-२२.
        assertEquals("पूजा व दान", notesOf("२०२३-०४-२२"));
    }

    @Test
    public void calendarDateTapMovesTheDay() throws Exception {
        View view = day("२२/०४/२०२३");

        click(view, R.id.relativeLayoutTextViewMonthName);
        // The month label opens OurCalendarDialog under tag 4. The test uses that tag to find the
        // dialog and later to show that it has closed.
        OurCalendarDialog dialog = (OurCalendarDialog) activity.getSupportFragmentManager().findFragmentByTag("4");
        View grid = dialog.getDialog().findViewById(R.id.calendarLayout);
        // The grid fills in after the dialog shows, so the test waits until a view with id 15
        // exists. That cell is the 15th, as the date checked below shows.
        await(() -> grid.findViewById(15) != null);
        grid.findViewById(15).performClick();
        idle();

        assertEquals("१५/०४/२०२३", text(view, R.id.textViewMonthName));
        assertEquals("शनि", text(view, R.id.textViewWeekName));
        assertEquals(View.GONE, view.findViewById(R.id.ralativeLayoutSanUtsav).getVisibility());
        // Picking a date also closes the dialog.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("4"));
    }

    /**
     * The month is built inline and waits on the main thread; closed first, it is never drawn.
     * Its holidays may fail to be read. An error that reaches no handler ends the app on a device.
     */
    @Test
    public void calendarClosedEarlyOrWithoutHolidaysLeavesTheAppRunning() {
        List<Throwable> uncaught = uncaughtErrors();
        // Set before the app starts, so both dialogs below run their work inline.
        runInline();
        startApp();
        OurCalendarDialog dialog = new OurCalendarDialog();
        dialog.showNow(activity.getSupportFragmentManager(), "4");

        // Dismissed before idle can draw its month, this first dialog covers the early-close case.
        dialog.dismiss();
        activity.getSupportFragmentManager().executePendingTransactions();
        idle();
        // Dropping this table makes the second dialog's holiday read fail.
        activity.getDbHelper().getWritableDatabase().execSQL("DROP TABLE collective_data_sheet");
        new OurCalendarDialog().show(activity.getSupportFragmentManager(), "4");
        idle();

        // An error from either case that reached no handler would appear in this list.
        assertEquals(Collections.emptyList(), uncaught);
    }

    @Test
    public void emptyNotesBoxSavesNothing() {
        View view = day("२२/०४/२०२३");

        // Stepping away and back with an empty box must write no row at all, not even an empty
        // one.
        click(view, R.id.imageViewForward);
        click(view, R.id.imageViewBackward);

        // The rows are counted directly, because notesOf also returns an empty string for a date
        // that has no note.
        assertEquals(0, DatabaseUtils.queryNumEntries(Helper.getInstance(context).getReadableDatabase(), "notes"));
        assertEquals("", notesOf("२०२३-०४-२२"));
        assertEquals("", ((EditText) view.findViewById(R.id.editTextNotes)).getText().toString());
    }

    /**
     * Every 2023 date is before today, so the reminder is refused.
     */
    @Test
    public void alarmOnAPastDateOnlySaysSo() {
        View view = day("२२/०४/२०२३");

        // On a past day, a tap on the alarm icon shows a snackbar instead of the reminder dialog.
        click(view, R.id.imageViewAlarm);

        TextView snack = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(context.getString(R.string.please_select_proper_date), snack.getText().toString());
        // The reminder dialog's tag is absent, and the daily view stays on top.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("CustomDialogRerminderFragment"));
        assertTrue(shown() instanceof DainikAalokanFragment);
    }

    private View day(String label) {
        // Opens the daily view on the given dd/mm/yyyy label. The other arguments are the same in
        // every test.
        return open(DainikAalokanFragment.newInstance(context, -2, -2, label, ""));
    }

    private String notesOf(String date) {
        return new RepoImplNotes(Helper.getInstance(context)).getNoteMsg(date);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
