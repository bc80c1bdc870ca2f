/*
 * Settings screen where the user picks a sankashti location, loaded from the database, and a
 * rashi, loaded from a string array. The spinner listeners record each choice's position in
 * fields, and the save button writes those positions plus the matching names to Prefs. The alarm
 * image opens EditReminderActivity for a result, and the action id returned decides whether the
 * help or the privacy policy fragment replaces the main container. When offline, a five-second
 * timer swaps the ad for a random logo and is disposed with the view.
 */
package com.calrono.marathi.pro.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;
import com.calrono.marathi.pro.MainActivity;
import com.calrono.marathi.pro.R;
import com.calrono.marathi.pro.activity.EditReminderActivity;
import com.calrono.marathi.pro.database.repository.RepoImplSankashti;
import com.calrono.marathi.pro.prefs.Prefs;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class SettingFragment extends Fragment{
    public static final String KEY_FRAGMENT_NAME = "fragment_name";
    /**
     * Request code that onActivityResult checks to recognise the reply from EditReminderActivity.
     */
    public static final int REQ_REMINDER_CODE = 456;
    /**
     * Written only by the location spinner listener and read by the save button.
     */
    private Integer locationPosition;
    /**
     * Set by the rashi spinner listener, saved with its rashi_english key.
     */
    private Integer rashiPosition;
    private Disposable disposeImageLogo;
    private int[] logoHeader = {R.drawable.logo_blue,R.drawable.logo_red,
            R.drawable.logo_light_blue,R.drawable.logo_green};

    public static SettingFragment newInstance() {
        SettingFragment fragment = new SettingFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_FRAGMENT_NAME,"SettingFragment");
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting,container,false);
        getParent().getSupportActionBar().setDisplayShowTitleEnabled(false);
      if(isNetworkAvailable()){
          getAdds(view);
      }
      else {
          setImageLogo(view);
      }
        // Runs before initSpinnerRashi, so a rashi position saved in Prefs, when present, replaces
        // this default.
        getDefaultValueOfSpinner(view);
        initSaveData(view);
        initSpinnerSankashtiLocation(view);
        initSpinnerRashi(view);
        initReminderCheck(view);
        imageViewBackButtonClick(view);
        return view;
    }

    /**
     * Sets selection 0 before the rashi adapter is attached.
     */
    private void getDefaultValueOfSpinner(View view) {
        getSpinnerRashiSelection(view).setSelection(0);
    }

    private void imageViewBackButtonClick(View view) {
        getImageViewBackButton(view).setOnClickListener(v->{
            getParent().popBackStack(1);
        });
    }

    private void initSaveData(View view) {
        // Looked up by rashiPosition, so this array must have the same order and length as
        // rashi_selection. For example, choosing the fourth spinner entry (position 3) saves
        // english[3].
        String[] english = getResources().getStringArray(R.array.rashi_english);

        getButtonSave(view).setOnClickListener(v->{
            // Saves both the position, to restore the spinner later, and the displayed text of the
            // selected location.
            Prefs.saveLocationPosition(getContext(),locationPosition);
            Prefs.saveLocation(getContext(),getSpinnerSankashtiLocation(view).getSelectedItem().toString());
            Prefs.saveRashiPosition(getContext(),rashiPosition);
            Prefs.saveRashiSelectionData(getContext(),english[rashiPosition]);
            // Shows a short confirmation snackbar after all four values are written.
            snack(view,"माहिती जतन केली आहे ");
        });
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        menu.findItem(R.id.action_home).setVisible(true);
        // Hides the settings action, since this screen is already the settings screen.
        menu.findItem(R.id.action_settings).setVisible(false);
    }

    private void getAdds(View view){
            AdView mAdView = view.findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
    }
    @Override
    public void onDestroyView() {
        // The logo timer exists only when the view was created offline, so the field can be null.
        super.onDestroyView();
        // The offline logo timer touches this view, so it ends with it.
        if (disposeImageLogo != null) {
            disposeImageLogo.dispose();
        }
    }
    /**
     * The first emission comes five seconds after subscribing. Each tick hides the ad, shows the
     * logo view, and picks index (int)(random × 4), which is 0 to 3.
     */
    private void setImageLogo(View view) {
        // The timer is stored and disposed when the view is gone.
        disposeImageLogo = Flowable.interval(5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(time-> {
                    view.findViewById(R.id.adView).setVisibility(View.GONE);
                    view.findViewById(R.id.imageViewOfLogo).setVisibility(View.VISIBLE);
                    ((ImageView) view.findViewById(R.id.imageViewOfLogo)).setImageResource(logoHeader[(int) (Math.random() * logoHeader.length)]);
                })
                .doOnComplete(()->{
                })
                .subscribe();
    }
    private MainActivity getParent() {
        return ((MainActivity) getActivity());
    }
    private Spinner getSpinnerSankashtiLocation(View view) {
        return view.findViewById(R.id.spinnerSankashti);
    }
    private Spinner getSpinnerRashiSelection(View view) {
        return view.findViewById(R.id.spinnerRashiSelection);
    }
    private Button getButtonSave(View view) {
        return view.findViewById(R.id.btnSaveSelection);
    }
    private ImageView getImageViewAlarm(View view) {
        return view.findViewById(R.id.imageViewAlarm);
    }
    private void initReminderCheck(View view) {
        getImageViewAlarm(view).setOnClickListener(v -> {
            // The result comes back through onActivityResult with REQ_REMINDER_CODE.
            startActivityForResult(new Intent(getContext(), EditReminderActivity.class), REQ_REMINDER_CODE);
        });
    }
    private ImageView getImageViewBackButton(View view){
        return view.findViewById(R.id.imageViewBackButton);
    }

    //=======================spinner =================================================//
    private void initSpinnerSankashtiLocation(View view) {
        RepoImplSankashti repoSankashti = new RepoImplSankashti(getParent().getDbHelper());
        // Raw List from the repository; its items are passed to the adapter, and their toString
        // text is what gets saved as the location.
        List sankashtiLocation = repoSankashti.getSankashtiLocation();
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getParent(),R.layout.custom_spinner_setting,sankashtiLocation);
        getSpinnerSankashtiLocation(view).setAdapter(arrayAdapter);
        // A null saved position leaves the spinner on its first item.
        if (Prefs.getKeyLocationPosition(getContext())!=null){
            getSpinnerSankashtiLocation(view).setSelection(Prefs.getKeyLocationPosition(getContext()));
        }
        arrayAdapter.notifyDataSetChanged();
        getSpinnerSankashtiLocation(view).
                setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                        // Only this listener updates locationPosition, so the save button stores
                        // whatever position the spinner last reported.
                        locationPosition = position;
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });
    }
    private void initSpinnerRashi(View view) {
        String[] rashiSelection = getResources().getStringArray(R.array.rashi_selection);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getParent(),R.layout.custom_spinner_setting,rashiSelection);
        getSpinnerRashiSelection(view).setAdapter(arrayAdapter);
        // Restores the saved rashi after the adapter is attached; a null saved position keeps the
        // selection 0 set earlier.
        if (Prefs.getKeyRashiPosition(getContext())!=null){
            getSpinnerRashiSelection(view).setSelection(Prefs.getKeyRashiPosition(getContext()));
        }
        arrayAdapter.notifyDataSetChanged();
        getSpinnerRashiSelection(view).
                setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                        rashiPosition = position;
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });
    }
    //======================= check internet connection =========================================//
    public final boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getParent().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    //==============================snack==================================================//
    public void snack(View v, String m) {
        Snackbar snackbar = Snackbar.make(v, m, Snackbar.LENGTH_SHORT);
        View vt = snackbar.getView();
        vt.setBackgroundColor(ContextCompat.getColor(getParent(), R.color.snack));
        snackbar.show();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_REMINDER_CODE && resultCode == Activity.RESULT_OK) {
            if (data.getExtras().getInt("action") == R.id.action_help) {
                getParent().runFragmentTransaction(R.id.frameMainContainer,HelpFragment.newInstance());
            }else if (data.getExtras().getInt("action") == R.id.option){
                getParent().runFragmentTransaction(R.id.frameMainContainer,PrivacyPolicyFragment.newInstance());
            }
        }
    }
}
