/*
 * Shows the bundled about_us.html page under the about_us title, using the shared asset page
 * screen.
 */
package com.calrono.marathi.pro.fragment;

import android.os.Bundle;

import com.calrono.marathi.pro.R;

/**
 * Shows the about page.
 */
public class AboutUsFragment extends AssetPageFragment {

    /**
     * Android recreates fragments through this public no-argument constructor, so the page and
     * title are fixed here.
     */
    public AboutUsFragment() {
        super("about_us.html", R.string.about_us);
    }

    public static AboutUsFragment newInstance() {
        AboutUsFragment fragment = new AboutUsFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_FRAGMENT_KEY, "AboutUsFragment");
        fragment.setArguments(bundle);
        return fragment;
    }
}
