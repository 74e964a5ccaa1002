/*
 * Loads the shared preferences and stored theme into Globals, paints the background to match, and
 * swaps either the quiz list or the contributor fragment into one container from two buttons.
 * openTest starts QuizActivity for the tapped quiz. QuizActivity later writes through
 * Globals.preferences, so this screen must have run first.
 */
package com.bntechlab.calendar.activities.main_activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bntechlab.calendar.R;
import com.bntechlab.calendar.activities.quiz_activity.QuizActivity;
import com.bntechlab.calendar.util.Globals;

import app.fragments.QuizListFragment;
import app.fragments.ThirdFragment;

// The app's start: shows the quiz list, or the contributor screen, in its container
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These are set before any view or fragment is built, so everything styled through Globals
        // sees the stored theme; a missing key gives 0, the dark theme.
        Globals.preferences = getSharedPreferences("calendar", MODE_PRIVATE);
        Globals.theme = Globals.preferences.getInt("theme", 0);
        setContentView(R.layout.activity_main);
        // The background keeps the theme's white or dark texts readable.
        findViewById(android.R.id.content).setBackgroundColor(
                getResources().getColor(Globals.theme == 1 ? R.color.white : R.color.dark));
        findViewById(R.id.quizzes).setOnClickListener(view -> show(new QuizListFragment()));
        findViewById(R.id.contributors).setOnClickListener(view -> show(new ThirdFragment()));
        // After recreation the fragment manager restores the shown fragment itself, so a fragment
        // is added only on a fresh start.
        if (savedInstanceState == null) {
            show(new QuizListFragment());
        }
    }

    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    public void openTest(View view) {
        // The clicked view's tag must be a String holding the quiz number.
        startActivity(new Intent(this, QuizActivity.class).putExtra("quizNumber", (String) view.getTag()));
    }
}
