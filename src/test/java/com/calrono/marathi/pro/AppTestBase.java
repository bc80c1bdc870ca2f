package com.calrono.marathi.pro;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.calrono.marathi.pro.database.Helper;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Starts the app as Android does and reaches its screens; each test gets a fresh database.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected final Context context = RuntimeEnvironment.getApplication();
    protected MainActivity activity;

    /**
     * The helper is one per process, and Robolectric keeps statics between tests: a new test
     * opens a new database.
     */
    @After
    public void closeDatabase() throws Exception {
        // Looked up by name, so renaming the field in Helper breaks every test here.
        Field instance = Helper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        Helper helper = (Helper) instance.get(null);
        if (helper != null) {
            helper.close();
        }
        // Cleared so the next test's getInstance opens the database again.
        instance.set(null, null);
        // Drops the handlers that runInline and uncaughtErrors set, so they don't carry into the
        // next test.
        RxJavaPlugins.reset();
    }

    protected MainActivity startApp() {
        // setup() runs the activity through create, start and resume. idle() then runs the work
        // they posted.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /**
     * Opens a screen as the front page's buttons do once the date check lets them through.
     */
    protected View open(Fragment fragment) {
        // Lets a test open a screen without starting the app itself.
        if (activity == null) {
            startApp();
        }
        activity.runFragmentTransaction(R.id.frameMainContainer, fragment);
        idle();
        return fragment.getView();
    }

    protected Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frameMainContainer);
    }

    protected void click(View view, int id) {
        view.findViewById(id).performClick();
        idle();
    }

    /**
     * Chooses a month (0 is January) in the month picker that the screen's month bar opens, so a
     * test sees the same month whatever today is.
     */
    protected void pickMonth(View screen, int month) {
        click(screen, R.id.relativeLayoutTextViewMonthName);
        DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("CustomDialogMonthPickerFragment");
        ListView months = picker.getDialog().findViewById(R.id.listMonths);
        // performItemClick needs a row view, which the adapter builds. The position and the id are
        // both the month.
        months.performItemClick(months.getAdapter().getView(month, null, months), month, month);
        idle();
    }

    protected String currentMonthName() {
        // Zero-based Calendar.MONTH indexes the months array, the same lookup as
        // OurCalendar.lingualMonthName.
        return context.getResources().getStringArray(R.array.months)[Calendar.getInstance().get(Calendar.MONTH)];
    }

    /**
     * The work that the screens start off the main thread runs inline from now on; its results
     * still wait on the main thread.
     */
    protected void runInline() {
        // trampoline runs the work on the subscribing thread, here the test's own thread.
        RxJavaPlugins.setNewThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    /**
     * Gathers the errors that reach no handler from now on: on a device, each ends the app.
     */
    protected List<Throwable> uncaughtErrors() {
        List<Throwable> uncaught = new ArrayList<>();
        // Replaces RxJava's global handler until closeDatabase resets it.
        RxJavaPlugins.setErrorHandler(uncaught::add);
        return uncaught;
    }

    protected void idle() {
        // Runs only what is due now. Delayed tasks, such as the five-second logo tick, wait for
        // the clock to move.
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Waits for work that the screens read off the main thread and show on it.
     */
    protected void await(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 10 ms, about five seconds. Each round idles so that results posted
        // to the main thread get delivered.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        // Checked once more, since the last round may have finished the work.
        if (!done.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }
}
