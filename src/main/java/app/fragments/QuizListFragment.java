/*
 * Builds a list of quiz cards from the quizzes XML resource and keeps their grade icons and
 * colours up to date. onCreateView prepares empty view lists and runs loadQuizzes. loadQuizzes
 * walks the XML with a pull parser, skips the quizzes QuizXmlHelper rejects, and calls
 * addChapterCard at the end of each quiz it keeps. Cards are numbered from 1 in the order they are
 * added. That number ties together the open icon's tag, the quiz theme setting and the saved
 * result preferences. onResume reapplies colours and reloads every icon by walking chapterImages
 * in that same order.
 */
package app.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.bntechlab.calendar.R;
import com.bntechlab.calendar.activities.main_activity.MainActivity;
import com.bntechlab.calendar.util.Globals;

import quiz.QuizXmlHelper;
import config.ConfigHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

// This fragment lists the quizzes from res/xml/quizzes as cards
public class QuizListFragment extends Fragment {

    /**
     * Kept so addChapterCard can inflate card layouts into cardContainer.
     */
    private LayoutInflater inflater;

    /**
     * Views are collected as cards are added so that applyTheme and onResume can restyle them;
     * chapterImages index i holds the icon of card number i + 1.
     */
    private List<CardView> chapterCards;
    private List<ImageView> chapterImages;
    private List<TextView> subtitleViews;
    private List<TextView> titleViews;
    private LinearLayout cardContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_second, container, false);
        this.inflater = inflater;
        cardContainer = view.findViewById(R.id.body);
        subtitleViews = new ArrayList<>();
        titleViews = new ArrayList<>();
        chapterCards = new ArrayList<>();
        chapterImages = new ArrayList<>();

        // Parse or resource failures are logged rather than thrown, so the fragment still shows
        // any cards added before the failure.
        try {
            loadQuizzes();
        } catch (Exception e) {
            Log.e("Failed to add content", String.valueOf(e));
        }
        return view;
    }

    private void loadQuizzes() throws IOException, XmlPullParserException {
        XmlPullParser parser = getResources().getXml(R.xml.quizzes);
        QuizXmlHelper attribUtils = new QuizXmlHelper(getResources(), requireContext(), null, null);

        // quizNumber counts only kept quizzes, so if the first quiz is skipped the second becomes
        // card 1; cardText holds the title at index 0 and the description at index 1, filled by
        // child tags before the closing quiz tag.
        int quizNumber = 1;
        boolean insideExampleQuiz = false;
        String[] cardText = new String[2];

        while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
            if (parser.getEventType() == XmlPullParser.START_TAG) {
                // Tags inside a skipped quiz are ignored so they cannot overwrite the card text.
                if (!insideExampleQuiz) {
                    if (parser.getName().equals("quiz")) {
                        if (attribUtils.shouldSkipQuiz(parser)) {
                            insideExampleQuiz = true;
                        }
                        else
                        {
                            String theme = parser.getAttributeValue(null,"theme");
                            if (theme != null) {
                                // Keyed by the same number this quiz's card receives at its end
                                // tag, since quizNumber is not incremented until then.
                                ConfigHolder.getInstance().setQuizTheme(String.valueOf(quizNumber), theme, getResources());
                            }
                        }
                    } else if (parser.getName().equals("title"))
                        cardText[0] = readText(parser);
                    else if (parser.getName().equals("description"))
                        cardText[1] = readText(parser);
                }
            } else if (parser.getEventType() == XmlPullParser.END_TAG && parser.getName().equals("quiz")) {
                if (insideExampleQuiz) {
                    insideExampleQuiz = false;
                    // A skipped quiz ends here without a card and without incrementing quizNumber;
                    // the explicit next() is needed because continue bypasses the one at the end
                    // of the loop.
                    parser.next();
                    continue;
                } else addChapterCard(cardText, quizNumber, 0);
                quizNumber++;
            }
            parser.next();
        }
    }

    /**
     * Records the text views so that applyTheme can recolour them later.
     */
    private void bindCardText(CardView cardView, String title, String subtitle) {
        TextView titleView = cardView.findViewById(R.id.cardname);
        TextView subtitleView = cardView.findViewById(R.id.cardsubname);
        titleViews.add(titleView);
        subtitleViews.add(subtitleView);
        titleView.setText(title);
        subtitleView.setText(subtitle);
    }

    private void addChapterCard(String[] text, int cardId, int icon) {
        String cardIdString = String.valueOf(cardId);
        // Inflated with cardContainer as parent only for layout parameters; it is attached by the
        // addView call at the end of this method.
        CardView cardView = (CardView) inflater.inflate(R.layout.chaptercard, cardContainer, false);
        chapterCards.add(cardView);
        ImageView chapterOpen = cardView.findViewById(R.id.chapteropenimage);
        // The quiz number as a string becomes the tag of the view that MainActivity.openTest
        // receives when the icon is clicked.
        chapterOpen.setTag(cardIdString);

        chapterOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity)requireActivity()).openTest(view);
            }
        });
        // Shows the currently saved result; onResume refreshes it after the user returns.
        setChapterIcon(chapterOpen, cardId);
        chapterImages.add(chapterOpen);

        bindCardText(cardView, text[0], text[1]);
        cardContainer.addView(cardView);
    }

    // Returns the element text, or the named string resource when the text is empty
    private String readText(XmlPullParser parser) throws IOException, XmlPullParserException {
        // The attribute must be read before nextText, which moves the parser to the end tag. For
        // an empty element with fromString set to x, the string resource x is returned;
        // getIdentifier gives 0 when no such resource exists, and the empty text is returned
        // instead.
        String attribute = parser.getAttributeValue(null, "fromString");
        String text = parser.nextText();
        int stringId;
        if(attribute==null||!text.equals(""))stringId=0;
        else stringId=getResources().getIdentifier(attribute, "string", requireActivity().getPackageName());
        if(stringId!=0)return getString(stringId);
        return text;
    }

    private void setChapterIcon(ImageView imageView, int id) {
        // A stored score of 0, or no stored score, shows the no-result icon. Otherwise the
        // percentage is score divided by the stored question count (1 if missing) times 100, and
        // each threshold is exclusive. For example, 19 of 20 gives 95 and the top icon, while 18
        // of 20 gives 90 and the next icon down.
        int score = Globals.preferences.getInt("testResults"+id, 0);
        if (score!=0){
            int maxscore = Globals.preferences.getInt("Test"+id+"NumberOfQuestions",1);
            float r = (float) score / maxscore * 100.0f;
            if (r > 94) {
                imageView.setImageResource(R.drawable.testaplus);
            } else if (r > 88){
                imageView.setImageResource(R.drawable.testa);
            } else if (r > 82){
                imageView.setImageResource(R.drawable.testaminus);
            } else if (r > 76){
                imageView.setImageResource(R.drawable.testbplus);
            } else if (r > 70){
                imageView.setImageResource(R.drawable.testb);
            } else if (r > 64){
                imageView.setImageResource(R.drawable.testbminus);
            } else if (r > 58){
                imageView.setImageResource(R.drawable.testcplus);
            } else if (r > 52){
                imageView.setImageResource(R.drawable.testc);
            } else if (r > 46){
                imageView.setImageResource(R.drawable.testcminus);
            } else if (r > 39){
                imageView.setImageResource(R.drawable.testdplus);
            } else if (r > 33){
                imageView.setImageResource(R.drawable.testd);
            } else if (r > 26){
                imageView.setImageResource(R.drawable.testdminus);
            } else {
                imageView.setImageResource(R.drawable.testf);
            }
        } else {
            imageView.setImageResource(R.drawable.testnone);
        }
    }

    private void applyTheme() {
        // Defaults to white text on dark2 cards; theme 1 switches to dark text on white cards, and
        // subtitle styling is left to Globals.styleSubText.
        int darktext = getResources().getColor(R.color.white);
        int cardcolor = getResources().getColor(R.color.dark2);
        if(Globals.theme==1){
            darktext = getResources().getColor(R.color.dark);
            cardcolor = getResources().getColor(R.color.white);
        }
        for (CardView cardView : chapterCards) {
            cardView.setCardBackgroundColor(cardcolor);
        }
        for(TextView textView : titleViews) {
            textView.setTextColor(darktext);
        }
        for(TextView textView : subtitleViews) {
            Globals.styleSubText(textView);
        }
    }

    @Override
    public void onResume() {
        // Numbers restart at 1 and follow chapterImages order, which matches the numbers
        // loadQuizzes assigned, so results saved while away from this fragment show on return.
        int id = 0;
        super.onResume();
        applyTheme();
        for (ImageView img:chapterImages) {
            id++;
            setChapterIcon(img, id);
        }
    }
}
