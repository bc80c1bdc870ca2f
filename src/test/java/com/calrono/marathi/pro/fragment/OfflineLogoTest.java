/*
 * Opens six screens with no active network and drives their logo timer with an RxJava test
 * scheduler, checking that the timer keeps the logo visible while its screen is shown and stops
 * once another screen replaces it.
 */
package com.calrono.marathi.pro.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.calrono.marathi.pro.AppTestBase;
import com.calrono.marathi.pro.R;

import org.junit.Test;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.concurrent.TimeUnit;

/**
 * Offline, a screen shows a logo in the ad's place, changed every 5 seconds while it is shown.
 */
public class OfflineLogoTest extends AppTestBase {

    /**
     * Virtual clock used as the computation scheduler, so time passes only when fiveSecondsPass
     * advances it.
     */
    private final TestScheduler clock = new TestScheduler();

    @Test
    public void theLogoTimerEndsWithItsScreen() {
        // A null active network is the offline state in which the logo is shown.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // Must be in place before any screen opens, so that every screen's timer runs on clock.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        runInline();
        String april = context.getResources().getStringArray(R.array.months)[3];
        Fragment[] screens = {AdvanceSearchFragment.newInstance(), DharmikMahitiFragment.newInstance(),
                FestivalAndEventAalokanFragment.newInstance(), RashiBhavishyaFragment.newInstance(), SettingFragment.newInstance(),
                FestivalEventDetails.newInstance(context.getString(R.string.otherFestivals), april)};

        for (Fragment screen : screens) {
            View logo = open(screen).findViewById(R.id.imageViewOfLogo);
            fiveSecondsPass();
            assertEquals(View.VISIBLE, logo.getVisibility());

            open(FrontPageFragment.newInstance());
            // The logo is hidden by hand after its screen has been replaced. If that screen's
            // timer still ran, the next tick would make it visible again and fail the check.
            logo.setVisibility(View.GONE);
            fiveSecondsPass();
            // The screen's class name labels the failure, showing which screen kept its timer.
            assertEquals(screen.getClass().getSimpleName(), View.GONE, logo.getVisibility());
        }
    }

    private void fiveSecondsPass() {
        clock.advanceTimeBy(5, TimeUnit.SECONDS);
        idle();
    }
}
