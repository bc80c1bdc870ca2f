/*
 * Tests the monthly rashi forecast screen. The details text stays hidden until a rashi is chosen,
 * and a tile tap shows that rashi's text for the chosen month. The forward arrow keeps the rashi
 * while it moves the month, and a rashi saved in preferences is preselected when the screen opens.
 * The first two tests tap the Mesh tile; the third saves Kark.
 */
package com.calrono.marathi.pro.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calrono.marathi.pro.AppTestBase;
import com.calrono.marathi.pro.R;
import com.calrono.marathi.pro.prefs.Prefs;

import org.junit.Test;

public class RashiBhavishyaFragmentTest extends AppTestBase {

    @Test
    public void tileTapShowsThatRashiForTheMonthOnScreen() {
        View view = open(RashiBhavishyaFragment.newInstance());
        // With no rashi kept there is nothing to show yet.
        assertEquals(View.GONE, view.findViewById(R.id.textViewRashiDetails).getVisibility());
        // December is picked first, so the forecast text checked below is December's.
        pickMonth(view, 11);

        click(view, R.id.linearLayoutMesh);

        assertEquals("डिसेंबर", text(view, R.id.textViewMonthName));
        assertEquals(View.VISIBLE, view.findViewById(R.id.textViewRashiDetails).getVisibility());
        assertEquals("खर्चावर नियंत्रण ठेवा.", text(view, R.id.textViewRashiDetails));
    }

    @Test
    public void forwardArrowMovesTheChosenRashiToTheNextMonth() {
        View view = open(RashiBhavishyaFragment.newInstance());
        // The arrows wait for a rashi.
        click(view, R.id.imageViewForward);
        // With no rashi chosen the forward tap does nothing, and the current month stays.
        assertEquals(currentMonthName(), text(view, R.id.textViewMonthName));

        pickMonth(view, 11);
        click(view, R.id.linearLayoutMesh);
        // Forward from December goes to January, and the Mesh text changes with the month.
        click(view, R.id.imageViewForward);

        assertEquals("जानेवारी", text(view, R.id.textViewMonthName));
        assertEquals("नोकरीत प्रगतीची संधी मिळेल.", text(view, R.id.textViewRashiDetails));
    }

    @Test
    public void rashiFromSettingsOpensChosen() {
        // Both the rashi name and its tile position are saved before the screen opens.
        Prefs.saveRashiSelectionData(context, "Kark");
        Prefs.saveRashiPosition(context, 3);

        View view = open(RashiBhavishyaFragment.newInstance());

        assertEquals(View.VISIBLE, view.findViewById(R.id.textViewRashiDetails).getVisibility());
        // The chosen tile gets a GradientDrawable background and white text, while an unchosen
        // tile such as Mesh does not.
        assertTrue(view.findViewById(R.id.linearLayoutKark).getBackground() instanceof GradientDrawable);
        assertFalse(view.findViewById(R.id.linearLayoutMesh).getBackground() instanceof GradientDrawable);
        assertEquals(ContextCompat.getColor(context, R.color.white), ((TextView) view.findViewById(R.id.textViewKark)).getCurrentTextColor());
        // Picking a month reloads the saved rashi's text without a tile tap.
        pickMonth(view, 11);
        assertEquals("व्यवसायात नवे करार होतील.", text(view, R.id.textViewRashiDetails));
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
