/*
 * Reads the questions of the quiz whose number arrives as an intent extra, then shows them one at
 * a time as a text followed by one button per option. Each tap scores the answer, advances current
 * and redraws the same layout. After the last question, the score and question count go into
 * Globals.preferences under keys built from the quiz number, and the screen finishes.
 */
package com.bntechlab.calendar.activities.quiz_activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bntechlab.calendar.R;
import com.bntechlab.calendar.util.Globals;

import config.ConfigHolder;
import quiz.QuizXmlHelper;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

// Asks the questions of one quiz of res/xml/quizzes, then stores its result for the list
public class QuizActivity extends Activity {

    private String quizNumber;
    // Each question: its text, its options separated by commas, and the right one
    private final List<String[]> questions = new ArrayList<>();
    /**
     * Index of the question on screen; it equals questions.size() once every question is answered.
     */
    private int current;
    private int rightAnswers;
    private LinearLayout layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        quizNumber = getIntent().getStringExtra("quizNumber");
        // This is applied before super.onCreate so the style is in place before any view exists; 0
        // means no style and keeps the default theme.
        int theme = ConfigHolder.getInstance().getQuizTheme(quizNumber);
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        setContentView(layout);
        try {
            // A null or non-numeric number throws here and is only logged, so questions stays
            // empty and showQuestion at once stores 0 of 0 and finishes.
            loadQuiz(Integer.parseInt(quizNumber));
        } catch (Exception e) {
            Log.e("Failed to load quiz", String.valueOf(e));
        }
        showQuestion();
    }

    // Numbers the quizzes as the list does: examples are skipped
    private void loadQuiz(int wanted) throws Exception {
        XmlPullParser parser = getResources().getXml(R.xml.quizzes);
        QuizXmlHelper attribUtils = new QuizXmlHelper(getResources(), this, null, null);
        int number = 0;
        boolean insideWantedQuiz = false;
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.getEventType() != XmlPullParser.START_TAG) continue;
            if (parser.getName().equals("quiz")) {
                // The short-circuit counts only quizzes that are not skipped, starting from 1. For
                // an example, then A, then B, with wanted 2: the example leaves number at 0, A
                // makes it 1 and B makes it 2. Every quiz tag resets the flag, so later quizzes
                // add no questions.
                insideWantedQuiz = !attribUtils.shouldSkipQuiz(parser) && ++number == wanted;
            } else if (insideWantedQuiz && parser.getName().equals("title")) {
                String fromString = parser.getAttributeValue(null, "fromString");
                String title = parser.nextText();
                // As in the list, an unknown string name keeps the empty text
                int stringId = fromString == null || !title.isEmpty() ? 0
                        : getResources().getIdentifier(fromString, "string", getPackageName());
                setTitle(stringId != 0 ? getString(stringId) : title);
            } else if (insideWantedQuiz && parser.getName().equals("question")) {
                questions.add(new String[] {parser.getAttributeValue(null, "text"),
                        parser.getAttributeValue(null, "options"), parser.getAttributeValue(null, "answer")});
            }
        }
    }

    private void showQuestion() {
        layout.removeAllViews();
        if (current == questions.size()) {
            Globals.preferences.edit()
                    .putInt("testResults" + quizNumber, rightAnswers)
                    .putInt("Test" + quizNumber + "NumberOfQuestions", questions.size())
                    .apply();
            finish();
            return;
        }
        String[] question = questions.get(current);
        TextView text = new TextView(this);
        text.setText(question[0]);
        layout.addView(text);
        // Options are split on bare commas, so spaces stay part of an option and must match the
        // answer exactly.
        for (String option : question[1].split(",")) {
            // Fixed per button so each listener scores the option it was made for.
            final boolean right = option.equals(question[2]);
            Button button = new Button(this);
            button.setText(option);
            button.setOnClickListener(view -> {
                if (right) rightAnswers++;
                current++;
                showQuestion();
            });
            layout.addView(button);
        }
    }
}
