package com.talnenix.englishidioms.pref;

import android.app.Activity;
import android.os.Bundle;

/**
 * Hosts SettingsFragment, a framework PreferenceFragment, through the framework fragment manager.
 */
public class PrefActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getFragmentManager().beginTransaction()
                .replace(android.R.id.content, new SettingsFragment())
                .commit();
    }
}
