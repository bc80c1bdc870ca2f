/*
 * Shows a bundled durgashtami HTML page in a WebView, under the layout's own header. That header
 * has a title text view and a back image. newInstance stores the fragment's name in the arguments.
 * onCreateView inflates the shared layout, hides the action bar title, sets the title from a
 * string resource, configures and loads the page, and wires the back image. onPrepareOptionsMenu
 * shows the home action. getParent casts getActivity to MainActivity, so the host must be that
 * activity.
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

public class DurgashtmiFragment extends Fragment {
    /**
     * Argument key under which newInstance stores this fragment's name.
     */
    public static final String KEY_FRAGMENT_KEY = "fragment_name";

    public DurgashtmiFragment() {
    }

    public static DurgashtmiFragment newInstance() {
        DurgashtmiFragment fragment = new DurgashtmiFragment();
        Bundle args = new Bundle();
        args.putString(KEY_FRAGMENT_KEY, "DurgashtmiFragment");
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout has a WebView with id about_id, a back image and a title text view.
        View durgashtaView = inflater.inflate(R.layout.fragment_rahukal, container, false);
        getParent().getSupportActionBar().setDisplayShowTitleEnabled(false);
        getTxtTitle(durgashtaView).setText(getResources().getString(R.string.durgastami));
        intWeb(durgashtaView);
        imageViewBackButtonClick(durgashtaView);
        return durgashtaView;
    }

    private MainActivity getParent() {
        return (MainActivity) getActivity();
    }

    private void intWeb(View view) {
        WebView wv;

        wv = view.findViewById(R.id.about_id);
        wv.loadUrl("file:///android_asset/durgashtami.html");

        wv.clearCache(true);
        wv.clearHistory();
        // The FAR zoom density asks the WebView to render the page zoomed out.
        wv.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    }

    @Override
    public void onPrepareOptionsMenu(Menu durgashtmiMenu) {
        MenuItem menuItemMenuFestival = durgashtmiMenu.findItem(R.id.action_home);
        // The options menu must contain action_home, because findItem returns null when it is
        // absent.
        menuItemMenuFestival.setVisible(true);
    }

    private ImageView getImageViewBackButton(View view) {
        return view.findViewById(R.id.imageViewBackButton);
    }

    private void imageViewBackButtonClick(View view) {
        getImageViewBackButton(view).setOnClickListener((View durgashtmiFragmentView) -> {
            // The back image leaves this page through the host activity's popBackStack rather than
            // the system back key.
            getParent().popBackStack(1);
        });
    }

    private TextView getTxtTitle(View view) {
        return view.findViewById(R.id.textViewSelectedFestivalName);
    }
}
