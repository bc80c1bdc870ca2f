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

/**
 * A page from the bundled assets under its title, in the shared fragment_rahukal layout, with the
 * back button and the home menu item of its WebView siblings.
 */
abstract class AssetPageFragment extends Fragment {
    /**
     * Same key string as VarshikAalokanFragment's KEY_FRAGMENT_NAME, so every newInstance stores
     * the class name under one argument key.
     */
    public static final String KEY_FRAGMENT_KEY = "fragment_name";

    private final String page;
    /**
     * A string resource id, resolved only when the view is built.
     */
    private final int title;

    AssetPageFragment(String page, int title) {
        this.page = page;
        this.title = title;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, the fragment takes no part in the options menu and onPrepareOptionsMenu is
        // never called.
        setHasOptionsMenu(true);
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rahukal, container, false);
        getParent().getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((WebView) view.findViewById(R.id.about_id)).loadUrl("file:///android_asset/" + page);
        ((ImageView) view.findViewById(R.id.imageViewBackButton)).setOnClickListener(v -> getParent().popBackStack(1));
        ((TextView) view.findViewById(R.id.textViewSelectedFestivalName)).setText(getResources().getString(title));
        return view;
    }

    /**
     * Precondition: the host is MainActivity. Any other host makes the cast throw
     * ClassCastException, and before attach getActivity() is null.
     */
    private MainActivity getParent() {
        return ((MainActivity) getActivity());
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        menu.findItem(R.id.action_home).setVisible(true);
    }
}
