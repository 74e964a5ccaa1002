/*
 * One shared map from quiz number to style resource id, filled through setQuizTheme and read by
 * QuizActivity before it builds its views.
 */
package config;

import android.content.res.Resources;

import java.util.HashMap;
import java.util.Map;

// Keeps the style of each quiz, by quiz number, for the quiz screen
public class ConfigHolder {

    private static final ConfigHolder instance = new ConfigHolder();

    private final Map<String, Integer> quizThemes = new HashMap<>();

    public static ConfigHolder getInstance() {
        return instance;
    }

    public void setQuizTheme(String quizNumber, String theme, Resources resources) {
        // getIdentifier gives 0 for an unknown style name, which getQuizTheme then treats the same
        // as a missing entry.
        quizThemes.put(quizNumber, resources.getIdentifier(theme, "style", "com.bntechlab.calendar"));
    }

    // 0 when the quiz has no style
    public int getQuizTheme(String quizNumber) {
        Integer theme = quizThemes.get(quizNumber);
        return theme == null ? 0 : theme;
    }
}
