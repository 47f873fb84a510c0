/*
 * An expandable help card with a picture carousel. inflateCard must be called after construction.
 * It injects helpCard, inflates the given layout and binds helpCard into it when the layout
 * supports data binding. It then makes a tap on the card toggle the expanded section and fills the
 * pager with one ModemHelpPictureFragment per illustration resource, linked to a page indicator.
 */
package com.zenlafen.plume.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import androidx.databinding.DataBindingUtil;

import com.rd.PageIndicatorView;
import com.vodafone.superwifi.R;

import app.core.PlumeApplication;
import app.setup.modemhelp.ModemHelpPictureFragment;
import app.animation.ViewAnimations;
import app.ui.StringProvider;

import java.util.ArrayList;
import java.util.List;

public class ModemHelpCardView extends LinearLayout {
    public boolean expanded = false;
    
    public StringProvider helpCard;

    public LinearLayout expandedView;

    public ModemHelpCardView(Context context) {
        super(context);
    }

    public ModemHelpCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ModemHelpCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public View inflateCard(int layoutResource, FragmentManager fragmentManager, int[] illustrationResources, int pagerViewId) {
        PlumeApplication.getInstance().getAppComponent().inject(this);
        
        View rootView = LayoutInflater.from(getContext()).inflate(layoutResource, this, true);
        
        // DataBindingUtil.bind throws IllegalArgumentException for a layout without data binding;
        // ignoring it lets such layouts work without helpCard.
        try {
            ViewDataBinding binding = DataBindingUtil.bind(rootView);
            binding.setVariable(1, helpCard);
            binding.executePendingBindings();
        } catch (IllegalArgumentException ignored) {
        }
        
        expandedView = rootView.findViewById(R.id.LinearLayout_expandedView);
        setOnClickListener(v -> toggleExpanded());

        ViewPager pager = rootView.findViewById(pagerViewId);
        List<ModemHelpPictureFragment> pagerFragments = buildFragments(illustrationResources);

        // Serves the prebuilt fragments by position; the count equals the number of illustration
        // resources, so an empty array gives an empty pager.
        androidx.fragment.app.FragmentPagerAdapter pagerAdapter = new androidx.fragment.app.FragmentPagerAdapter(fragmentManager) {
            @Override
            public int getCount() {
                return pagerFragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return pagerFragments.get(position);
            }
        };

        pager.setAdapter(pagerAdapter);

        PageIndicatorView slideShow = rootView.findViewById(R.id.PageIndicatorView_slides);
        slideShow.setViewPager(pager);
        
        return rootView;
    }

    /**
     * Flips the flag before animating, so the first tap expands because expanded starts false.
     */
    public final void toggleExpanded() {
        expanded = !expanded;

        if (expanded) {
            ViewAnimations.expandView(expandedView);
        } else {
            ViewAnimations.collapseView(expandedView);
        }
    }

    public final List<ModemHelpPictureFragment> buildFragments(int[] illustrationResources){
        List<ModemHelpPictureFragment> pagerFragments = new ArrayList<>();

        for (int illustrationResource : illustrationResources) {
            pagerFragments.add(ModemHelpPictureFragment.newInstance(illustrationResource));
        }

        return pagerFragments;
    }
}
