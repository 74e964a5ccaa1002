/*
 * Shows a page whose layout depends on the saved "contributed" level, and restyles the header and
 * main text for the current theme each time the page resumes.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bntechlab.calendar.R;
import com.bntechlab.calendar.util.CustomText;
import com.bntechlab.calendar.util.Globals;

public class ThirdFragment extends Fragment {

    @Override
    public void onResume() {
        super.onResume();
        // The header and main text are looked up through the activity, so they must already be
        // attached when onResume runs; theme 1 gets a dark header and any other theme a white one.
        CustomText header = requireActivity().findViewById(R.id.header);
        CustomText text = requireActivity().findViewById(R.id.maintext);
        if(Globals.theme==1) {
            header.setTextColor(getResources().getColor(R.color.dark));
        } else {
            header.setTextColor(getResources().getColor(R.color.white));
        }
        Globals.styleMainText(text);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int contributed = Globals.preferences.getInt("contributed", 0);
        View view;
        // A level of 0, or no saved level, uses the plain layout. Any other value uses the
        // alternate layout: 1, 2 and 3 set a bronze, silver or gold tick, and other values keep
        // the layout's own tick image.
        if(contributed==0) {
            view = inflater.inflate(R.layout.fragment_third, container, false);
        } else {
            view = inflater.inflate(R.layout.fragment_third_secret, container, false);
            ImageView tick = view.findViewById(R.id.tick);
            switch (contributed) {
                case 1:
                    tick.setImageResource(R.drawable.bronzetick);
                    break;
                case 2:
                    tick.setImageResource(R.drawable.silvertick);
                    break;
                case 3:
                    tick.setImageResource(R.drawable.goldtick);
                    break;
                default:
                    break;
            }
        }
        return view;
    }
}
