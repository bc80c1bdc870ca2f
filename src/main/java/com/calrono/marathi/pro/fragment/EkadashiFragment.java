/*
 * Shows a bundled Ekadashi HTML page in a WebView under a localized heading, with a back arrow
 * that hands navigation to the host MainActivity. newInstance stores the fragment's name in its
 * arguments. onCreateView inflates the layout, hides the action bar title, sets the heading,
 * points the web view at the asset page and wires the back arrow.
 */
package com.calrono.marathi.pro.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calrono.marathi.pro.MainActivity;
import com.calrono.marathi.pro.R;

public class EkadashiFragment extends Fragment {

    /**
     * Argument key under which newInstance stores this fragment's name string.
     */
    public static final String KEY_FRAGMENT_KEY = "fragment_name";

    public EkadashiFragment(){}

    public static EkadashiFragment newInstance(){
      EkadashiFragment ekadashiFragment = new EkadashiFragment();
      Bundle bundle = new Bundle();
      bundle.putString(KEY_FRAGMENT_KEY,"EkadashiFragment");
      ekadashiFragment.setArguments(bundle);
      return ekadashiFragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_rahukal,container,false);
        // getParent casts the host activity, so this fragment must be hosted by MainActivity, or
        // the cast throws ClassCastException.
        getParent().getSupportActionBar().setDisplayShowTitleEnabled(false);
        getTxtTitle(rootView).setText(getResources().getString(R.string.ekadasi));
        intWeb(rootView);
        imageViewBackButtonClick(rootView);

        return rootView;

    }

    private MainActivity getParent(){
        return (MainActivity)getActivity();
    }


    private void intWeb(View rootView) {
        WebView myWebView = rootView.findViewById(R.id.about_id);
        myWebView.loadUrl("file:///android_asset/ekadashi.html");

        // Passing true also removes the WebView's disk cache, not just the in-memory copy.
        myWebView.clearCache(true);
        myWebView.clearHistory();


        final WebSettings webSettings = myWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Assumes the host's options menu contains action_home; it is made visible while this
        // screen is shown.
        MenuItem item = menu.findItem(R.id.action_home);
        item.setVisible(true);
    }


    private ImageView getImageViewBackButton(View root) {
        return root.findViewById(R.id.imageViewBackButton);
    }

    private void imageViewBackButtonClick(View rootView) {
        // The click delegates to MainActivity.popBackStack with argument 1.
        getImageViewBackButton(rootView).setOnClickListener(v ->
                getParent().popBackStack(1));
    }

    private TextView getTxtTitle(View rootView) {
        return rootView.findViewById(R.id.textViewSelectedFestivalName); }
}
