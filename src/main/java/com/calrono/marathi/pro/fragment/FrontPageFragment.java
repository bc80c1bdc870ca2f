/*
 * Builds the app's front page: it inflates the layout, puts a logo in the action bar, wires nine
 * image tiles to handlers, and loads a banner ad only when a network connection is up. Each tile
 * handler first asks the collective data sheet repository whether today's date, formatted
 * yyyy-MM-dd, is valid. If it is, the handler swaps a fragment into frameMainContainer through
 * MainActivity, or, for the reminder tile, starts ReminderActivity for a result; otherwise it
 * shows a snackbar. The reminder result carries an int that onActivityResult maps to a settings,
 * help, home or privacy policy screen. All navigation goes through the host activity, so the
 * fragment must live in MainActivity.
 */
package com.calrono.marathi.pro.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;
import com.calrono.marathi.pro.MainActivity;
import com.calrono.marathi.pro.R;
import com.calrono.marathi.pro.activity.ReminderActivity;
import com.calrono.marathi.pro.database.repository.RepoImplCollectiveDataSheet;
import com.calrono.marathi.pro.prefs.Prefs;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FrontPageFragment extends Fragment {


    /**
     * Request code for ReminderActivity; onActivityResult reacts only to results that carry this
     * code together with RESULT_OK.
     */
    public static final int REQ_REMINDER_CODE = 456;
    /**
     * Extra key under which the reminder result holds an int; a missing key reads as -1, which
     * matches no branch in onActivityResult.
     */
    public static final String KEY_REMINDER_ACTION = "action";
    /**
     * Argument key under which newInstance stores the fragment's name.
     */
    public static final String KEY_FRAGMENT_NAME = "fragment_name";

    /**
     * Factory used for every navigation to this screen, including onActivityResult's home branch,
     * which builds a fresh front page rather than reusing the current one; the bundle tags the
     * instance with the name FrontPageFragment.
     */
    public static FrontPageFragment newInstance() {
        FrontPageFragment fragment = new FrontPageFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_FRAGMENT_NAME, "FrontPageFragment");
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_front_page, container, false);
        // The title is hidden because showActionBarLogo shows the logo in its place.
        getParent().getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Besides setting the logo, this attaches all tile click listeners, so it must run on the
        // freshly inflated view before the view is returned.
        showActionBarLogo(v);
        // Runs on every creation of the view, not only the first, so each return to the front page
        // calls Prefs.clearVarshikMonthName again.
        Prefs.clearVarshikMonthName(getContext());
        // to load addMob only if Network is available
        if (isNetworkAvailable()) {
            getAdds(v);
        } else {
            // To remove adMob fragment if network is not available
            v.findViewById(R.id.adView).setVisibility(View.GONE);
            // In the offline case the ad slot collapses and textViewWebSite is shown instead; the
            // online branch leaves textViewWebSite as the layout sets it.
            v.findViewById(R.id.textViewWebSite).setVisibility(View.VISIBLE);
        }
        return v;
    }


    /**
     * Looks only at the active network: returns false when there is none, and true only when that
     * network reports connected. The system service comes from the hosting MainActivity.
     */
    public final boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getParent().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }



    private String getCurrentDate() {
        // The fixed English locale keeps the output, e.g. 2023-07-04, independent of the device
        // locale before the string is handed to the repository.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        String strDate= (sdf.format(new Date()));
        Log.i("@apptag","date : " + strDate );
        return  strDate;

    }

    /**
     * Gate used by all nine tile handlers. A new repository over MainActivity's database helper
     * checks today's date string on each click, so the answer follows the current date rather than
     * one captured when the view was built.
     */
    private Boolean isDateValid(){
        Boolean isDateValid;
        RepoImplCollectiveDataSheet repoCollectiveDataSheet=new RepoImplCollectiveDataSheet(getParent().getDbHelper());
        isDateValid=repoCollectiveDataSheet.isDateValid(getCurrentDate());
        return isDateValid;
    }


    /**
     * Called only when isNetworkAvailable returned true; loads a default AdRequest into the
     * layout's AdView.
     */
    private void getAdds(View view) {
        AdView adView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Each lambda ignores the clicked view and calls a handler that runs the isDateValid gate
     * before navigating.
     */
    private void initImageView(View view) {
        getImageViewVarshikAlokan(view).setOnClickListener(view1 -> checkForVarshikAlokan());
        getImageViewDainikAlokan(view).setOnClickListener(view1 -> checkForDainikAlokan());
        getImageViewPanchang(view).setOnClickListener(view1 -> checkForPanchang());
        getImageViewAlarm(view).setOnClickListener(view1 -> checkForReminder());
        getImageViewFestival(view).setOnClickListener(view1 -> checkForFestivalAlokan());
        getImageViewRashiBavishya(view).setOnClickListener(view1 -> checkForRashiBhavishya());
        getImageViewSearch(view).setOnClickListener(view1 -> checkForSearch());
        getImageViewOm(view).setOnClickListener(view1 -> checkForOm());
        getImageViewInfo(view).setOnClickListener(view1 -> checkInfo());
    }

    private void checkInfo(){
        if(isDateValid()){
            getParent().runFragmentTransaction(R.id.frameMainContainer, AboutUsFragment.newInstance());
        } else {
            snack(getResources().getString(R.string.available_only_for));
        }
    }

    private void checkForOm(){
        if(isDateValid()){
            getParent().runFragmentTransaction(R.id.frameMainContainer, DharmikMahitiFragment.newInstance());
        } else {
            snack(getResources().getString(R.string.available_only_for));
        }
    }

    private void checkForSearch(){
        if(isDateValid()){
            getParent().runFragmentTransaction(R.id.frameMainContainer, AdvanceSearchFragment.newInstance());
        } else {
            snack(getResources().getString(R.string.available_only_for));
        }
    }

    private void checkForRashiBhavishya(){
        if(isDateValid()){
            getParent().runFragmentTransaction(R.id.frameMainContainer, RashiBhavishyaFragment.newInstance());
        } else {
            snack(getResources().getString(R.string.available_only_for));
        }
    }

    private void checkForFestivalAlokan(){
        if(isDateValid()){
            getParent().runFragmentTransaction(R.id.frameMainContainer, FestivalAndEventAalokanFragment.newInstance());
        } else {
            snack(getResources().getString(R.string.available_only_for));
        }
    }



    /**
     * Unlike the other tiles, this one opens an activity; its outcome comes back through
     * onActivityResult under REQ_REMINDER_CODE.
     */
    private void checkForReminder(){
        if (isDateValid()){
            Intent intent =new Intent(getContext(),ReminderActivity.class);
            startActivityForResult(intent,REQ_REMINDER_CODE);
        }else {
            snack(getResources().getString(R.string.available_only_for));
        }
    }

    private void checkForPanchang(){
        if (isDateValid()){
            getParent().runFragmentTransaction(R.id.frameMainContainer, PanchangFragment.newInstance());
        }else {
            snack(getResources().getString(R.string.available_only_for));
        }
    }

    private void checkForDainikAlokan(){
        if(isDateValid()){
            // Passes null and the caller tag FrontPage to DainikAalokanFragment's factory.
            getParent().runFragmentTransaction(R.id.frameMainContainer, DainikAalokanFragment.newInstance(null, "FrontPage"));
        } else {
            snack(getResources().getString(R.string.available_only_for));
        }
    }

    private void checkForVarshikAlokan(){
        if(isDateValid()){
            getParent().runFragmentTransaction(R.id.frameMainContainer, VarshikAalokanFragment.newInstance());
        } else {
            snack(getResources().getString(R.string.available_only_for));
        }
    }

    private void showActionBarLogo(View view) {
        initImageView(view);
        getParent().getSupportActionBar().setDisplayShowHomeEnabled(true);
        getParent().getSupportActionBar().setLogo(R.drawable.logo_blue);
        getParent().getSupportActionBar().setDisplayUseLogoEnabled(true);
    }

    /**
     * Casts the host to MainActivity; hosting this fragment in any other activity makes every
     * caller of this method throw ClassCastException.
     */
    private MainActivity getParent() {
        return (MainActivity) getActivity();
    }

    private ImageView getImageViewVarshikAlokan(View view){
        return view.findViewById(R.id.imageViewVarshikAlokan);
    }

    private ImageView getImageViewDainikAlokan(View view){
        return view.findViewById(R.id.imageViewDainikAlokan);
    }

    private ImageView getImageViewPanchang(View view){
        return view.findViewById(R.id.imageViewPanchang);
    }

    private ImageView getImageViewAlarm(View view){
        return view.findViewById(R.id.imageViewAlarm);
    }

    private ImageView getImageViewFestival(View view){
        return view.findViewById(R.id.imageViewFestival);
    }

    private ImageView getImageViewRashiBavishya(View view){
        return view.findViewById(R.id.imageViewRashiBavishya);
    }

    private ImageView getImageViewSearch(View view){
        return view.findViewById(R.id.imageViewSearch);
    }

    private ImageView getImageViewOm(View view){
        return view.findViewById(R.id.imageViewOm);
    }

    private ImageView getImageViewInfo(View view){
        return view.findViewById(R.id.imageViewInfo);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_REMINDER_CODE && resultCode == Activity.RESULT_OK) {

            // The extra is compared against four menu item ids in separate checks. Because the ids
            // differ, at most one check replaces the container content, and the -1 default matches
            // none of them.
            if (data.getExtras().getInt(KEY_REMINDER_ACTION, -1) == R.id.action_settings) {
                getParent().runFragmentTransaction(R.id.frameMainContainer, SettingFragment.newInstance());
            }
            if (data.getExtras().getInt(KEY_REMINDER_ACTION, -1) == R.id.action_help) {
                getParent().runFragmentTransaction(R.id.frameMainContainer, HelpFragment.newInstance());
            }
            if (data.getExtras().getInt(KEY_REMINDER_ACTION, -1) == R.id.action_home) {
                getParent().runFragmentTransaction(R.id.frameMainContainer, FrontPageFragment.newInstance());

            }
            if (data.getExtras().getInt(KEY_REMINDER_ACTION, -1) == R.id.option) {
                getParent().runFragmentTransaction(R.id.frameMainContainer,PrivacyPolicyFragment.newInstance());

            }

        }
    }

    private void snack(String message) {
        // The snackbar is anchored on relativeLayoutFront inside getView(), so the fragment's view
        // must exist when this runs; its background takes the snack colour.
        final Snackbar snack = Snackbar.make(getView().findViewById(R.id.relativeLayoutFront), message, Snackbar.LENGTH_SHORT);
        snack.getView().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.snack));
        snack.show();
    }
}
