/*
 * Lets the user pick a month and a category from two spinners, then lists the matching festivals,
 * government holidays or muhurat dates in one RecyclerView. onCreateView chooses between a banner
 * ad and, when offline, a rotating logo, then fills both spinners. Each spinner's selection
 * listener reads the current text of both spinners, queries a repository through MainActivity's
 * database helper and installs a fresh adapter. Tapping a row opens DainikAalokanFragment for that
 * row's date. Every step that calls getParent() needs the fragment attached to a MainActivity,
 * since the cast is unchecked.
 */
package com.calrono.marathi.pro.fragment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.calrono.marathi.pro.MainActivity;
import com.calrono.marathi.pro.R;
import com.calrono.marathi.pro.database.repository.RepoImplCollectiveDataSheet;
import com.calrono.marathi.pro.database.repository.RepoImplMonthDetails;
import com.calrono.marathi.pro.database.repository.RepoImplMuhurtas;
import com.calrono.marathi.pro.database.repository.RepoMuhurtas;
import com.calrono.marathi.pro.domain.Muhurtas;
import com.calrono.marathi.pro.domain.OtherFestival;
import com.calrono.marathi.pro.utils.ArrangeDate;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AdvanceSearchFragment extends Fragment {

    /**
     * Bundle key under which newInstance stores the fragment's name; this class itself never reads
     * it back.
     */
    public static final String KEY_FRAGMENT_KEY = "fragment_name";

    /**
     * Stays null when a network was available at view creation, because no timer is started then;
     * onDestroyView checks for null before disposing.
     */
    private Disposable disposeImageLogo;
    /**
     * Four logo drawables; the offline timer picks one at random on each tick.
     */
    private int[] logoHeader = new int[]{R.drawable.logo_blue, R.drawable.logo_red, R.drawable.logo_light_blue, R.drawable.logo_green};

    public AdvanceSearchFragment() {
    }

    /**
     * The only argument set is the fragment name, so the screen's state comes entirely from the
     * spinners and the database.
     */
    public static AdvanceSearchFragment newInstance() {
        AdvanceSearchFragment fragment = new AdvanceSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_FRAGMENT_KEY, "AdvanceSearchFragment");

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onPrepareOptionsMenu is not invoked, and the home action would not be
        // shown for this screen.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.fragment_advance_search, viewGroup, false);
        // Requires the host to be MainActivity with a support action bar; any other host fails at
        // the cast in getParent().
        getParent().getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Connectivity is checked only once, here, so a later change in the connection does not
        // switch between the ad and the logo.
        if (isNetworkAvailable()) {
            getAdds(view);
        } else {
            setImageLogo(view);
        }
        // Runs after the ad or logo setup; the spinners' initial selections reach the listeners
        // once the views are laid out, which fills the list for the first time.
        initSpinner(view);
        return view;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The host's menu must contain action_home, because findItem's result is used without a
        // check.
        menu.findItem(R.id.action_home).setVisible(true);
    }

    private void getAdds(View view) {
        AdRequest adRequest = new AdRequest.Builder().build();
        AdView adView = view.findViewById(R.id.adView);
        // The AdView comes from the inflated layout, and no ad listener is attached.
        adView.loadAd(adRequest);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The offline logo timer touches this view, so it ends with it.
        if (disposeImageLogo != null) {
            disposeImageLogo.dispose();
        }
    }

    // Without a network, hides the ad and shows a random logo every 5 seconds instead.
    private void setImageLogo(final View view) {
        // The first tick arrives after 5 seconds, so the ad view stays visible until then. The
        // subscription is kept and disposed with the view.
        disposeImageLogo = Flowable.interval(5, TimeUnit.SECONDS).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(aLong -> {
                    // Hiding the ad and showing the logo is repeated on every tick, which has no
                    // further effect after the first one.
                    view.findViewById(R.id.adView).setVisibility(View.GONE);
                    // Math.random() lies in [0, 1), so with four logos the product stays below 4
                    // and the int cast yields 0 to 3; for example 0.8 gives 3.2, which becomes
                    // index 3.
                    view.findViewById(R.id.imageViewOfLogo).setVisibility(View.VISIBLE);
                    ((ImageView) view.findViewById(R.id.imageViewOfLogo)).setImageResource(logoHeader[(int) (Math.random() * logoHeader.length)]);
                })
                .doOnComplete(() -> {
                })
                .subscribe();
    }

    private MainActivity getParent() {
        // Unchecked cast; it returns null when the fragment is detached, so callers must run while
        // it is attached.
        return ((MainActivity) AdvanceSearchFragment.this.getActivity());
    }

    private void initSpinner(final View view) {
        // Both adapters must be set before the listeners are attached below, because each listener
        // reads getSelectedItem() from both spinners and would fail on an empty spinner.
        setMonthToSpinner(view);
        setFestivalToSpinner(view);

        // Compares the selected text with string resources: san loads festivals, sarkari_sutya
        // loads holidays, and the six muhurat names load muhurat dates. A repository entry that
        // matches none of them leaves the current list unchanged.
        getSpinnerFestival(view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {
                if (parent.getSelectedItem().equals(getResources().getString(R.string.san))) {
                    initRecyclerViewOtherFestival(view);
                    getFestivalListByMonth(view);
                }
                if (parent.getSelectedItem().equals(getResources().getString(R.string.sarkari_sutya))) {
                    initRecyclerViewNationalHolidays(view);
                    getNationalHolidays(view);
                }
                // All six muhurat branches share one path, because getMuhurtList filters by the
                // selected category text itself.
                if (parent.getSelectedItem().equals(getResources().getString(R.string.vivah_muhurt))) {
                    initRecyclerViewMuhurt(view);
                    getMuhurtList(view);
                }
                if (parent.getSelectedItem().equals(getResources().getString(R.string.sakharpuda_muhurt))) {
                    initRecyclerViewMuhurt(view);
                    getMuhurtList(view);
                }
                if (parent.getSelectedItem().equals(getResources().getString(R.string.vastu_muhurt))) {
                    initRecyclerViewMuhurt(view);
                    getMuhurtList(view);
                }
                if (parent.getSelectedItem().equals(getResources().getString(R.string.jaul_muhurt))) {
                    initRecyclerViewMuhurt(view);
                    getMuhurtList(view);
                }
                if (parent.getSelectedItem().equals(getResources().getString(R.string.bhumipujan_muhurt))) {
                    initRecyclerViewMuhurt(view);
                    getMuhurtList(view);
                }
                if (parent.getSelectedItem().equals(getResources().getString(R.string.upnayan_muhurt))) {
                    initRecyclerViewMuhurt(view);
                    getMuhurtList(view);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Changing the month re-runs the same dispatch on the category spinner's current text, so
        // the list is re-queried for the new month in the same category.
        getSpinnerMonth(view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {
                if (getSpinnerFestival(view).getSelectedItem().toString().equals(getResources().getString(R.string.san))) {
                    initRecyclerViewOtherFestival(view);
                    getFestivalListByMonth(view);
                }
                if (getSpinnerFestival(view).getSelectedItem().toString().equals(getResources().getString(R.string.sarkari_sutya))) {
                    initRecyclerViewNationalHolidays(view);
                    getNationalHolidays(view);
                }
                if (getSpinnerFestival(view).getSelectedItem().toString().equals(getResources().getString(R.string.vivah_muhurt))) {
                    initRecyclerViewMuhurt(view);
                    getMuhurtList(view);
                }
                if (getSpinnerFestival(view).getSelectedItem().toString().equals(getResources().getString(R.string.sakharpuda_muhurt))) {
                    initRecyclerViewMuhurt(view);
                    getMuhurtList(view);
                }
                if (getSpinnerFestival(view).getSelectedItem().toString().equals(getResources().getString(R.string.vastu_muhurt))) {
                    initRecyclerViewMuhurt(view);
                    getMuhurtList(view);
                }
                if (getSpinnerFestival(view).getSelectedItem().toString().equals(getResources().getString(R.string.jaul_muhurt))) {
                    initRecyclerViewMuhurt(view);
                    getMuhurtList(view);
                }
                if (getSpinnerFestival(view).getSelectedItem().toString().equals(getResources().getString(R.string.bhumipujan_muhurt))) {
                    initRecyclerViewMuhurt(view);
                    getMuhurtList(view);
                }
                if (getSpinnerFestival(view).getSelectedItem().toString().equals(getResources().getString(R.string.upnayan_muhurt))) {
                    initRecyclerViewMuhurt(view);
                    getMuhurtList(view);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    private void setFestivalToSpinner(View view) {
        // Position 0 is san and position 1 is sarkari_sutya, followed by the muhurat names from
        // the database. Selecting 0 makes the first load show festivals.
        RepoMuhurtas repoMuhurtas = new RepoImplMuhurtas(getParent().getDbHelper());
        List<String> muhurtas = new ArrayList<>();
        muhurtas.add(getResources().getString(R.string.san));
        muhurtas.add(getResources().getString(R.string.sarkari_sutya));
        // For a muhurat entry to load anything, its text must equal one of the six muhurat string
        // resources checked by the listeners.
        muhurtas.addAll(repoMuhurtas.getMuhurtas());

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(AdvanceSearchFragment.this.getParent(), R.layout.spinner_textview, muhurtas);
        getSpinnerFestival(view).setAdapter(arrayAdapter);
        getSpinnerFestival(view).setSelection(0);
        arrayAdapter.notifyDataSetChanged();
    }

    private void setMonthToSpinner(final View view) {
        // Calendar.MONTH is zero-based, so in March it is 2 and the third entry of the month list
        // is selected. This relies on the repository list being ordered from January and having an
        // entry at that index.
        Integer currentMonth = Calendar.getInstance().get(Calendar.MONTH);
        RepoImplMonthDetails repoMonthDetails = new RepoImplMonthDetails(getParent().getDbHelper());
        List<String> hindu_months_list = repoMonthDetails.getMonthList();
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getParent(), R.layout.spinner_textview, hindu_months_list);
        getSpinnerMonth(view).setAdapter(arrayAdapter);
        getSpinnerMonth(view).setSelection(currentMonth);
        arrayAdapter.notifyDataSetChanged();
    }

    private void initRecyclerViewOtherFestival(View view) {
        // Every call runs a new query and builds a new adapter, layout manager and animator, so
        // switching the adapter replaces the whole list instead of updating it.
        List<OtherFestival> festivals = getFestivalListByMonth(view);
        OtherFestivalAdapter adapter = new OtherFestivalAdapter(getContext(), festivals);
        getRecyclerViewSearch(view).setLayoutManager(new LinearLayoutManager(getContext()));
        getRecyclerViewSearch(view).setItemAnimator(new DefaultItemAnimator());
        getRecyclerViewSearch(view).setAdapter(adapter);
    }

    private void initRecyclerViewMuhurt(View view) {
        // Both spinners must have a selection, because the query is keyed on their displayed text.
        List<Muhurtas> muhurtas = getMuhurtList(view);
        MuhurtAdapter adapter = new MuhurtAdapter(getContext(), muhurtas);
        getRecyclerViewSearch(view).setLayoutManager(new LinearLayoutManager(getContext()));
        getRecyclerViewSearch(view).setItemAnimator(new DefaultItemAnimator());
        getRecyclerViewSearch(view).setAdapter(adapter);
    }

    private void initRecyclerViewNationalHolidays(View view) {
        List<OtherFestival> festivals = getNationalHolidays(view);
        OtherFestivalAdapter adapter = new OtherFestivalAdapter(getContext(), festivals);
        getRecyclerViewSearch(view).setLayoutManager(new LinearLayoutManager(getContext()));
        getRecyclerViewSearch(view).setItemAnimator(new DefaultItemAnimator());
        getRecyclerViewSearch(view).setAdapter(adapter);
    }

    private List<Muhurtas> getMuhurtList(View view) {
        RepoImplMuhurtas repoMuhurtas = new RepoImplMuhurtas(getParent().getDbHelper());
        // The month and category are passed as display strings, so the spinner text must match the
        // values the repository filters on.
        List<Muhurtas> muhurtas = repoMuhurtas.getMuhurtByMonthAndMuhurt(getSpinnerMonth(view).getSelectedItem().toString(),
                getSpinnerFestival(view).getSelectedItem().toString());
        return muhurtas;
    }

    private List<OtherFestival> getFestivalListByMonth(View view) {
        RepoImplCollectiveDataSheet repoCollectiveDataSheet = new RepoImplCollectiveDataSheet(getParent().getDbHelper());
        // Festivals are filtered only by the month text; the category spinner is not used here.
        List<OtherFestival> otherFestivals = repoCollectiveDataSheet.getFestivalListByMonth(getSpinnerMonth(view).getSelectedItem().toString());
        return otherFestivals;
    }

    private List<OtherFestival> getNationalHolidays(View view) {
        RepoImplCollectiveDataSheet repoCollectiveDataSheet = new RepoImplCollectiveDataSheet(getParent().getDbHelper());
        // Uses the same month text as the festival query, through a separate repository method for
        // holidays.
        List<OtherFestival> otherFestivals = repoCollectiveDataSheet.getNationalHolidaysByMonth(getSpinnerMonth(view).getSelectedItem().toString());
        return otherFestivals;
    }

    private Spinner getSpinnerMonth(View view) {
        // Looked up on each call from the root view passed in, so callers must pass the fragment's
        // own inflated view.
        return view.findViewById(R.id.spinnerMonth);
    }

    private Spinner getSpinnerFestival(View view) {
        return view.findViewById(R.id.spinnerFestival);
    }

    private RecyclerView getRecyclerViewSearch(View view) {
        return view.findViewById(R.id.recyclerViewAdvanceSearch);
    }

    /**
     * Shows festival and holiday rows. It is an inner class so that it can create
     * FestivalViewHolder, which is inner as well.
     */
    public class OtherFestivalAdapter extends RecyclerView.Adapter<FestivalViewHolder> {

        private Context context;
        private List<OtherFestival> otherFestivalList;
        private LayoutInflater inflater;

        public OtherFestivalAdapter(Context context, List<OtherFestival> otherFestivalList) {
            this.otherFestivalList = otherFestivalList;
            this.context = context;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public FestivalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.custom_cardview_festival_details, parent, false);
            return new FestivalViewHolder(view);
        }

        @Override
        public void onBindViewHolder(FestivalViewHolder holder, int position) {
            // The row reads "day reformatted-date : festival". The muhurat text view is hidden
            // because these rows have no muhurat.
            holder.getTextViewDate().setText(otherFestivalList.get(position).getDay() + " "
                    + ArrangeDate.reformatString(otherFestivalList.get(position).getDate())
                    + " : " + otherFestivalList.get(position).getFestival());
            holder.getTextViewMuhurt().setVisibility(View.GONE);
            // Keeps the unformatted date as the tag, and the holder's click listener reformats it.
            // Since holders are recycled, the tag is rewritten on each bind so a click always uses
            // the current row.
            holder.getCardViewFestival().setTag(otherFestivalList.get(position).getDate());
        }

        @Override
        public int getItemCount() {
            return otherFestivalList.size();
        }
    }

    /**
     * Uses the same card layout and holder as the festival adapter, but builds its text from
     * muhurat records.
     */
    public class MuhurtAdapter extends RecyclerView.Adapter<FestivalViewHolder> {

        private Context context;
        private List<Muhurtas> muhurtas;
        private LayoutInflater inflater;


        public MuhurtAdapter(Context context, List<Muhurtas> muhurtas) {
            this.muhurtas = muhurtas;
            this.context = context;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public FestivalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.custom_cardview_festival_details, parent, false);
            return new FestivalViewHolder(view);
        }

        @Override
        public void onBindViewHolder(FestivalViewHolder holder, int position) {
            // The row reads "tarikh: day,reformatted-date", where the label comes from a string
            // resource.
            holder.getTextViewDate().setText(getResources().getString(R.string.tarikh)
                    + ": " + muhurtas.get(position).getDay()
                    + "," + ArrangeDate.reformatString(muhurtas.get(position).getDate()));
            holder.getTextViewMuhurt().setVisibility(View.GONE);
            // Supplies the date that the shared click handler opens, as in the festival adapter.
            holder.getCardViewFestival().setTag(muhurtas.get(position).getDate());
        }

        @Override
        public int getItemCount() {
            return muhurtas.size();
        }
    }

    /**
     * Sets up the card once per holder: it makes the background transparent and attaches a click
     * listener. The listener reads the card's tag at click time, not at creation.
     */
    private class FestivalViewHolder extends RecyclerView.ViewHolder {
        View view;

        public FestivalViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            // Below API 21 the card's background drawable is made fully transparent with alpha 0;
            // from 21 on, the background color is set to transparent instead.
            if (Build.VERSION.SDK_INT < 21) {
                getCardViewFestival().getBackground().setAlpha(0);
            } else {
                getCardViewFestival().setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
            }

            getCardViewFestival().setOnClickListener(v -> {
                // Replaces the content of frameMainContainer with the day view for the tapped
                // row's date, after the date has been reformatted by ArrangeDate, together with
                // the fixed -2, -2 and empty-string arguments.
                getParent().runFragmentTransaction(R.id.frameMainContainer,
                        DainikAalokanFragment.newInstance(AdvanceSearchFragment.this.getActivity(),
                                -2, -2, ArrangeDate.reformatString(getCardViewFestival().getTag().toString()), ""));
            });

        }

        public TextView getTextViewDate() {
            // Looked up in the row view on each call; it is not cached in a field.
            return view.findViewById(R.id.textViewDate);
        }

        public TextView getTextViewMuhurt() {
            return view.findViewById(R.id.textViewMuhurt);
        }

        public CardView getCardViewFestival() {
            return view.findViewById(R.id.cardViewFestivalEvent);
        }
    }

    /**
     * Returns true only when an active network exists and reports itself connected. It calls the
     * host activity, so it must run while the fragment is attached.
     */
    public final boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getParent().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

}
