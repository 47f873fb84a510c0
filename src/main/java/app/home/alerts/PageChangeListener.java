package app.home.alerts;

import androidx.viewpager.widget.ViewPager;

/**
 * Provides empty implementations for {@link ViewPager.OnPageChangeListener}, except {@link
 * #onPageSelected(int)}
 */
public abstract class PageChangeListener implements ViewPager.OnPageChangeListener {

    /**
     * Scroll callbacks are ignored; subclasses still have to implement onPageSelected.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {
    }

    /**
     * State changes are ignored as well.
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
