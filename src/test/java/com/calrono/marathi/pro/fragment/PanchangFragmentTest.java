/*
 * Tests the monthly panchang table: that it opens on the current month, that the month spinner and
 * the arrows reload it, and that quick taps and a failed read are handled. Rows load while a
 * progress bar shows, so loaded waits for the bar to be GONE before the table is read. Dates are
 * read from row 1 onward, in column 0. The year stays 2023, so forward from December goes to
 * January 2023.
 */
package com.calrono.marathi.pro.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.calrono.marathi.pro.AppTestBase;
import com.calrono.marathi.pro.R;

import org.junit.Test;

import java.util.Collections;
import java.util.List;

public class PanchangFragmentTest extends AppTestBase {

    @Test
    public void opensOnTheCurrentMonthAndShowsTheChosenMonthsRows() throws Exception {
        View view = open(PanchangFragment.newInstance());
        loaded(view);
        assertEquals(currentMonthName(), month(view));

        pickMonth(view, 11);

        TableLayout table = loaded(view);
        assertEquals("डिसेंबर", month(view));
        // Five children, of which rows 1 onward hold dates; December's first date row is 08/12,
        // with 15 cells.
        assertEquals(5, table.getChildCount());
        assertEquals("०८/१२/२०२३", cell(table, 1, 0));
        assertEquals(15, ((TableRow) table.getChildAt(1)).getChildCount());
    }

    @Test
    public void arrowsChangeTheMonthAndReloadOnlyItsRows() throws Exception {
        View view = open(PanchangFragment.newInstance());
        loaded(view);
        pickMonth(view, 11);
        loaded(view);

        click(view, R.id.imageViewForward);
        TableLayout table = loaded(view);
        assertEquals("जानेवारी", month(view));
        assertEquals(5, table.getChildCount());
        // Every date row must belong to January, so none left over from December remains in the
        // table.
        assertEquals("०२/०१/२०२३", cell(table, 1, 0));
        for (int row = 1; row < table.getChildCount(); row++) {
            assertTrue(cell(table, row, 0).endsWith("/०१/२०२३"));
        }

        click(view, R.id.imageViewBackward);
        loaded(view);
        assertEquals("डिसेंबर", month(view));
        click(view, R.id.imageViewBackward);
        loaded(view);
        assertEquals("नोव्हेंबर", month(view));
        // table is the same TableLayout refilled, so the earlier reference now shows November's
        // first row, 09/11.
        assertEquals("०९/११/२०२३", cell(table, 1, 0));
    }

    /**
     * The reads run inline and their rows wait on the main thread, as when both taps come before
     * the first month's rows are shown.
     */
    @Test
    public void twoQuickTapsShowOnlyTheSecondMonthsRows() throws Exception {
        // Set before the screen opens, so its reads run inline.
        runInline();
        View view = open(PanchangFragment.newInstance());
        // Position 10 is November, so two forward taps should end on January.
        pickMonth(view, 10);

        // performClick is called without idle, so both taps happen before the first month's rows
        // arrive.
        view.findViewById(R.id.imageViewForward).performClick();
        view.findViewById(R.id.imageViewForward).performClick();
        TableLayout table = loaded(view);

        assertEquals("जानेवारी", month(view));
        // Five children, the same count as for a single month, so December's rows were not added
        // on top of January's.
        assertEquals(5, table.getChildCount());
    }

    /**
     * An error that reaches no handler ends the app on a device.
     */
    @Test
    public void aFailedReadKeepsTheSpinnerAndTheAppRunning() throws Exception {
        List<Throwable> uncaught = uncaughtErrors();
        runInline();
        View view = open(PanchangFragment.newInstance());
        // Dropped after the screen opens, so the read started by the next tap fails.
        activity.getDbHelper().getWritableDatabase().execSQL("DROP TABLE panchang");

        click(view, R.id.imageViewForward);

        // A failed read leaves the progress bar showing instead of an empty table.
        assertEquals(View.VISIBLE, view.findViewById(R.id.progressBarOnTable).getVisibility());
        assertEquals(Collections.emptyList(), uncaught);
    }

    private TableLayout loaded(View view) throws InterruptedException {
        // await polls until the progress bar is GONE, which is the sign that the rows are in
        // place.
        await(() -> view.findViewById(R.id.progressBarOnTable).getVisibility() == View.GONE);
        return view.findViewById(R.id.idPanchangTable);
    }

    private static String month(View view) {
        return ((TextView) view.findViewById(R.id.textViewMonthName)).getText().toString();
    }

    private static String cell(TableLayout table, int row, int column) {
        return ((TextView) ((TableRow) table.getChildAt(row)).getChildAt(column)).getText().toString();
    }
}
