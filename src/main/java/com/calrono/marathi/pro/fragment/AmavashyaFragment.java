/*
 * Shows a bundled HTML page about the new moon in a WebView, under a title taken from
 * R.string.moon. It reuses the rahukal screen layout, and its back image calls MainActivity to pop
 * the back stack. The home action is shown in the options menu.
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

import androidx.fragment.app.Fragment;

import com.calrono.marathi.pro.MainActivity;
import com.calrono.marathi.pro.R;

public class AmavashyaFragment extends Fragment {

    public static final String KEY_FRAGMENT_KEY = "fragment_name";

    public AmavashyaFragment() {
    }

    public static AmavashyaFragment newInstance() {
        AmavashyaFragment fragment = new AmavashyaFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_FRAGMENT_KEY, "AmavashyaFragment");
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onPrepareOptionsMenu to run, so that the home action becomes visible.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the rahukal layout, so the WebView, title and back image must exist there under
        // the IDs used below.
        View view = inflater.inflate(R.layout.fragment_rahukal, container, false);
        getParent().getSupportActionBar().setDisplayShowTitleEnabled(false);
        getTxtTitle(view).setText(getResources().getString(R.string.moon));
        intWeb(view);
        imageViewBackButtonClick(view);
        return view;
    }

    private MainActivity getParent() {
        return ((MainActivity) AmavashyaFragment.this.getActivity());
    }

    private void intWeb(View view) {
        WebView webView = view.findViewById(R.id.about_id);
        // Loads a local asset, not a remote page. The cache and history are cleared and JavaScript
        // is enabled after the load call.
        webView.loadUrl("file:///android_asset/amavasha.html");
        webView.clearCache(true);
        webView.clearHistory();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.action_home).setVisible(true);
    }

    private ImageView getImageViewBackButton(View view) {
        return view.findViewById(R.id.imageViewBackButton);
    }

    private void imageViewBackButtonClick(View view) {
        getImageViewBackButton(view).setOnClickListener(v -> {
            // Pops the back stack through MainActivity, passing 1, instead of using the fragment
            // manager directly.
            getParent().popBackStack(1);
        });
    }

    private TextView getTxtTitle(View view) {
        return view.findViewById(R.id.textViewSelectedFestivalName);
    }
}
