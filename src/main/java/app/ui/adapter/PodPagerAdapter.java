/*
 * Pages a ViewPager through pod ids, inflating one pod page per id and tagging it "POD_" plus its
 * position so getPodView can find the page later. removePage drops an id and makes the pager
 * rebuild its pages. LayoutPagerAdapter pages through a fixed array of layout resources.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenlafen.plume.presentation.view.PodView;
import com.vodafone.superwifi.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PodPagerAdapter extends PagerAdapter {

    private Context context;
    private List<String> podIds;
    private LayoutInflater inflater;

    public PodPagerAdapter(Context context, String[] podIds) {

        this.context = context;

        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Copied into an ArrayList because the list from Arrays.asList has a fixed size and
        // removePage has to remove from it.
        this.podIds = new ArrayList<>(Arrays.asList(podIds));
    }
    
    @Override
    public int getCount() {
        return podIds.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    public void removePage(ViewPager pager, int pos) {
        // Detaching and reattaching the adapter makes the pager recreate its pages, so positions
        // and "POD_" tags match the shortened list; for example, after removing index 1 of three
        // ids, the page for the former index 2 is tagged "POD_1".
        pager.setAdapter(null);

        podIds.remove(pos);

        pager.setAdapter(this);
        notifyDataSetChanged();
    }

    public String getPodId(int position) {
        return podIds.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View view = inflater.inflate(R.layout.pod_pager_item, container, false); // inflate layout
        // The tag comes from the position at the time the page is created.
        view.setTag("POD_"+position); // set tag so the view is easy to find by position

        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
        // The cast requires the root of pod_pager_item to be a RelativeLayout.
        container.removeView((RelativeLayout) object);
    }

    public PodView getPodView(ViewPager pager, int index) {
        // Searches the pager's view tree for the tag. It returns null when that page has not been
        // instantiated, and a tagged view that is not a PodView throws ClassCastException.
        return pager.findViewWithTag("POD_"+index);
    }

    public static class LayoutPagerAdapter extends PagerAdapter {

        private final Context context;
        private final int[] layoutIds;

        public LayoutPagerAdapter(Context context, int[] layoutIds) {
            this.context = context;
            this.layoutIds = layoutIds;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflates the layout for this position without attaching it, then adds it to the
            // container, which the pager expects for each page.
            ViewGroup layout = (ViewGroup) LayoutInflater.from(context).inflate(layoutIds[position], container, false);
            container.addView(layout);

            return layout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return layoutIds.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
