/*
 * Lists two entries, labelled from the aarti_sangrah and laxmipujan_vidhi string resources, as
 * cards in a RecyclerView. Tapping a card opens the matching page fragment in the host's
 * frameMainContainer. When a network is connected the layout's banner ad is loaded. Otherwise an
 * RxJava timer replaces the ad with a random logo every five seconds, and onDestroyView disposes
 * that timer. Each card's tag is set to its label during binding, and the click handler compares
 * that tag to choose the fragment. The host must be MainActivity.
 */
package com.calrono.marathi.pro.fragment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class DharmikMahitiFragment extends Fragment {
    public static final String KEY_FRAGMENT_NAME = "fragment_name";
    /**
     * Subscription of the offline logo timer. It stays null when the fragment starts online,
     * because only setImageLogo assigns it.
     */
    private Disposable disposeImageLogo;
    /**
     * The pool from which each timer tick picks one logo at random.
     */
    private int[] logoHeader = {R.drawable.logo_blue, R.drawable.logo_red, R.drawable.logo_light_blue, R.drawable.logo_green};

    public DharmikMahitiFragment() {
    }

    public static Fragment newInstance() {
        DharmikMahitiFragment fragment = new DharmikMahitiFragment();
        Bundle args = new Bundle();
        args.putString(KEY_FRAGMENT_NAME, "DharmikMahitiFragment");
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onPrepareOptionsMenu is called and can show the home action.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_show_view, container, false);
        getParent().getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Connectivity is checked once, when the view is built. Later changes do not switch
        // between ad and logo.
        if (isNetworkAvailable())
            getAdds(view);
        else
            setImageLogo(view);
        // The shared layout's month header is hidden because this page has no month.
        getLayoutMonthName(view).setVisibility(View.GONE);
        getPageTitle(view).setText(getResources().getString(R.string.dharmik_mahiti));
        initRecyclerView(view);
        return view;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem menuHome = menu.findItem(R.id.action_home);

        // The host's menu must contain action_home, because findItem returns null otherwise.
        menuHome.setVisible(true);
    }

    private MainActivity getParent() {
        return (MainActivity) getActivity();
    }

    private void getAdds(View view) {
        AdView mAdView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loads a banner into the layout's AdView using a default request.
        mAdView.loadAd(adRequest);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The offline logo timer touches this view, so it ends with it.
        if (disposeImageLogo != null) {
            disposeImageLogo.dispose();
        }
    }

    /**
     * Offline: every five seconds hides the ad and shows a randomly chosen logo instead.
     */
    private void setImageLogo(View view) {
        // The interval holds a reference to the view, so its subscription is disposed with it.
        disposeImageLogo = Flowable.interval(5, TimeUnit.SECONDS).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .doOnNext((Long tick) -> {
                    // The first tick arrives after five seconds, so the ad area stays as inflated
                    // until then. Each tick picks the index floor(random × 4), which is 0 to 3.
                    view.findViewById(R.id.adView).setVisibility(View.GONE);
                    view.findViewById(R.id.imageViewOfLogo).setVisibility(View.VISIBLE);
                    ((ImageView) (view.findViewById(R.id.imageViewOfLogo))).setImageResource(logoHeader[(int) (Math.random() * logoHeader.length)]);
                })
                .doOnComplete(() -> {
                })
                .subscribe();
    }

    private void initRecyclerView(View view) {
        // The order of this list sets the order of the cards.
        ArrayList<String> dharmikList = getDharmikList();
        DharmikMahitiAdapter customAdapter = new DharmikMahitiAdapter(getContext(), dharmikList);
        getRecyclerViewFestivalName(view).setLayoutManager(new LinearLayoutManager(getContext()));
        getRecyclerViewFestivalName(view).setItemAnimator(new DefaultItemAnimator());
        getRecyclerViewFestivalName(view).setAdapter(customAdapter);
    }

    private ArrayList<String> getDharmikList() {
        ArrayList<String> dharmikList = new ArrayList<>();
        dharmikList.add(getResources().getString(R.string.aarti_sangrah));
        dharmikList.add(getResources().getString(R.string.laxmipujan_vidhi));
        return dharmikList;
    }

    private class DharmikMahitiViewHolder extends RecyclerView.ViewHolder {

        public DharmikMahitiViewHolder(View itemView) {
            super(itemView);
            // Below API 21 the card background is hidden by setting its drawable's alpha to 0.
            // From API 21 on, the background colour is set to transparent instead.
            if (Build.VERSION.SDK_INT < 21) {
                getCardViewDharmikMahiti().getBackground().setAlpha(0);
            } else {
                getCardViewDharmikMahiti().setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
            }
            // Holders are recycled, so the handler reads the card's tag at click time instead of
            // capturing a position. An entry that matches neither label does nothing.
            getCardViewDharmikMahiti().setOnClickListener((View v) -> {
                if (getCardViewDharmikMahiti().getTag().equals(getResources().getString(R.string.aarti_sangrah))) {
                    getParent().runFragmentTransaction(R.id.frameMainContainer, AratiSangrahFragment.newInstance());
                }
                if (getCardViewDharmikMahiti().getTag().equals(getResources().getString(R.string.laxmipujan_vidhi))) {
                    getParent().runFragmentTransaction(R.id.frameMainContainer, LaxmiPujanVidhiFragment.newInstance());
                }
            });
        }

        private MainActivity getParent() {
            return (MainActivity) getActivity();
        }

        public TextView getTextViewFestivalName() {
            return itemView.findViewById(R.id.textViewFestivalName);
        }

        public CardView getCardViewDharmikMahiti() {
            return itemView.findViewById(R.id.cardViewFestivalEvent);
        }
    }

    /**
     * Adapter for the list of religious information entries.
     */
    public class DharmikMahitiAdapter extends RecyclerView.Adapter<DharmikMahitiViewHolder> {
        private LayoutInflater inflater;
        private Context context;
        private ArrayList<String> dharmikList;

        public DharmikMahitiAdapter(Context context,
                                    ArrayList<String> dharmikList) {
            this.dharmikList = dharmikList;
            this.context = context;
            inflater =
                    (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public DharmikMahitiViewHolder onCreateViewHolder(ViewGroup parent,
                                                          int viewType) {
            // Inflate the custom layout
            View festivalView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.custom_cardview_item_list, parent, false);

            // Return a new holder instance
            DharmikMahitiViewHolder viewHolder = new DharmikMahitiViewHolder(festivalView);
            return viewHolder;

        }

        @Override
        public void onBindViewHolder(DharmikMahitiViewHolder holder, int position) {
            // The label is written as both text and tag, and the tag is what the click handler
            // routes on.
            holder.getTextViewFestivalName().setText(dharmikList.get(position));
            holder.getCardViewDharmikMahiti().setTag(dharmikList.get(position));
        }

        @Override
        public int getItemCount() {
            return dharmikList.size();
        }
    }

    private RecyclerView getRecyclerViewFestivalName(View view) {
        return view.findViewById(R.id.recyclerViewFestivalName);
    }

    private RelativeLayout getLayoutMonthName(View view) {
        return view.findViewById(R.id.relativeLayoutMonthName);
    }

    private TextView getPageTitle(View view) {
        return view.findViewById(R.id.textViewSanUtsavAalokan);
    }

    public final boolean isNetworkAvailable() {
        // getActiveNetworkInfo returns null when no network is active, which is why the result is
        // checked for null.
        ConnectivityManager connectivityManager = (ConnectivityManager) getParent().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connectivityInfo = connectivityManager.getActiveNetworkInfo();
        return connectivityInfo != null && connectivityInfo.isConnected();
    }


}
