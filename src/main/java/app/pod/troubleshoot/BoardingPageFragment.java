/*
 * Shows one onboarding page with a title and body text, both read from the fragment's arguments.
 * newInstance packs the title, text and page position into a Bundle. onCreateView inflates the
 * layout and attaches a slide-up animation that starts 100 ms late on every page except position
 * 0. bindContent then fills the two text views.
 */
package app.pod.troubleshoot;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.vodafone.superwifi.R;

public class BoardingPageFragment extends Fragment {
    private static final String BOARDING_TITLE = "BOARDING_TITLE";
    private static final String BOARDING_TEXT = "BOARDING_TEXT";
    private static final String BOARDING_POSITION = "BOARDING_POSITION";

    /**
     * Factory method for this fragment class. Constructs a new fragment for the given page number.
     */
    public static BoardingPageFragment newInstance(String title, String text, int position) {
        BoardingPageFragment fragment = new BoardingPageFragment();
        Bundle args = new Bundle();
        args.putString(BOARDING_TITLE, title);
        args.putString(BOARDING_TEXT, text);
        args.putInt(BOARDING_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework re-creates fragments through this empty public constructor, so all page data
     * lives in the arguments set by newInstance.
     */
    public BoardingPageFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_boarding_pager, container, false);
        Bundle args = getArguments();


        Animation slide_up = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up_small);
        // A missing position reads as 0, so the first page animates at once; position 2, for
        // example, gets a 100 ms start offset.
        if (getArguments().getInt(BOARDING_POSITION, 0) != 0) {
            slide_up.setStartOffset(100);
        }
        rootView.setAnimation(slide_up);

        bindContent(rootView, args);
        return rootView;
    }

    public final void bindContent(View rootView, Bundle args) {
        TextView description = (TextView) rootView.findViewById(R.id.text_pager);
        TextView title = (TextView) rootView.findViewById(R.id.title_pager);

        // args must be the Bundle from newInstance; a missing key makes getString return null.
        title.setText(args.getString(BOARDING_TITLE));
        description.setText(args.getString(BOARDING_TEXT));
    }
}
