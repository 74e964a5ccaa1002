/*
 * Holds the preferences and theme that MainActivity loads, and colours text views for that theme.
 * The fields stay null and 0 until MainActivity.onCreate runs.
 */
package com.bntechlab.calendar.util;

import android.content.SharedPreferences;
import android.widget.TextView;

import com.bntechlab.calendar.R;

// State that MainActivity sets on start, and text styles that follow the theme
public class Globals {

    public static SharedPreferences preferences;

    // 1 is the light theme; every other value is the dark one
    public static int theme;

    public static void styleMainText(TextView textView) {
        textView.setTextColor(textView.getResources().getColor(theme == 1 ? R.color.dark : R.color.white));
    }

    /**
     * On the light theme, secondary text takes dark2 rather than dark.
     */
    public static void styleSubText(TextView textView) {
        textView.setTextColor(textView.getResources().getColor(theme == 1 ? R.color.dark2 : R.color.white));
    }
}
