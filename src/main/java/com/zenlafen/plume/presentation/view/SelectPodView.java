package com.zenlafen.plume.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

import androidx.viewpager.widget.ViewPager;

import com.vodafone.superwifi.R;

import app.ui.adapter.PodPagerAdapter;
import app.home.alerts.AnimationEndListener;
import app.home.alerts.PagerContainer;

/**
 * A View Pager specifically used for selecting a pod. It animates between pods and
 * informs about the selection or swapping of pods.
 */
public class SelectPodView extends PagerContainer implements ViewPager.OnPageChangeListener {

    public PodPagerAdapter podAdapter;
    public PodSelectionListener selectionListener;
    /**
     * Null before the first selection and right after a removal, so no deselect is reported for a
     * pod that is gone.
     */
    public Integer lastSelectedPosition;

    public boolean hasSelectedInitialPage = false;

    public interface PodSelectionListener {
        void onPodSwapped();

        void onPodSelected(int position);

        void onPodDeselected(int position);
    }

    public SelectPodView(Context context) {
        super(context);
    }

    public SelectPodView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectPodView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    public String getCurrentPodSn() {
        return podAdapter.getPodId(pager.getCurrentItem());
    }

    public ViewPager getPager() {
        return pager;
    }

    public void setAdapter(PodPagerAdapter adapter) {
        this.podAdapter = adapter;
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(this);
        // Keeps up to three pages on each side of the current one attached.
        pager.setOffscreenPageLimit(3);
    }

    public void setPodSelectionListener(PodSelectionListener listener) {
        this.selectionListener = listener;
    }

    @Override
    public void onPageSelected(int position) {
        // Order is fixed: the previous position is deselected before the new one is selected.
        if (lastSelectedPosition != null && selectionListener != null) {
            selectionListener.onPodDeselected(lastSelectedPosition);
        }
        if (selectionListener != null)
            selectionListener.onPodSelected(position);
        lastSelectedPosition = position;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The first zero-pixel offset reports page 0 as selected, whatever position is passed. The
        // flag limits this to once per view.
        if (positionOffsetPixels == 0) {
            if (!hasSelectedInitialPage) {
                onPageSelected(0);
                hasSelectedInitialPage = true;
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Fades out the current pod and slides the adjacent pod (the next one, or the previous one
     * when the current pod is the last) across, then removes the current pod from the adapter
     * and notifies the listener that the pods were swapped.
     */
    public void animateToAdjacentPod() {
        podAdapter.getPodView(pager, pager.getCurrentItem()).stopLedFlashing();
        final int nextPos;
        // slideDirection sets the slide direction: -1 slides the next pod left, +1 slides the previous pod
        // right.
        int slideDirection = 1;
        // When the current item equals getCount() - 1, the previous pod is used instead.
        if (pager.getCurrentItem() != podAdapter.getCount() - 1) {
            nextPos = pager.getCurrentItem() + 1;
            slideDirection = -1;
        } else {
            nextPos = pager.getCurrentItem() - 1;
        }
        final View pack = podAdapter.getPodView(pager, pager.getCurrentItem()).getPodImage();
        final View nextPack = podAdapter.getPodView(pager, nextPos).getPodImage();

        final TranslateAnimation slide = new TranslateAnimation(0, slideDirection * pager.getWidth(), 0, 0);
        slide.setDuration(getResources().getInteger(R.integer.anim_normal_duration));
        slide.setAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                int index = pager.getCurrentItem();
                podAdapter.removePage(pager, index);
                // Cleared so that onPageSelected reports no deselect for the pod just removed.
                lastSelectedPosition = null;
                // If index now equals getCount(), it steps back one so the pager lands on the pod before
                // the removed one.
                if (index == podAdapter.getCount())
                    index--;
                pager.setCurrentItem(index);
                onPageSelected(index);
                // No null check here, so a listener must be set before animateToAdjacentPod runs.
                selectionListener.onPodSwapped();
            }
        });

        Animation fadeOutAnim = AnimationUtils.loadAnimation(getContext(), R.anim.fast_fade_out);
        fadeOutAnim.setAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                nextPack.startAnimation(slide);
            }
        });
        // The steps are chained: the fade ends, then the neighbour slides, and only when the slide
        // ends is the pod removed.
        pack.startAnimation(fadeOutAnim);
    }
}
