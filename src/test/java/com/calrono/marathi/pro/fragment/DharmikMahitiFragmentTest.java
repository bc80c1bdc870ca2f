/*
 * Checks that the religious information list has two entries and that each entry opens its own web
 * page screen. tapEntry opens a fresh list, lays it out, taps one entry's card and returns the URL
 * that the shown screen loaded. Each call therefore starts from the list again.
 */
package com.calrono.marathi.pro.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrono.marathi.pro.AppTestBase;
import com.calrono.marathi.pro.R;

import org.junit.Test;

public class DharmikMahitiFragmentTest extends AppTestBase {

    private String tapEntry(int position) {
        RecyclerView list = open(DharmikMahitiFragment.newInstance()).findViewById(R.id.recyclerViewFestivalName);
        // The list must be measured and laid out before view holders exist. 1080 by 2000 pixels is
        // enough for both rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        assertEquals(2, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.cardViewFestivalEvent).performClick();
        idle();
        // Read after idle, so the shown screen is the one the tap opened.
        return shadowOf((WebView) shown().getView().findViewById(R.id.about_id)).getLastLoadedUrl();
    }

    @Test
    public void entriesOpenTheAartiAndLaxmiPujanPages() {
        assertEquals("file:///android_asset/aarti_sangrah.html", tapEntry(0));
        assertTrue(shown() instanceof AratiSangrahFragment);

        assertEquals("file:///android_asset/laxmi_pujan_vidhi.html", tapEntry(1));
        assertTrue(shown() instanceof LaxmiPujanVidhiFragment);
    }
}
