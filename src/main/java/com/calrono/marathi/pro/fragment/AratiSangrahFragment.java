/*
 * Shows a bundled aarti HTML page in a WebView, under the layout's own header. That header has a
 * title text view and a back image. newInstance stores the fragment's name in the arguments.
 * onCreate asks to take part in the options menu so that onPrepareOptionsMenu can reveal the home
 * action. onCreateView inflates the shared layout, hides the action bar title, loads the page,
 * wires the back image and sets the title from a string resource. getParent casts getActivity to
 * MainActivity, so the host must be that activity.
 */
package com.calrono.marathi.pro.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calrono.marathi.pro.MainActivity;
import com.calrono.marathi.pro.R;

public class AratiSangrahFragment extends Fragment {
    /**
     * Argument key under which newInstance stores this fragment's name.
     */
    public static final String KEY_FRAGMENT_KEY = "fragment_name";

    public AratiSangrahFragment() {
    }

    public static AratiSangrahFragment newInstance() {
        AratiSangrahFragment fragment = new AratiSangrahFragment();
        Bundle args = new Bundle();
        args.putString(KEY_FRAGMENT_KEY, "AratiSangrahFragment");
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the framework does not route onPrepareOptionsMenu to this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout has a WebView with id about_id, a back image and a title text view.
        View view = inflater.inflate(R.layout.fragment_rahukal, container, false);
        // The action bar title is hidden because the layout's own title text view shows the page
        // name.
        getParent().getSupportActionBar().setDisplayShowTitleEnabled(false);
        intWeb(view);
        imageViewBackButtonClick(view);
        getTxtTitle(view).setText(getResources().getString(R.string.aarti_sangrah));
        return view;
    }

    private MainActivity getParent() {
        return (MainActivity) getActivity();
    }

    private void intWeb(View view) {
        WebView wv;

        wv = view.findViewById(R.id.about_id);
        wv.loadUrl("file:///android_asset/aarti_sangrah.html");

        wv.clearCache(true);
        wv.clearHistory();
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem menuItemMenuFestival = menu.findItem(R.id.action_home);
        // The host's menu must contain action_home, because findItem returns null when it is
        // absent.
        menuItemMenuFestival.setVisible(true);
    }


    private ImageView getImageViewBackButton(View view) {
        return view.findViewById(R.id.imageViewBackButton);
    }

    private void imageViewBackButtonClick(View view) {
        getImageViewBackButton(view).setOnClickListener((View v) -> {
            // The back image leaves this page through the host activity's popBackStack rather than
            // the system back key.
            getParent().popBackStack(1);
        });
    }

    private TextView getTxtTitle(View view) {
        return view.findViewById(R.id.textViewSelectedFestivalName);
    }

}
