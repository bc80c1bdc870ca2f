/*
 * Tests the festival and event overview and the details screen it opens. The overview always lists
 * six entries. The first two open a details list for the chosen month, and the other four open
 * bundled web pages. tapEntry opens the overview, picks December, taps an entry and returns
 * whatever screen is then shown. Sankashti times follow the saved location. With no month given,
 * the details screen falls back to a kept month or to none, and the arrows then find one.
 */
package com.calrono.marathi.pro.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrono.marathi.pro.AppTestBase;
import com.calrono.marathi.pro.R;
import com.calrono.marathi.pro.prefs.Prefs;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FestivalAndEventAalokanFragmentTest extends AppTestBase {

    /**
     * Gives the list a fixed 1080 by 5000 size and lays it out, so every row has a view holder to
     * read.
     */
    private static RecyclerView laidOut(View root, int id) {
        RecyclerView list = root.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list;
    }

    /**
     * Collects one text per row from the given view id, so the same list can be read once for
     * dates and once for times.
     */
    private static List<String> rows(View root, int listId, int textId) {
        RecyclerView list = laidOut(root, listId);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(textId)).getText().toString());
        }
        return rows;
    }

    /**
     * Taps an entry of the overview with डिसेंबर chosen.
     */
    private View tapEntry(int position) {
        View overview = open(FestivalAndEventAalokanFragment.newInstance());
        // Month position 11 is December; without this pick the overview shows the current month.
        pickMonth(overview, 11);
        laidOut(overview, R.id.recyclerViewFestivalName).findViewHolderForAdapterPosition(position)
                .itemView.findViewById(R.id.cardViewFestivalEvent).performClick();
        idle();
        return shown().getView();
    }

    @Test
    public void overviewListsTheSixEntriesForTheCurrentMonth() {
        View overview = open(FestivalAndEventAalokanFragment.newInstance());

        assertEquals(currentMonthName(), ((TextView) overview.findViewById(R.id.textViewMonthName)).getText().toString());
        // The six entries are the overview's fixed list, checked here for the current month.
        assertEquals(Arrays.asList("संकष्ट चतुर्थी", "इतर सण-उत्सव", "राहुकाळ", "अमावस्या", "एकादशी", "दुर्गाष्टमी"),
                rows(overview, R.id.recyclerViewFestivalName, R.id.textViewFestivalName));
    }

    @Test
    public void sankashtiListsTheMonthsDatesWithMumbaiTimes() {
        View details = tapEntry(0);

        assertTrue(shown() instanceof FestivalEventDetails);
        assertEquals("डिसेंबर", ((TextView) details.findViewById(R.id.textViewMonthName)).getText().toString());
        // December 2023 has a single Sankashti date, 30/12, timed 21:11 when no location is saved.
        assertEquals(Arrays.asList("तारीख: शनिवार ३०/१२/२०२३"), rows(details, R.id.recyclerViewFestivalDetails, R.id.textViewDate));
        assertEquals(Arrays.asList("वेळ: २१:११"), rows(details, R.id.recyclerViewFestivalDetails, R.id.textViewMuhurt));
    }

    @Test
    public void sankashtiTimesFollowTheSavedLocation() {
        startApp();
        // Saving Pune before the overview opens moves the same date's time to 21:08, three minutes
        // earlier than 21:11.
        Prefs.saveLocation(context, "पुणे");

        View details = tapEntry(0);

        assertEquals(Arrays.asList("वेळ: २१:०८"), rows(details, R.id.recyclerViewFestivalDetails, R.id.textViewMuhurt));
    }

    /**
     * Opened with no month and none kept, the month is blank: the Sankashti list shows its
     * placeholder row, which opens nothing, and each arrow finds a month.
     */
    @Test
    public void withNoMonthThePlaceholderOpensNothingAndTheArrowsFindAMonth() {
        String sankashti = context.getString(R.string.sankshtChaturthi);
        // A null month, with no month kept, leaves the month blank.
        View details = open(FestivalEventDetails.newInstance(sankashti, null));
        // Row 0 is the placeholder, and tapping it must leave the details screen shown.
        laidOut(details, R.id.recyclerViewFestivalDetails).findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.cardViewFestivalEvent).performClick();
        idle();
        assertTrue(shown() instanceof FestivalEventDetails);

        // Forward from a blank month lands on January.
        click(details, R.id.imageViewForward);
        assertEquals("जानेवारी", ((TextView) details.findViewById(R.id.textViewMonthName)).getText().toString());

        // With -1 kept, backward lands on December, so each arrow has a month to move to.
        Prefs.saveFestivalsMonthName(context, -1);
        details = open(FestivalEventDetails.newInstance(sankashti, null));
        click(details, R.id.imageViewBackward);
        assertEquals("डिसेंबर", ((TextView) details.findViewById(R.id.textViewMonthName)).getText().toString());
    }

    @Test
    public void otherFestivalsListsTheMonthsFestivals() {
        View details = tapEntry(1);

        assertTrue(shown() instanceof FestivalEventDetails);
        List<String> rows = rows(details, R.id.recyclerViewFestivalDetails, R.id.textViewDate);
        // December has seven rows, from 08/12 to 30/12. The Sankashti date also appears in this
        // list.
        assertEquals(7, rows.size());
        assertEquals("शुक्रवार ०८/१२/२०२३ : उत्पत्ती एकादशी", rows.get(0));
        assertEquals("शनिवार ३०/१२/२०२३ : संकष्ट चतुर्थी", rows.get(6));
    }

    @Test
    public void theOtherEntriesOpenTheirPages() {
        // These are entries 2 to 5 in overview order, so entry 2 + i loads pages[i].
        String[] pages = {"rahukal.html", "amavasha.html", "ekadashi.html", "durgashtami.html"};
        for (int i = 0; i < pages.length; i++) {
            // Each pass reopens the overview through tapEntry.
            WebView page = tapEntry(2 + i).findViewById(R.id.about_id);
            assertEquals("file:///android_asset/" + pages[i], shadowOf(page).getLastLoadedUrl());
        }
    }
}
