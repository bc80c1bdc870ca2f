/*
 * Shows the rahukal page bundled in the app's assets in a WebView, with a title set from a string
 * resource and a back image that asks the host MainActivity to pop its back stack. The WebView is
 * set up once in onCreateView. intWebData repeats the same setup for any URL string passed to it.
 */
package com.calrono.marathi.pro.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.calrono.marathi.pro.MainActivity;
import com.calrono.marathi.pro.R;

public class RahukalFragment extends Fragment {
    /**
     * Argument key whose value is this class's simple name.
     */
    public static final String KEY_FRAGMENT_KEY = "fragment_name";

    public static RahukalFragment newInstance() {
        RahukalFragment fragment = new RahukalFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_FRAGMENT_KEY,"RahukalFragment");
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so the fragment takes part in the options menu and onPrepareOptionsMenu is
        // called.
        setHasOptionsMenu(true);
    }
    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rahukal,container,false);
        getParent().getSupportActionBar().setDisplayShowTitleEnabled(false);
        intWeb(view);
        imageViewBackButtonClick(view);
        // The title view's id is shared with another screen's layout naming; here it shows the
        // rahukal string.
        getTxtTitle(view).setText(getResources().getString(R.string.rahukal));
        return view;
    }

    private MainActivity getParent() {
        return ((MainActivity) getActivity());
    }

    /**
     * Loads the asset page, then clears the cache and history so back navigation inside the
     * WebView has nothing to return to, and turns on JavaScript for the page.
     */
    private void intWeb(View view) {
        WebView webView = view.findViewById(R.id.about_id);
        webView.loadUrl("file:///android_asset/rahukal.html");
        webView.clearCache(true);
        webView.clearHistory();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    }
    /**
     * Same setup as intWeb, but the first argument is loaded as the URL itself.
     */
    private void intWebData(String currentDate,View view) {
        WebView webView = view.findViewById(R.id.about_id);
        webView.loadUrl(currentDate);
        webView.clearCache(true);
        webView.clearHistory();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    }
    // main menu..
    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        menu.findItem(R.id.action_home).setVisible(true);
    }
    private ImageView getImageViewBackButton(View view){
        return view.findViewById(R.id.imageViewBackButton);
    }
    private void imageViewBackButtonClick(View view) {
        getImageViewBackButton(view).setOnClickListener(v->{
            // Passes 1 to the host activity's popBackStack.
            getParent().popBackStack(1);
        });
    }
    private TextView getTxtTitle(View view) {
        return view.findViewById(R.id.textViewSelectedFestivalName);
    }
}
