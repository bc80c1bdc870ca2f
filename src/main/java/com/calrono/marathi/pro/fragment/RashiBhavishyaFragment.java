/*
 * Shows a monthly prediction text for one of twelve rashi tiles, for a month chosen with back and
 * forward arrows or with a month picker dialog. Two pieces of state drive every lookup. The first
 * is the static KEY_RASHI_NAME, which holds the selected tile's image tag, or the marker
 * "rashi_name" while none is chosen. The second is the displayed text of the month TextView, the
 * only place the current month is kept. A change to either goes through getRashiDetails, which
 * asks the rashi repository for that rashi and month and writes the answer into the details view.
 * onCreateView sets the month to the calendar's current month before it restores the saved rashi
 * from Prefs, and an offline-only logo timer started there is disposed in onDestroyView.
 */
package com.calrono.marathi.pro.fragment;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.calrono.marathi.pro.MainActivity;
import com.calrono.marathi.pro.R;
import com.calrono.marathi.pro.database.repository.RepoImplMonthDetails;
import com.calrono.marathi.pro.database.repository.RepoImplRashiBhavishya;
import com.calrono.marathi.pro.database.repository.RepoMonthDetails;
import com.calrono.marathi.pro.database.repository.RepoRashiBhavishya;
import com.calrono.marathi.pro.prefs.Prefs;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RashiBhavishyaFragment extends Fragment {

    /**
     * Argument key under which newInstance stores the fragment's class name as a plain string;
     * this class never reads it back.
     */
    public static final String KEY_FRAGMENT_NAME = "fragment_name";
    // "rashi_name" doubles as the "no rashi selected" marker
    private static String KEY_RASHI_NAME = "rashi_name";

    /**
     * Set only by setImageLogo, which runs only when no network was found during onCreateView, so
     * it stays null whenever the ad path was taken; onDestroyView checks for null for that reason.
     */
    private Disposable disposeImageLogo;
    /**
     * Four logo drawables for the offline header. setImageLogo picks one at random on each timer
     * tick, so the same logo may repeat on consecutive ticks.
     */
    private int[] logoHeader = {R.drawable.logo_blue, R.drawable.logo_red,
            R.drawable.logo_light_blue, R.drawable.logo_green};

    /**
     * Factory that attaches the name argument before the fragment is handed to a fragment manager;
     * setArguments must happen before the fragment is added, which is why it is done here rather
     * than later.
     */
    public static RashiBhavishyaFragment newInstance() {
        RashiBhavishyaFragment fragment = new RashiBhavishyaFragment();
        Bundle args = new Bundle();
        args.putString(KEY_FRAGMENT_NAME, "RashiBhavishyaFragment");
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Turns on options-menu callbacks and clears the rashi selection before any view exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the framework does not invoke onPrepareOptionsMenu for this fragment,
        // and the home item would keep whatever visibility the activity gave it.
        setHasOptionsMenu(true);
        // Because the field is static, a value picked in an earlier instance would otherwise carry
        // over; resetting it to the marker means a new instance starts unselected until
        // getSelectedRashi restores the stored preference.
        KEY_RASHI_NAME = "rashi_name";
    }

    /**
     * Builds the screen and wires it up in a fixed order: header (ad or logo), click listeners,
     * month, saved rashi, month picker, scrolling.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching here as well would add it twice.
        View view = inflater.inflate(R.layout.fragment_rashibhavishya, container, false);

        // getParent casts the host to MainActivity, so this fragment can only be hosted by that
        // activity; any other host throws ClassCastException here.
        MainActivity activity = getParent();
        activity.getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Connectivity is checked once, at view creation. A device that goes offline afterwards
        // keeps the ad view, and one that comes online keeps the logo timer, until the view is
        // rebuilt.
        if (isNetworkAvailable()) {
            getAdds(view);
        } else {
            setImageLogo(view);
        }

        // Listeners are attached before any content is loaded. A tap therefore cannot arrive
        // before setup ends, because both run on the main thread.
        initImageView(view);

        // Must run before showDefaultRashi. getSelectedRashi reads the month TextView to build its
        // query, and before this line that view still holds its layout text.
        setMonthList(view);

        // Restores the rashi saved in Prefs, or hides the details text when the stored value is
        // "none".
        showDefaultRashi(view);

        textViewMonthClick(view);

        // A ScrollingMovementMethod lets a long prediction scroll inside the TextView itself
        // instead of being cut off at the view's height.
        getTextViewRashiDetails(view).setMovementMethod(new ScrollingMovementMethod());

        return view;
    }

    /**
     * The whole month row, not just its text, opens the picker.
     */
    private void textViewMonthClick(View view) {
        getRelativeLayoutMonthName(view).setOnClickListener(v -> showDialog(view));
    }

    private RelativeLayout getRelativeLayoutMonthName(View view) {
        return view.findViewById(R.id.relativeLayoutTextViewMonthName);
    }

    /**
     * Creates a new picker each time; the listener is registered before show() so the dismissal
     * callback has a target when the user picks a month.
     */
    private void showDialog(View view) {
        CustomDialogMonthPickerFragment dialogFragment = new CustomDialogMonthPickerFragment();

        // The callback captures the fragment's root view, so the chosen month is written into the
        // same view tree that the other listeners update.
        dialogFragment.setMonthDialogDismissListener((month, position) -> onSelectMonth(view, month, position));

        // Shown through the activity's fragment manager under a fixed tag; each tap creates and
        // shows a new dialog instance.
        dialogFragment.show(getParent().getSupportFragmentManager(), "CustomDialogMonthPickerFragment");
    }

    /**
     * Writes the picked month first, then queries. getRashiDetails ignores the call while
     * KEY_RASHI_NAME still holds the marker, so with no rashi selected only the month label
     * changes.
     */
    private void onSelectMonth(View view, String month, int position) {
        getTextViewMonthName(view).setText(month);
        getRashiDetails(view, KEY_RASHI_NAME, month);
    }

    /**
     * Builds a default request and starts loading it into the layout's AdView; called only when
     * isNetworkAvailable returned true.
     */
    private void getAdds(View view) {
        AdView mAdView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Releases the logo timer when the fragment's view goes away.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The offline logo timer touches this view, so it ends with it.
        if (disposeImageLogo != null) {
            // After dispose no further ticks reach the lambda, so it no longer holds on to the
            // destroyed view.
            disposeImageLogo.dispose();
        }
    }

    /**
     * Flowable.interval emits its first tick after the first 5-second period, not at once, so the
     * offline header shows its layout default for about five seconds before a logo appears. It
     * then repeats every 5 seconds and never completes on its own, so only dispose() in
     * onDestroyView stops it.
     */
    private void setImageLogo(View view) {
        disposeImageLogo = Flowable.interval(5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(tick -> {
                    // The ad view is hidden again on every tick, not once. This is harmless
                    // because setVisibility with the same value causes no change.
                    view.findViewById(R.id.adView).setVisibility(View.GONE);
                    // The view work runs on the main thread because of
                    // observeOn(AndroidSchedulers.mainThread()) above; Android allows view changes
                    // only on the UI thread. Math.random() is in [0,1), so times 4 it is in [0,4)
                    // and the int cast truncates to 0..3; for example 0.73 gives 2.92, then 2,
                    // which is logo_light_blue.
                    view.findViewById(R.id.imageViewOfLogo).setVisibility(View.VISIBLE);

                    ((ImageView) view.findViewById(R.id.imageViewOfLogo))
                            .setImageResource(logoHeader[(int) (Math.random() * logoHeader.length)]);
                })
                .doOnComplete(() -> {
                })
                .subscribe();
    }

    /**
     * Reports whether there is an active network that is connected. getActiveNetworkInfo returns
     * null when no network is active, and the null check makes that case false rather than
     * throwing.
     */
    public final boolean isNetworkAvailable() {
        // CONNECTIVITY_SERVICE is a static constant of Context reached through the activity
        // instance; the service is looked up on the MainActivity host.
        ConnectivityManager connectivityManager =
                (ConnectivityManager) getParent().getSystemService(getActivity().CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Entry point used by onCreateView; passes straight to getSelectedRashi.
     */
    private void showDefaultRashi(View view) {
        getSelectedRashi(view);
    }

    /**
     * The preference holds either a rashi name or "none". For a stored name the details are
     * fetched, then the name is matched against the twelve entries of R.array.rashi_english, from
     * position 0 for Mesh to 11 for Meen. The matching transparentExcept method highlights that
     * tile and fetches the details a second time. The array needs at least twelve entries, or the
     * index reads throw. If the stored name matches none of them, the text is shown but no tile is
     * highlighted.
     */
    private void getSelectedRashi(View view) {
        if (!(Prefs.getKeyRashiSelectionData(getContext()).equals("none"))) {

            // The preference value becomes the current key, so the arrows and the month picker
            // work straight away even if no tile is matched below.
            KEY_RASHI_NAME = Prefs.getKeyRashiSelectionData(getContext());
            // The month here is the one set by setMonthList, that is the current calendar month
            // when restoring on startup.
            getRashiDetails(view, KEY_RASHI_NAME, getTextViewMonthName(view).getText().toString());
            setTextVisible(view);

            String[] stringsArray = getResources().getStringArray(R.array.rashi_english);

            // The checks are separate ifs, not else-ifs. With distinct array entries at most one
            // matches; equal entries would apply each matching highlight in turn, and the last one
            // would win.
            if (KEY_RASHI_NAME.equals(stringsArray[0])) {
                transparentExceptMesh(view);
            }

            if (KEY_RASHI_NAME.equals(stringsArray[1])) {
                transparentExceptVrishabh(view);
            }

            if (KEY_RASHI_NAME.equals(stringsArray[2])) {
                transparentExceptMithun(view);
            }

            if (KEY_RASHI_NAME.equals(stringsArray[3])) {
                transparentExceptKark(view);
            }

            if (KEY_RASHI_NAME.equals(stringsArray[4])) {
                transparentExceptSinh(view);
            }

            if (KEY_RASHI_NAME.equals(stringsArray[5])) {
                transparentExceptKanya(view);
            }

            if (KEY_RASHI_NAME.equals(stringsArray[6])) {
                transparentExceptTula(view);
            }

            if (KEY_RASHI_NAME.equals(stringsArray[7])) {
                transparentExceptVrishchik(view);
            }

            if (KEY_RASHI_NAME.equals(stringsArray[8])) {
                transparentExceptDhanu(view);
            }

            if (KEY_RASHI_NAME.equals(stringsArray[9])) {
                transparentExceptMakar(view);
            }

            if (KEY_RASHI_NAME.equals(stringsArray[10])) {
                transparentExceptKumbh(view);
            }

            if (KEY_RASHI_NAME.equals(stringsArray[11])) {
                transparentExceptMeen(view);
            }

        } else {
            // With no saved rashi the details area is hidden until a tile tap or restore calls
            // setTextVisible.
            getTextViewRashiDetails(view).setVisibility(View.GONE);
        }
    }

    /**
     * Shared by every path that loads details, so the text becomes visible whenever a rashi lookup
     * is made.
     */
    private void setTextVisible(View view) {
        getTextViewRashiDetails(view).setVisibility(View.VISIBLE);
    }

    /**
     * Runs because onCreate enabled the options menu; the activity's menu must contain
     * action_home, or findItem returns null and setVisible throws.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.action_home).setVisible(true);
    }

    /**
     * Calendar.MONTH is zero-based: January is 0 and December is 11. In March it returns 2, so the
     * third entry of the repository's month list is shown. The list must start with January and
     * hold at least twelve entries for this index to land on the right month.
     */
    private void setMonthList(View view) {
        RepoMonthDetails details = new RepoImplMonthDetails(getParent().getDbHelper());
        Calendar calendar = Calendar.getInstance();

        int monthIndex = calendar.get(Calendar.MONTH);
        // From here on the month exists only as this displayed text; the arrow and query code read
        // it back with getText().toString().
        getTextViewMonthName(view).setText(details.getMonthList().get(monthIndex));
    }

    /**
     * Wires the two month arrows and the twelve rashi tiles.
     */
    private void initImageView(View view) {

        // The arrows do nothing while KEY_RASHI_NAME is still the marker, so the month cannot be
        // stepped before a rashi is chosen or restored.
        getImageViewBackArrow(view).setOnClickListener(v -> {
            if (!(KEY_RASHI_NAME.equals("rashi_name"))) {
                // The month text is changed before the query below reads it, so the lookup uses
                // the new month. setPreviousMonth's return value, the old month, is ignored here.
                setPreviousMonth();
                setTextVisible(view);
                getRashiDetails(view, KEY_RASHI_NAME, getTextViewMonthName(view).getText().toString());
            }
        });

        getImageViewNextArrow(view).setOnClickListener(v -> {
            if(!(KEY_RASHI_NAME.equals("rashi_name"))){
                // Same order as the back arrow: step the month text forward, show the details
                // view, then query with the new text.
                setNextMonth();
                setTextVisible(view);
                getRashiDetails(view, KEY_RASHI_NAME, getTextViewMonthName(view).getText().toString());
            }
         });

        // Each tile's whole LinearLayout is the click target; a tap selects that rashi and loads
        // its text for the displayed month.
        getLinearLayoutMesh(view).setOnClickListener(v -> transparentExceptMesh(view));

        getLinearLayoutVrishabh(view).setOnClickListener(v -> transparentExceptVrishabh(view));

        getLinearLayoutMithun(view).setOnClickListener(v -> transparentExceptMithun(view));

        getLinearLayoutKark(view).setOnClickListener(v -> transparentExceptKark(view));

        getLinearLayoutSinh(view).setOnClickListener(v -> transparentExceptSinh(view));

        getLinearLayoutKanya(view).setOnClickListener(v -> transparentExceptKanya(view));

        getLinearLayoutTula(view).setOnClickListener(v -> transparentExceptTula(view));

        getLinearLayoutVrishchik(view).setOnClickListener(v -> transparentExceptVrishchik(view));

        getLinearLayoutDhanu(view).setOnClickListener(v -> transparentExceptDhanu(view));

        getLinearLayoutMakar(view).setOnClickListener(v -> transparentExceptMakar(view));

        getLinearLayoutKumbh(view).setOnClickListener(v -> transparentExceptKumbh(view));

        getLinearLayoutMeen(view).setOnClickListener(v -> transparentExceptMeen(view));
    }

    /**
     * The twelve transparentExcept methods share one pattern. Each stores the tile's image tag as
     * KEY_RASHI_NAME, shows and loads the details for the displayed month, then repaints all
     * twelve tiles. Only the chosen tile gets the selected background shape and white text; the
     * rest go transparent with rashiText colour. Because all twelve are repainted, the previous
     * selection needs no tracking. Adding or renaming a tile means editing all twelve methods. The
     * image must carry a tag in the layout, or getTag().toString() throws.
     */
    private void transparentExceptMeen(View view) {
        // The tag, not the visible label, is the key sent to the repository, so the layout tag
        // must match the rashi names stored there.
        KEY_RASHI_NAME = getImageViewMeen(view).getTag().toString();
        setTextVisible(view);
        getRashiDetails(view, getImageViewMeen(view).getTag().toString(),
                getTextViewMonthName(view).getText().toString());

        // Every background is reset on each call. Skipping a tile here would leave its old
        // highlight when another tile is chosen.
        getLinearLayoutMesh(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutVrishabh(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutMithun(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutKark(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutSinh(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutKanya(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutTula(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutVrishchik(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutDhanu(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutMakar(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutKumbh(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutMeen(view).setBackgroundResource(R.drawable.shape_background_selected_image);

        // Text colours are reset the same way; ContextCompat.getColor resolves each colour for the
        // current context, and it needs the fragment to be attached.
        getTextViewMesh(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewVrishabh(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewMithun(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewKark(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewSinh(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewKanya(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewTula(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewVrishchik(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewDhanu(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewMakar(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewKumbh(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewMeen(view).setTextColor(ContextCompat.getColor(getContext(), R.color.white));
    }

    /**
     * Kumbh variant of the pattern above, position 10 in rashi_english: linearLayoutKumbh gets the
     * selected shape and textViewKumbh turns white, and the other eleven tiles are cleared.
     */
    private void transparentExceptKumbh(View view) {
        KEY_RASHI_NAME = getImageViewKumbh(view).getTag().toString();
        setTextVisible(view);
        getRashiDetails(view, getImageViewKumbh(view).getTag().toString(),
                getTextViewMonthName(view).getText().toString());

        getLinearLayoutMesh(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutVrishabh(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutMithun(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutKark(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutSinh(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutKanya(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutTula(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutVrishchik(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutDhanu(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutMakar(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutKumbh(view).setBackgroundResource(R.drawable.shape_background_selected_image);
        getLinearLayoutMeen(view).setBackgroundResource(android.R.color.transparent);

        getTextViewMesh(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewVrishabh(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewMithun(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewKark(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewSinh(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewKanya(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewTula(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewVrishchik(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewDhanu(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewMakar(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewKumbh(view).setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        getTextViewMeen(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));

    }

    /**
     * Makar variant, position 9 in rashi_english. Its tag becomes the current key, and the lookup
     * uses whatever month the month TextView shows at tap time.
     */
    private void transparentExceptMakar(View view) {
        KEY_RASHI_NAME = getImageViewMakar(view).getTag().toString();
        setTextVisible(view);
        getRashiDetails(view, getImageViewMakar(view).getTag().toString(),
                getTextViewMonthName(view).getText().toString());

        getLinearLayoutMesh(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutVrishabh(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutMithun(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutKark(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutSinh(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutKanya(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutTula(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutVrishchik(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutDhanu(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutMakar(view).setBackgroundResource(R.drawable.shape_background_selected_image);
        getLinearLayoutKumbh(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutMeen(view).setBackgroundResource(android.R.color.transparent);

        getTextViewMesh(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewVrishabh(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewMithun(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewKark(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewSinh(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewKanya(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewTula(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewVrishchik(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewDhanu(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewMakar(view).setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        getTextViewKumbh(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewMeen(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
    }

    /**
     * Dhanu variant, position 8. The query runs before the repaint, so the details text is set
     * before the tiles change colour, though the user sees both after the method returns.
     */
    private void transparentExceptDhanu(View view) {
        KEY_RASHI_NAME = getImageViewDhanu(view).getTag().toString();
        setTextVisible(view);
        getRashiDetails(view, getImageViewDhanu(view).getTag().toString(),
                getTextViewMonthName(view).getText().toString());

        getLinearLayoutMesh(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutVrishabh(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutMithun(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutKark(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutSinh(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutKanya(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutTula(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutVrishchik(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutDhanu(view).setBackgroundResource(R.drawable.shape_background_selected_image);
        getLinearLayoutMakar(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutKumbh(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutMeen(view).setBackgroundResource(android.R.color.transparent);

        getTextViewMesh(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewVrishabh(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewMithun(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewKark(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewSinh(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewKanya(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewTula(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewVrishchik(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewDhanu(view).setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        getTextViewMakar(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewKumbh(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewMeen(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
    }

    /**
     * Vrishchik variant, position 7; its tile alone gets shape_background_selected_image and white
     * text.
     */
    private void transparentExceptVrishchik(View view) {
        KEY_RASHI_NAME = getImageViewVrishchik(view).getTag().toString();
        setTextVisible(view);
        getRashiDetails(view, getImageViewVrishchik(view).getTag().toString(),
                getTextViewMonthName(view).getText().toString());

        getLinearLayoutMesh(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutVrishabh(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutMithun(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutKark(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutSinh(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutKanya(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutTula(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutVrishchik(view).setBackgroundResource(R.drawable.shape_background_selected_image);
        getLinearLayoutDhanu(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutMakar(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutKumbh(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutMeen(view).setBackgroundResource(android.R.color.transparent);

        getTextViewMesh(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewVrishabh(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewMithun(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewKark(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewSinh(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewKanya(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewTula(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewVrishchik(view).setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        getTextViewDhanu(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewMakar(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewKumbh(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewMeen(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
    }

    /**
     * Tula variant, position 6. Tapping the tile that is already selected repeats the query and
     * the repaint with the same result.
     */
    private void transparentExceptTula(View view) {
        KEY_RASHI_NAME = getImageViewTula(view).getTag().toString();
        setTextVisible(view);
        getRashiDetails(view, getImageViewTula(view).getTag().toString(),
                getTextViewMonthName(view).getText().toString());

        getLinearLayoutMesh(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutVrishabh(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutMithun(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutKark(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutSinh(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutKanya(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutTula(view).setBackgroundResource(R.drawable.shape_background_selected_image);
        getLinearLayoutVrishchik(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutDhanu(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutMakar(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutKumbh(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutMeen(view).setBackgroundResource(android.R.color.transparent);

        getTextViewMesh(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewVrishabh(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewMithun(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewKark(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewSinh(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewKanya(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewTula(view).setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        getTextViewVrishchik(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewDhanu(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewMakar(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewKumbh(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewMeen(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
    }

    /**
     * Kanya variant, position 5; getSelectedRashi calls it when the saved preference equals the
     * sixth array entry.
     */
    private void transparentExceptKanya(View view) {
        KEY_RASHI_NAME = getImageViewKanya(view).getTag().toString();
        setTextVisible(view);
        getRashiDetails(view, getImageViewKanya(view).getTag().toString(),
                getTextViewMonthName(view).getText().toString());

        getLinearLayoutMesh(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutVrishabh(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutMithun(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutKark(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutSinh(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutKanya(view).setBackgroundResource(R.drawable.shape_background_selected_image);
        getLinearLayoutTula(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutVrishchik(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutDhanu(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutMakar(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutKumbh(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutMeen(view).setBackgroundResource(android.R.color.transparent);

        getTextViewMesh(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewVrishabh(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewMithun(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewKark(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewSinh(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewKanya(view).setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        getTextViewTula(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewVrishchik(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewDhanu(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewMakar(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewKumbh(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewMeen(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
    }

    /**
     * Sinh variant, position 4; highlight and text colour follow the same one-selected,
     * eleven-cleared rule.
     */
    private void transparentExceptSinh(View view) {
        KEY_RASHI_NAME = getImageViewSinh(view).getTag().toString();
        setTextVisible(view);
        getRashiDetails(view, getImageViewSinh(view).getTag().toString(),
                getTextViewMonthName(view).getText().toString());

        getLinearLayoutMesh(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutVrishabh(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutMithun(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutKark(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutSinh(view).setBackgroundResource(R.drawable.shape_background_selected_image);
        getLinearLayoutKanya(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutTula(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutVrishchik(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutDhanu(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutMakar(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutKumbh(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutMeen(view).setBackgroundResource(android.R.color.transparent);

        getTextViewMesh(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewVrishabh(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewMithun(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewKark(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewSinh(view).setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        getTextViewKanya(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewTula(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewVrishchik(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewDhanu(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewMakar(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewKumbh(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewMeen(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
    }

    /**
     * Kark variant, position 3; the tag read on the first line also becomes the key that later
     * arrow taps send.
     */
    private void transparentExceptKark(View view) {
        KEY_RASHI_NAME = getImageViewKark(view).getTag().toString();
        setTextVisible(view);
        getRashiDetails(view, getImageViewKark(view).getTag().toString(),
                getTextViewMonthName(view).getText().toString());

        getLinearLayoutMesh(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutVrishabh(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutMithun(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutKark(view).setBackgroundResource(R.drawable.shape_background_selected_image);
        getLinearLayoutSinh(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutKanya(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutTula(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutVrishchik(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutDhanu(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutMakar(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutKumbh(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutMeen(view).setBackgroundResource(android.R.color.transparent);

        getTextViewMesh(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewVrishabh(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewMithun(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewKark(view).setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        getTextViewSinh(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewKanya(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewTula(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewVrishchik(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewDhanu(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewMakar(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewKumbh(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewMeen(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
    }

    /**
     * Mithun variant, position 2; like the others it calls getRashiDetails directly with the tag,
     * not through KEY_RASHI_NAME.
     */
    private void transparentExceptMithun(View view) {
        KEY_RASHI_NAME = getImageViewMithun(view).getTag().toString();
        setTextVisible(view);
        getRashiDetails(view, getImageViewMithun(view).getTag().toString(),
                getTextViewMonthName(view).getText().toString());

        getLinearLayoutMesh(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutVrishabh(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutMithun(view).setBackgroundResource(R.drawable.shape_background_selected_image);
        getLinearLayoutKark(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutSinh(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutKanya(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutTula(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutVrishchik(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutDhanu(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutMakar(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutKumbh(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutMeen(view).setBackgroundResource(android.R.color.transparent);

        getTextViewMesh(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewVrishabh(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewMithun(view).setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        getTextViewKark(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewSinh(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewKanya(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewTula(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewVrishchik(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewDhanu(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewMakar(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewKumbh(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewMeen(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
    }

    /**
     * Vrishabh variant, position 1. It sets its own background before clearing the others; each
     * view is written exactly once, so the order does not change the result.
     */
    private void transparentExceptVrishabh(View view) {
        KEY_RASHI_NAME = getImageViewVrishabh(view).getTag().toString();
        setTextVisible(view);
        getRashiDetails(view,getImageViewVrishabh(view).getTag().toString(),
                getTextViewMonthName(view).getText().toString());

        getLinearLayoutVrishabh(view).setBackgroundResource(R.drawable.shape_background_selected_image);
        getLinearLayoutMesh(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutMithun(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutKark(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutSinh(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutKanya(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutTula(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutVrishchik(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutDhanu(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutMakar(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutKumbh(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutMeen(view).setBackgroundResource(android.R.color.transparent);

        getTextViewMesh(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewVrishabh(view).setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        getTextViewMithun(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewKark(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewSinh(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewKanya(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewTula(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewVrishchik(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewDhanu(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewMakar(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewKumbh(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewMeen(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
    }

    /**
     * Mesh variant, position 0 in rashi_english, the first entry that getSelectedRashi tests.
     */
    private void transparentExceptMesh(View view) {
        KEY_RASHI_NAME = getImageViewMesh(view).getTag().toString();
        setTextVisible(view);
        getRashiDetails(view, getImageViewMesh(view).getTag().toString(),
                getTextViewMonthName(view).getText().toString());

        getLinearLayoutMesh(view).setBackgroundResource(R.drawable.shape_background_selected_image);
        getLinearLayoutVrishabh(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutMithun(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutKark(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutSinh(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutKanya(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutTula(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutVrishchik(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutDhanu(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutMakar(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutKumbh(view).setBackgroundResource(android.R.color.transparent);
        getLinearLayoutMeen(view).setBackgroundResource(android.R.color.transparent);

        getTextViewMesh(view).setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        getTextViewVrishabh(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewMithun(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewKark(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewSinh(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewKanya(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewTula(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewVrishchik(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewDhanu(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewMakar(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewKumbh(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
        getTextViewMeen(view).setTextColor(ContextCompat.getColor(getContext(), R.color.rashiText));
    }

    /**
     * A new repository is built on each call from the activity's database helper. The marker check
     * makes a call with "rashi_name" a no-op, which leaves the current text as it was. With a real
     * name the repository's answer for that name and month replaces the text.
     */
    private void getRashiDetails(View view, String RashiName, String MonthName) {
        RepoRashiBhavishya repoRashiBhavishya = new RepoImplRashiBhavishya(getParent().getDbHelper());
        if (!(RashiName.equals("rashi_name")))
            getTextViewRashiDetails(view).setText(repoRashiBhavishya.getRashiDetailsByMonth(RashiName, MonthName));
    }

    /**
     * Casts the host activity; before attach or after detach getActivity() returns null, so calls
     * like getParent().getDbHelper() would throw there.
     */
    private MainActivity getParent() {
        return (MainActivity) getActivity();
    }

    /**
     * Steps the displayed month back by one and wraps from the first entry to entry 11. With the
     * January-first list, March (index 2) becomes February (index 1), and January becomes
     * December. It reads the view through getView(), so it works only while the view exists. The
     * displayed text must be an entry of the list. It returns the month shown before the change.
     */
    private String setPreviousMonth() {
        RepoImplMonthDetails implMonthDetails = new RepoImplMonthDetails(getParent().getDbHelper());

        List<String> monthList = implMonthDetails.getMonthList();
        String currentMonth = getTextViewMonthName(getView()).getText().toString();

        Integer index = monthList.indexOf(currentMonth);

        // The test compares the text with the first entry rather than checking index 0, so text
        // equal to the first entry wraps; any other text is moved to index - 1.
        if (!currentMonth.equals(monthList.get(0))) {
            getTextViewMonthName(getView()).setText(monthList.get(index - 1));
        } else {
            // The wrap target is fixed at 11, so the list is expected to hold exactly twelve
            // months with December last.
            Integer lastIndex = 11;
            getTextViewMonthName(getView()).setText(monthList.get(lastIndex));
        }
        return currentMonth;
    }

    /**
     * Steps the displayed month forward, wrapping from entry 11 to entry 0: May (index 4) becomes
     * June (index 5), and December becomes January. Text not found in the list gives indexOf of
     * -1, and -1 + 1 = 0, so such text moves to the first entry. It returns the month shown before
     * the change.
     */
    private String setNextMonth() {
        RepoImplMonthDetails implMonthDetails = new RepoImplMonthDetails(getParent().getDbHelper());

        List<String> monthList = implMonthDetails.getMonthList();
        String currentMonth = getTextViewMonthName(getView()).getText().toString();

        Integer index = monthList.indexOf(currentMonth);

        // Same comparison by content as setPreviousMonth, here against the last of twelve entries.
        if (!currentMonth.equals(monthList.get(11))) {
            getTextViewMonthName(getView()).setText(monthList.get(index + 1));
        } else {
            Integer firstIndex = 0;
            getTextViewMonthName(getView()).setText(monthList.get(firstIndex));
        }

        return currentMonth;
    }

    /**
     * The view getters below search the tree with findViewById on every call rather than caching,
     * so each transparentExcept call does several dozen lookups. They stay valid across view
     * recreation because nothing is held between calls.
     */
    private LinearLayout getLinearLayoutMesh(View view) {
        return view.findViewById(R.id.linearLayoutMesh);
    }

    private LinearLayout getLinearLayoutVrishabh(View view) {
        return view.findViewById(R.id.linearLayoutVrishabh);
    }

    private LinearLayout getLinearLayoutMithun(View view) {
        return view.findViewById(R.id.linearLayoutMithun);
    }

    private LinearLayout getLinearLayoutKark(View view) {
        return view.findViewById(R.id.linearLayoutKark);
    }

    private LinearLayout getLinearLayoutSinh(View view) {
        return view.findViewById(R.id.linearLayoutSinh);
    }

    private LinearLayout getLinearLayoutKanya(View view) {
        return view.findViewById(R.id.linearLayoutKanya);
    }

    private LinearLayout getLinearLayoutTula(View view) {
        return view.findViewById(R.id.linearLayoutTula);
    }

    private LinearLayout getLinearLayoutVrishchik(View view) {
        return view.findViewById(R.id.linearLayoutVrishchik);
    }

    private LinearLayout getLinearLayoutDhanu(View view) {
        return view.findViewById(R.id.linearLayoutDhanu);
    }

    private LinearLayout getLinearLayoutMakar(View view) {
        return view.findViewById(R.id.linearLayoutMakar);
    }

    private LinearLayout getLinearLayoutKumbh(View view) {
        return view.findViewById(R.id.linearLayoutKumbh);
    }

    private LinearLayout getLinearLayoutMeen(View view) {
        return view.findViewById(R.id.linearLayoutMeen);
    }

    /**
     * Label TextViews of the twelve tiles; the selected one is set to white and the rest to
     * rashiText.
     */
    private TextView getTextViewMesh(View view) {
        return view.findViewById(R.id.textViewMesh);
    }

    private TextView getTextViewVrishabh(View view) {
        return view.findViewById(R.id.textViewVrishabh);
    }

    private TextView getTextViewMithun(View view) {
        return view.findViewById(R.id.textViewMithun);
    }

    private TextView getTextViewKark(View view) {
        return view.findViewById(R.id.textViewKark);
    }

    private TextView getTextViewSinh(View view) {
        return view.findViewById(R.id.textViewSinh);
    }

    private TextView getTextViewKanya(View view) {
        return view.findViewById(R.id.textViewKanya);
    }

    private TextView getTextViewTula(View view) {
        return view.findViewById(R.id.textViewTula);
    }

    private TextView getTextViewVrishchik(View view) {
        return view.findViewById(R.id.textViewVrishchik);
    }

    private TextView getTextViewDhanu(View view) {
        return view.findViewById(R.id.textViewDhanu);
    }

    private TextView getTextViewMakar(View view) {
        return view.findViewById(R.id.textViewMakar);
    }

    private TextView getTextViewKumbh(View view) {
        return view.findViewById(R.id.textViewKumbh);
    }

    private TextView getTextViewMeen(View view) {
        return view.findViewById(R.id.textViewMeen);
    }

    /**
     * The month label; its text is the fragment's only month state, read by the arrows, the tile
     * taps and the restore path.
     */
    private TextView getTextViewMonthName(View view) {
        return view.findViewById(R.id.textViewMonthName);
    }

    /**
     * Holds the prediction text; it scrolls through the method set in onCreateView and is hidden
     * when no rashi is stored.
     */
    private TextView getTextViewRashiDetails(View view) {
        return view.findViewById(R.id.textViewRashiDetails);
    }

    /**
     * Back arrow; its listener, set in initImageView, steps the month back once a rashi is
     * selected.
     */
    private ImageView getImageViewBackArrow(View view) {
        return view.findViewById(R.id.imageViewBackward);
    }

    /**
     * Forward arrow; it mirrors the back arrow through setNextMonth.
     */
    private ImageView getImageViewNextArrow(View view) {
        return view.findViewById(R.id.imageViewForward);
    }

    /**
     * Tile images; their tags, not their drawables, supply the rashi key sent to the repository.
     */
    private ImageView getImageViewMesh(View view) {
        return view.findViewById(R.id.imageViewMesh);
    }

    private ImageView getImageViewVrishabh(View view) {
        return view.findViewById(R.id.imageViewVrishabh);
    }

    private ImageView getImageViewMithun(View view) {
        return view.findViewById(R.id.imageViewMithun);
    }

    private ImageView getImageViewKark(View view) {
        return view.findViewById(R.id.imageViewKark);
    }

    private ImageView getImageViewSinh(View view) {
        return view.findViewById(R.id.imageViewSinh);
    }

    private ImageView getImageViewKanya(View view) {
        return view.findViewById(R.id.imageViewKanya);
    }

    private ImageView getImageViewTula(View view) {
        return view.findViewById(R.id.imageViewTula);
    }

    private ImageView getImageViewVrishchik(View view) {
        return view.findViewById(R.id.imageViewVrishchik);
    }

    private ImageView getImageViewDhanu(View view) {
        return view.findViewById(R.id.imageViewDhanu);
    }

    private ImageView getImageViewMakar(View view) {
        return view.findViewById(R.id.imageViewMakar);
    }

    private ImageView getImageViewKumbh(View view) {
        return view.findViewById(R.id.imageViewKumbh);
    }

    /**
     * Last tile image, Meen; its tag is read by transparentExceptMeen and compared against
     * position 11 in getSelectedRashi.
     */
    private ImageView getImageViewMeen(View view) {
        return view.findViewById(R.id.imageViewMeen);
    }

}
