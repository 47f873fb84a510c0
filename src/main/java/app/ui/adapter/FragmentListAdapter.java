package app.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import b.o.a.f_2;

import java.util.List;

/**
 * Adapter over a plain fragment list, with no page titles.
 */
public class FragmentListAdapter extends f_2 {

    public List<Fragment> fragments;

    public FragmentListAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int a() {
        // A null list counts as empty. Any other list's size is used as is.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment c(int position) {
        return fragments.get(position);
    }

}
