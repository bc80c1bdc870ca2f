/*
 * Shows the bundled privacy_policy.html page under the privacy_policy title, using the shared
 * asset page screen.
 */
package com.calrono.marathi.pro.fragment;

import android.os.Bundle;

import com.calrono.marathi.pro.R;

/**
 * Shows the privacy policy.
 */
public class PrivacyPolicyFragment extends AssetPageFragment {

    public PrivacyPolicyFragment() {
        super("privacy_policy.html", R.string.privacy_policy);
    }

    /**
     * Use this rather than the constructor so the arguments carry the fragment's class name under
     * KEY_FRAGMENT_KEY.
     */
    public static PrivacyPolicyFragment newInstance() {
        PrivacyPolicyFragment fragment = new PrivacyPolicyFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_FRAGMENT_KEY, "PrivacyPolicyFragment");
        fragment.setArguments(bundle);
        return fragment;
    }
}
