/*
 * Tests the yearly overview screen, which shows one month's name, a summary line and a list of
 * that month's festivals, and keeps the shown month in Prefs. The views fill after open returns,
 * so tests poll with await and then measure and lay out the list so its rows exist. The cases are
 * a kept month, a failed festival read, the arrows moving and wrapping the month, the fallback to
 * the current month, and a festival tap opening the daily view of its date.
 */
package com.calrono.marathi.pro.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrono.marathi.pro.AppTestBase;
import com.calrono.marathi.pro.R;
import com.calrono.marathi.pro.prefs.Prefs;

import org.junit.Test;

import java.util.Collections;
import java.util.List;

public class VarshikAalokanFragmentTest extends AppTestBase {

    /**
     * The front page drops the kept month when it is built, so the month is kept after it.
     */
    @Test
    public void keptMonthShowsItsNameInfoAndFestivals() throws Exception {
        startApp();
        Prefs.saveVarshikMonthName(context, 4);
        View view = open(VarshikAalokanFragment.newInstance());
        // Returns only once the adapter and both labels are set, so the asserts below do not race
        // the load.
        RecyclerView festivals = loaded(view);

        assertEquals("एप्रिल", text(view, R.id.textViewMonthName));
        assertEquals("चैत्र व वैशाख महिने. हनुमान जयंती, डॉ. आंबेडकर जयंती, अक्षय्य तृतीया व रमजान ईद.", text(view, R.id.textViewMonthInfo));
        // April holds ten festival rows in the bundled data; row 0 is the first of the month,
        // dated 1 April 2023.
        assertEquals(10, festivals.getAdapter().getItemCount());
        assertEquals("शनिवार ०१/०४/२०२३ : कामदा एकादशी", text(festivals.findViewHolderForAdapterPosition(0).itemView, R.id.textViewDate));
    }

    /**
     * The reads run inline; an error that reaches no handler ends the app on a device.
     */
    @Test
    public void aFailedFestivalReadLeavesTheMonthShownAndTheAppRunning() {
        // Collected before anything runs, so an error escaping to the uncaught handler while the
        // screen loads is recorded; the last assert expects none.
        List<Throwable> uncaught = uncaughtErrors();
        runInline();
        startApp();
        Prefs.saveVarshikMonthName(context, 4);
        // Dropping the festival table makes the festival read fail, while the month name must
        // still come through.
        activity.getDbHelper().getWritableDatabase().execSQL("DROP TABLE collective_data_sheet");

        View view = open(VarshikAalokanFragment.newInstance());

        assertEquals("एप्रिल", text(view, R.id.textViewMonthName));
        assertEquals(Collections.emptyList(), uncaught);
    }

    @Test
    public void forwardArrowShowsTheNextMonthAndKeepsIt() throws Exception {
        startApp();
        Prefs.saveVarshikMonthName(context, 4);
        View view = open(VarshikAalokanFragment.newInstance());
        loaded(view);

        click(view, R.id.imageViewForward);

        // Each label is awaited on its own since they may not update together; the kept month in
        // Prefs moves from 4 to 5 on the click.
        await(() -> text(view, R.id.textViewMonthName).equals("मे"));
        assertEquals(5, (int) Prefs.getVarshikMonthName(context));
        await(() -> text(view, R.id.textViewMonthInfo).startsWith("वैशाख व ज्येष्ठ"));
    }

    /**
     * With no month kept the current month shows; the arrows wrap the year.
     */
    @Test
    public void currentMonthWithoutAKeptOneAndArrowsWrapTheYear() throws Exception {
        View current = open(VarshikAalokanFragment.newInstance());
        // With nothing kept, the screen falls back to the device's current month, whose name
        // currentMonthName gives.
        await(() -> text(current, R.id.textViewMonthName).equals(currentMonthName()));

        // Keeping 12 means one forward click must wrap to 1 and one backward click must wrap back
        // to 12.
        Prefs.saveVarshikMonthName(context, 12);
        View view = open(VarshikAalokanFragment.newInstance());
        await(() -> text(view, R.id.textViewMonthName).equals("डिसेंबर"));

        click(view, R.id.imageViewForward);
        await(() -> text(view, R.id.textViewMonthName).equals("जानेवारी"));
        assertEquals(1, (int) Prefs.getVarshikMonthName(context));

        click(view, R.id.imageViewBackward);
        await(() -> text(view, R.id.textViewMonthName).equals("डिसेंबर"));
        assertEquals(12, (int) Prefs.getVarshikMonthName(context));
    }

    @Test
    public void festivalTapOpensItsDay() throws Exception {
        startApp();
        Prefs.saveVarshikMonthName(context, 4);
        RecyclerView festivals = loaded(open(VarshikAalokanFragment.newInstance()));

        // Row 5 of April is the 14 April entry; the click goes to the card inside the row, which
        // is what carries the listener.
        festivals.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.cardViewFestivalEvent).performClick();
        // Lets the fragment transaction commit before shown() is read.
        idle();

        assertTrue(shown() instanceof DainikAalokanFragment);
        // The daily view reuses the textViewMonthName id to show the full date in Marathi digits.
        assertEquals("१४/०४/२०२३", text(shown().getView(), R.id.textViewMonthName));
    }

    /**
     * Waits for the adapter and both labels, then measures and lays out the list at a fixed 1080
     * by 2000. A RecyclerView that has never been laid out has no view holders, so
     * findViewHolderForAdapterPosition would return null.
     */
    private RecyclerView loaded(View view) throws InterruptedException {
        RecyclerView festivals = view.findViewById(R.id.recyclerViewFestivalDetails);
        await(() -> festivals.getAdapter() != null && !text(view, R.id.textViewMonthName).isEmpty()
                && !text(view, R.id.textViewMonthInfo).isEmpty());
        festivals.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        festivals.layout(0, 0, 1080, 2000);
        return festivals;
    }

    /**
     * The id must name a TextView: a missing view throws NullPointerException and any other view
     * type throws ClassCastException.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
