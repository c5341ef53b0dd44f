/*
 * Builds the settings screen from the prefs XML resource and, when an "appVersion" preference
 * exists, titles it with the localized app_version text followed by the installed package's
 * version name.
 */
package com.talnenix.englishidioms.pref;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

import com.talnenix.englishidioms.R;

public class SettingsFragment extends PreferenceFragment {
    protected static final String TAG = "SettingsFragment";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.prefs);
        PreferenceManager.getDefaultSharedPreferences(getActivity());
        try {
            PackageManager manager = getActivity().getPackageManager();
            // Flag 0 requests no extra package details, since only versionName is read.
            PackageInfo info = manager.getPackageInfo(getActivity().getPackageName(), 0);
            String versionName = info.versionName;
            Preference appVersion = findPreference("appVersion");
            // The key may be absent from the resource, so the null check avoids a crash.
            if (appVersion != null) {
                appVersion.setTitle(getActivity().getString(R.string.app_version) + versionName);

            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup fails, the stack trace is printed and the title keeps its resource
            // value.
            e.printStackTrace();
        }
    }
}
