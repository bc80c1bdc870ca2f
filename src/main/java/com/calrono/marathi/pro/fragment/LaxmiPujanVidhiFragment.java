/*
 * Shows a static puja guide page. The view loads a bundled HTML asset into a WebView inside the
 * fragment_rahukal layout, sets the title text from a string resource, and wires a back button
 * that pops through MainActivity. Opting into the options menu in onCreate makes
 * onPrepareOptionsMenu run, which shows the home action.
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

public class LaxmiPujanVidhiFragment extends Fragment {

    /**
     * Same key string as FrontPageFragment's KEY_FRAGMENT_NAME, so both fragments tag their
     * arguments under fragment_name.
     */
    public static final String KEY_FRAGMENT_KEY = "fragment_name";

    public static LaxmiPujanVidhiFragment newInstance() {
        LaxmiPujanVidhiFragment fragment = new LaxmiPujanVidhiFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_FRAGMENT_KEY, "LaxmiPujanVidhiFragment");
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onPrepareOptionsMenu is never invoked, and the home action keeps
        // whatever visibility the menu defines.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This layout supplies the WebView id about_id and the title view id
        // textViewSelectedFestivalName used below.
        View v = inflater.inflate(R.layout.fragment_rahukal, container, false);
        getParent().getSupportActionBar().setDisplayShowTitleEnabled(false);

        intWeb(v);

        imageViewBackButtonClick(v);
        getTxtTitle(v).setText(getResources().getString(R.string.laxmipujan_vidhi));
        return v;
    }

    private void intWeb(View view) {
        WebView web = view.findViewById(R.id.about_id);
        web.loadUrl("file:///android_asset/laxmi_pujan_vidhi.html");
        web.clearCache(true);
        web.clearHistory();
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem homeItem = menu.findItem(R.id.action_home);
        homeItem.setVisible(true);
    }

    private ImageView getImageViewBackButton(View view) {
        return view.findViewById(R.id.imageViewBackButton);
    }

    private void imageViewBackButtonClick(View view) {
        // Goes back through MainActivity.popBackStack with 1 rather than the fragment manager's
        // own back handling.
        getImageViewBackButton(view).setOnClickListener(view1 -> getParent().popBackStack(1));
    }

    private TextView getTxtTitle(View view) {
        return view.findViewById(R.id.textViewSelectedFestivalName);
    }

    private MainActivity getParent() {
        return ((MainActivity) getActivity());
    }

}
