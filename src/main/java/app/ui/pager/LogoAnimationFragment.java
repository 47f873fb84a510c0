/*
 * Fragment that only inflates the logo animation layout. It takes no arguments and keeps no state,
 * so whatever it shows comes from that layout.
 */
package app.ui.pager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.vodafone.superwifi.R;

public class LogoAnimationFragment extends Fragment {

    public static LogoAnimationFragment newInstance() {
        return new LogoAnimationFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_logo_animation, container, false);
        return root;
    }

}
