/*
 * Checks that the help, privacy policy and about screens each load their bundled HTML page, by
 * reading the URL last loaded into the about_id web view. Help and privacy policy are reached
 * through options menu clicks on the started activity. About is opened directly and left through
 * its back button.
 */
package com.calrono.marathi.pro.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.calrono.marathi.pro.AppTestBase;
import com.calrono.marathi.pro.R;

import org.junit.Test;

public class AssetPagesTest extends AppTestBase {

    /**
     * Robolectric's WebView shadow records loads instead of rendering them, so the last loaded URL
     * is the page the screen asked for.
     */
    private static String loaded(View page) {
        return shadowOf((WebView) page.findViewById(R.id.about_id)).getLastLoadedUrl();
    }

    @Test
    public void helpAndPrivacyPolicyOpenFromTheMenu() {
        startApp();
        shadowOf(activity).clickMenuItem(R.id.action_help);
        idle();

        assertTrue(shown() instanceof HelpFragment);
        assertEquals("file:///android_asset/help.html", loaded(shown().getView()));

        // This menu click is made while help is shown, so the menu must still work from that
        // screen.
        shadowOf(activity).clickMenuItem(R.id.option);
        idle();

        assertTrue(shown() instanceof PrivacyPolicyFragment);
        assertEquals("file:///android_asset/privacy_policy.html", loaded(shown().getView()));
    }

    @Test
    public void aboutShowsItsPageAndGoesBackToTheFrontPage() {
        View about = open(AboutUsFragment.newInstance());
        assertEquals("file:///android_asset/about_us.html", loaded(about));

        // The back button on about returns to the front page.
        click(about, R.id.imageViewBackButton);

        assertTrue(shown() instanceof FrontPageFragment);
    }
}
