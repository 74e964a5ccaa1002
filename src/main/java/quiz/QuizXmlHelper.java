/*
 * Decides which quiz tags are left out: only an example attribute of exactly "true" skips one, and
 * the constructor keeps none of its arguments.
 */
package quiz;

import android.content.Context;
import android.content.res.Resources;

import org.xmlpull.v1.XmlPullParser;

// Reads the attributes of res/xml/quizzes
public class QuizXmlHelper {

    public QuizXmlHelper(Resources resources, Context context, Object first, Object second) {
    }

    public boolean shouldSkipQuiz(XmlPullParser parser) {
        return "true".equals(parser.getAttributeValue(null, "example"));
    }
}
