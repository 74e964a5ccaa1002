/*
 * Robolectric tests that run MainActivity with the app's real quiz file and shared preferences,
 * checking the quiz list, grade icons, theme colours, contributor tick and quiz screen. Helpers
 * reach the cards as children of R.id.body. A quiz is opened by clicking a card's image, and
 * QuizActivity is then built from the intent that click started. Preferences are written with
 * commit before start, so the activity reads them on creation.
 */
package com.bntechlab.calendar.activities.main_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bntechlab.calendar.R;
import com.bntechlab.calendar.activities.quiz_activity.QuizActivity;

import config.ConfigHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Same file name that MainActivity opens, so values put here are what it reads.
     */
    private final SharedPreferences preferences = RuntimeEnvironment.getApplication().getSharedPreferences("calendar", 0);

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Cards are the direct children of R.id.body, in list order.
     */
    private static View card(MainActivity activity, int index) {
        return ((ViewGroup) activity.findViewById(R.id.body)).getChildAt(index);
    }

    private static TextView text(View view, int id) {
        return view.findViewById(id);
    }

    private static int icon(MainActivity activity, int card) {
        return drawable(card(activity, card).findViewById(R.id.chapteropenimage));
    }

    private static int drawable(ImageView image) {
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    /**
     * Only the card's image starts the quiz; the intent is checked to name QuizActivity before it
     * is run.
     */
    private static QuizActivity open(MainActivity activity, int index) {
        card(activity, index).findViewById(R.id.chapteropenimage).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuizActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(QuizActivity.class, intent).setup().get();
    }

    @Test
    public void listShowsTheRealQuizzesInFileOrder() {
        MainActivity activity = start();
        // Two cards means the example quizzes are left out of the list.
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.body)).getChildCount());
        String[] texts = {"Calendar basics", "Days, weeks and months", "Seasons", "The four seasons"};
        for (int i = 0; i < texts.length; i++) {
            // Texts come in pairs: i / 2 picks the card, an even i its name and an odd i its
            // sub-name, so i = 3 checks the second card's sub-name.
            assertEquals(texts[i], text(card(activity, i / 2), i % 2 == 0 ? R.id.cardname : R.id.cardsubname).getText().toString());
        }
    }

    @Test
    public void cardsShowTheGradeOfTheStoredResult() {
        // 47 of 50 is 94: the bounds are strict, so it is an A, not an A+.
        preferences.edit().putInt("testResults1", 47).putInt("Test1NumberOfQuestions", 50).commit();
        MainActivity activity = start();
        assertEquals(R.drawable.testa, icon(activity, 0));
        // The second quiz has no stored result.
        assertEquals(R.drawable.testnone, icon(activity, 1));
    }

    @Test
    public void themeOneGivesWhiteCardsWithDarkTitles() {
        // Theme 0 stands for every value other than 1: dark2 cards with white titles.
        for (int theme = 0; theme < 2; theme++) {
            preferences.edit().putInt("theme", theme).commit();
            MainActivity activity = start();
            CardView card = (CardView) card(activity, 0);
            assertEquals(activity.getColor(theme == 1 ? R.color.white : R.color.dark2), card.getCardBackgroundColor().getDefaultColor());
            assertEquals(activity.getColor(theme == 1 ? R.color.dark : R.color.white), text(card, R.id.cardname).getCurrentTextColor());
        }
    }

    @Test
    public void contributorScreenShowsTheTickOfTheLevel() {
        for (int level = 0; level <= 2; level += 2) {
            preferences.edit().putInt("contributed", level).commit();
            MainActivity activity = start();
            activity.findViewById(R.id.contributors).performClick();
            // The fragment transaction is committed asynchronously, so the main looper must run
            // before the tick can be looked up.
            shadowOf(Looper.getMainLooper()).idle();
            if (level == 0) assertNull(activity.findViewById(R.id.tick));
            else assertEquals(R.drawable.silvertick, drawable(activity.findViewById(R.id.tick)));
        }
    }

    @Test
    public void quizThemeIsKeptUnderItsNumberAndAppliedWhenItOpens() {
        MainActivity activity = start();
        // The style map is expected to be filled by the time the list shows: no style for quiz 1,
        // QuizNight for quiz 2.
        assertEquals(0, ConfigHolder.getInstance().getQuizTheme("1"));
        assertEquals(R.style.QuizNight, ConfigHolder.getInstance().getQuizTheme("2"));
        TypedValue primary = new TypedValue();
        open(activity, 1).getTheme().resolveAttribute(android.R.attr.colorPrimary, primary, true);
        // Opening the second card must apply QuizNight's colorPrimary, which holds only because
        // QuizActivity sets the theme before super.onCreate.
        assertEquals(0xFF1A237E, primary.data);
    }

    @Test
    public void answeringAQuizStoresTheResultThatTheListThenGrades() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        QuizActivity quiz = open(main.get(), 0);
        // Child 0 of the quiz layout is the question text, so child indices 2 and 1 are the second
        // and first options.
        for (int option : new int[] {2, 1}) { // right, then wrong
            ((ViewGroup) ((ViewGroup) quiz.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(option).performClick();
        }
        assertTrue(quiz.isFinishing());
        assertEquals(1, preferences.getInt("testResults1", 0));
        assertEquals(2, preferences.getInt("Test1NumberOfQuestions", 0));
        // The list is expected to pick up the new result on resume, without restarting the
        // activity.
        main.pause().resume();
        // One right answer out of two is 50%, which the list is expected to show as testcminus.
        assertEquals(R.drawable.testcminus, icon(main.get(), 0));
    }
}
