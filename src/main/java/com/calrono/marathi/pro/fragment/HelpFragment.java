/*
 * Shows the bundled help.html page under the help title, using the shared asset page screen.
 */
package com.calrono.marathi.pro.fragment;

import android.os.Bundle;

import com.calrono.marathi.pro.R;

/**
 * Shows the help page.
 */
public class HelpFragment extends AssetPageFragment {

    public HelpFragment() {
        super("help.html", R.string.help);
    }

    /**
     * Puts the class name under KEY_FRAGMENT_KEY, as the other page fragments do.
     */
    public static HelpFragment newInstance() {
        HelpFragment fragment = new HelpFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_FRAGMENT_KEY, "HelpFragment");
        fragment.setArguments(bundle);
        return fragment;
    }
}
