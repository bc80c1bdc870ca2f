/*
 * Drives the advance search screen through its month and kind spinners, and reads the result list
 * back as the text of each row's date view. Each test opens a fresh fragment and picks spinner
 * positions through select. select idles, so the reload is done before rows are read or tapped.
 * The dates in the expected rows show that month position 0 is January and position 3 is April,
 * both in 2023.
 */
package com.calrono.marathi.pro.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrono.marathi.pro.AppTestBase;
import com.calrono.marathi.pro.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AdvanceSearchFragmentTest extends AppTestBase {

    /**
     * Root view of the fragment under test. Each test sets it from open before any helper is
     * called.
     */
    private View search;

    private void select(int spinner, int position) {
        ((Spinner) search.findViewById(spinner)).setSelection(position);
        idle();
    }

    private RecyclerView results() {
        RecyclerView list = search.findViewById(R.id.recyclerViewAdvanceSearch);
        // A RecyclerView binds only the rows it has laid out, so the list gets a fixed 1080 by
        // 5000 pixel size first. Without this, findViewHolderForAdapterPosition returns null. The
        // tall height leaves room for the longest month checked here, April's ten festival rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list;
    }

    private List<String> rows() {
        RecyclerView list = results();
        List<String> rows = new ArrayList<>();
        // Reads one row per adapter item. A row below the laid-out height would give a null holder
        // and fail here.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.textViewDate)).getText().toString());
        }
        return rows;
    }

    @Test
    public void eachKindListsItsRowsOfTheChosenMonth() {
        search = open(AdvanceSearchFragment.newInstance());
        select(R.id.spinnerMonth, 3);

        // Kind position 1 gives four April rows, each with the weekday and date joined to the name
        // by a colon.
        select(R.id.spinnerFestival, 1);
        assertEquals(Arrays.asList(
                        "मंगळवार ०४/०४/२०२३ : महावीर जन्मकल्याणक",
                        "शुक्रवार ०७/०४/२०२३ : गुड फ्रायडे",
                        "शुक्रवार १४/०४/२०२३ : डॉ. बाबासाहेब आंबेडकर जयंती",
                        "शनिवार २२/०४/२०२३ : रमजान ईद"),
                rows());

        // Position 0 gives the longer list, so only its count and its first and last rows are
        // checked.
        select(R.id.spinnerFestival, 0);
        List<String> festivals = rows();
        assertEquals(10, festivals.size());
        assertEquals("शनिवार ०१/०४/२०२३ : कामदा एकादशी", festivals.get(0));
        assertEquals("मंगळवार २५/०४/२०२३ : आद्य शंकराचार्य जयंती", festivals.get(9));

        // Position 6 is भूमिपूजन मुहूर्त, the sixth kind after the two fixed entries.
        select(R.id.spinnerFestival, 6);
        // This kind's rows carry a तारीख: label with the weekday and date joined by a comma, a
        // different form from the festival rows.
        assertEquals(Arrays.asList("तारीख: गुरुवार,०६/०४/२०२३", "तारीख: शुक्रवार,०७/०४/२०२३", "तारीख: शनिवार,२२/०४/२०२३"),
                rows());
    }

    /**
     * The month spinner reloads the kind already chosen.
     */
    @Test
    public void changingTheMonthKeepsTheKind() {
        search = open(AdvanceSearchFragment.newInstance());
        select(R.id.spinnerFestival, 1);

        // Only the month changes here, so the reload must reuse the kind picked before; that gives
        // January's single row.
        select(R.id.spinnerMonth, 0);

        assertEquals(Arrays.asList("गुरुवार २६/०१/२०२३ : प्रजासत्ताक दिन"), rows());
    }

    @Test
    public void aRowOpensTheDailyViewOfItsDate() {
        search = open(AdvanceSearchFragment.newInstance());
        select(R.id.spinnerMonth, 3);
        select(R.id.spinnerFestival, 1);

        // Position 2 is the 14/04 row; the tap goes to the card inside it.
        results().findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.cardViewFestivalEvent).performClick();
        idle();

        assertTrue(shown() instanceof DainikAalokanFragment);
        // The daily view opens on the tapped row's date, shown as its heading.
        assertEquals("१४/०४/२०२३", ((TextView) shown().getView().findViewById(R.id.textViewMonthName)).getText().toString());
    }
}
