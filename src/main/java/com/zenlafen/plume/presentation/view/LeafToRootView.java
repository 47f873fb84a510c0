/*
 * Shows a chain of LeafToRoot nodes as a vertical list of NodeItemView rows, one per entry, that
 * can collapse to two rows. setNodes builds the rows and labels each row after the first with the
 * band of the node before it, so row 0 gets the caller's label. Row 1 doubles as a summary row:
 * when the list is collapsed with more than two nodes, it reads "N more" and a tap on it expands
 * the list. expand, collapse and animateIn animate the height and the row alpha, then report the
 * expanded flag through accept(boolean) to expansionListener, while row taps go through
 * accept(View, String) to childClickListener. setNodes must run first, since these methods read
 * leafToRoots, nodeViews and rootNodeView.
 */
package com.zenlafen.plume.presentation.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlafen.plume.network.api.CustomerRepository;
import com.zenlafen.plume.network.model.LeafToRoot;
import com.vodafone.superwifi.R;

import app.core.PlumeApplication;
import app.animation.DisplayUtils;
import app.prefs.AppPreferences;
import app.home.alerts.BooleanCallback;
import app.home.alerts.ViewStringCallback;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;

public class LeafToRootView extends LinearLayout implements ViewStringCallback, BooleanCallback {
    public CustomerRepository customerRepository;

    public AppPreferences appSettings;

    /**
     * Receives row taps, except a tap on the collapsed summary row, which expands the list
     * instead.
     */
    public ViewStringCallback childClickListener;
    /**
     * Receives the expanded flag after each expand, collapse or animateIn finishes, and at once
     * when the requested state already holds.
     */
    public BooleanCallback expansionListener;
    /**
     * Row views in the same order as leafToRoots; index 1 is also rootNodeView.
     */
    public ArrayList<View> nodeViews;
    /**
     * Starts true; animateIn sets it false, and expand and collapse flip it at the start of their
     * animations, not at the end.
     */
    public boolean expanded = true;
    /**
     * Row for node index 1; it stays unset when there are fewer than two nodes.
     */
    public View rootNodeView;
    public ArrayList<LeafToRoot> leafToRoots;

    public LeafToRootView(Context context) {
        super(context);
        injectDependencies();
    }

    public LeafToRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        injectDependencies();
    }

    public LeafToRootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        injectDependencies();
    }

    /**
     * Already expanded: only reports true. Otherwise it restores row 1's own label, grows the
     * height and fades rows 1 onward in, each 50 ms after the one before.
     */
    public void expand() {
        if (expanded) {
            accept(expanded);
            return;
        }

        expanded = true;

        AnimatorSet set = new AnimatorSet();

        AnimatorSet.Builder builder = null;
        ObjectAnimator fadeInAnimator;
        // Height is estimated at 58 dp per row. With 4 nodes at 174 px per row: startHeight 696,
        // endHeight 696*3/4 = 522, so the height grows by 174 px from 522, and the last frame sets
        // WRAP_CONTENT to fit the real content.
        int startHeight = leafToRoots.size() * DisplayUtils.dpToPx(58);
        int endHeight = (startHeight) * (leafToRoots.size() - 1) / leafToRoots.size();

        // Makes rows 1 onward visible at alpha 0 before their fade-ins begin.
        showCollapsedLabels();

        final int deltaHeight = startHeight - endHeight;

        Animation expandAnimation = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                getLayoutParams().height = interpolatedTime == 1
                        ? LayoutParams.WRAP_CONTENT
                        : (int) (deltaHeight * interpolatedTime) + endHeight;
                requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        expandAnimation.setInterpolator(new DecelerateInterpolator());
        expandAnimation.setDuration(50);

        // Row 0 is never faded. Row i starts after i*50 ms, so with 4 nodes the last fade ends at
        // 150 + 100 = 250 ms.
        for (int i = 1; i < nodeViews.size(); i++) {
            fadeInAnimator = ObjectAnimator.ofFloat(nodeViews.get(i), "alpha", 0, 1);
            fadeInAnimator.setDuration(100);
            fadeInAnimator.setStartDelay(i * 50);

            // The first animator anchors the set and the rest play with it, so all run in
            // parallel, each with its own delay.
            if (builder == null) builder = set.play(fadeInAnimator);
            else builder.with(fadeInAnimator);

        }

        startAnimation(expandAnimation);

        set.start();
        // Reports the new state once every fade has ended.
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                accept(expanded);
            }
        });
    }

    /**
     * Turns row 1 into a summary: "N more" with N = size - 1 (5 nodes show 4), highlighted text
     * and a hidden band label; rows 2 onward are hidden. Callers invoke it only when there are
     * more than two nodes.
     */
    public final void showMoreLabel() {
        TextView podName = rootNodeView.findViewById(R.id.TextView_podName);

        if (!appSettings.isSamsungLogin()) {
            podName.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_path_pod_multi, 0, 0, 0);
        }
        // The same login flag that picks the icon chooses the hub or pod wording.
        String textToDisplay = String.format(getContext().getString(appSettings.isSamsungLogin() ? R.string.more_hubs : R.string.more_pods), leafToRoots.size() - 1);
        podName.setText(textToDisplay);

        podName.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.hot_primary));

        TextView bandLabel = rootNodeView.findViewById(R.id.TextView_band_label);
        // A transparent text color hides the band label while leaving it in the layout, so row 1
        // keeps its height.
        bandLabel.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), android.R.color.transparent));

        nodeViews.get(1).setVisibility(VISIBLE);
        nodeViews.get(1).setAlpha(1.0f);

        for (int i = 2; i < nodeViews.size(); i++) {
            nodeViews.get(i).setVisibility(GONE);
        }
    }

    public final void injectDependencies() {
        PlumeApplication.getInstance().getAppComponent().inject(this);
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Reverses showMoreLabel: row 1 shows node 1's full nickname with normal colors, and rows from
     * 1 on are visible but transparent, ready to fade in. It reads index 1, so it needs at least
     * two nodes.
     */
    public final void showCollapsedLabels() {
        TextView podName = rootNodeView.findViewById(R.id.TextView_podName);
        LeafToRoot node = leafToRoots.get(1);

        if (!appSettings.isSamsungLogin()) {
            podName.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.pod_empty_icon, 0, 0, 0);
        }
        podName.setText(node.nickname);

        podName.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.text_primary));

        TextView bandLabel = rootNodeView.findViewById(R.id.TextView_band_label);
        bandLabel.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.text_secondary));

        for (int i = 1; i < nodeViews.size(); i++) {
            nodeViews.get(i).setVisibility(VISIBLE);
            nodeViews.get(i).setAlpha(0f);
        }
    }

    public int getSize() {
        // Returns 0 before setNodes has been called.
        return leafToRoots != null ? leafToRoots.size() : 0;
    }

    public void setOnChildItemClickListener(ViewStringCallback viewStringCallback) {
        childClickListener = viewStringCallback;
    }


    public void setonLayoutExpansionChangeListener(BooleanCallback booleanCallback) {
        this.expansionListener = booleanCallback;
    }


    /**
     * Rebuilds every row from scratch. It keeps the caller's list by reference, so later changes
     * to that list show through leafToRoots.
     */
    public void setNodes(ArrayList<LeafToRoot> nodes, String bandLabel) {
        leafToRoots = nodes;
        nodeViews = new ArrayList<>();
        this.removeAllViews();

        String currentBandLabel = bandLabel;

        for (int i = 0; i < nodes.size(); i++) {
            View nodeView;

            nodeView = createNodeView(nodes.get(i), currentBandLabel);

            // Computed after row i is created, so node i's radio and channel label row i+1.
            currentBandLabel = String.format(getContext().getString(R.string.band_label), nodes.get(i).getCorrectRadioFormat(), nodes.get(i).channel);

            if (i == 1) {
                rootNodeView = nodeView;
            }

        }

        // Keeps a collapsed list collapsed across rebuilds; with two or fewer nodes there is
        // nothing to summarize.
        if (!expanded && nodes.size() > 2) {
            showMoreLabel();
        }

        invalidate();
    }

    /**
     * Already collapsed: only reports false. Otherwise it fades rows 1 onward out over 150 ms,
     * then shrinks the height, then shows the summary or reveals row 1 again.
     */
    public void collapse() {
        if (!expanded) {
            accept(expanded);
            return;
        }
        expanded = false;

        AnimatorSet set = new AnimatorSet();
        ObjectAnimator fadeOutAnimator;

        AnimatorSet.Builder builder = null;
        for (int i = 1; i < nodeViews.size(); i++) {
            fadeOutAnimator = ObjectAnimator.ofFloat(nodeViews.get(i), "alpha", 1, 0);
            fadeOutAnimator.setDuration(150);
            if (builder == null) builder = set.play(fadeOutAnimator);
            else builder.with(fadeOutAnimator);
        }

        final int startHeight = getMeasuredHeight();

        // Removes the share of rows beyond two. Example: 600 px measured with 5 nodes gives
        // 600*3/5 = 360, leaving 240 px for two rows; with 2 nodes the delta is 0.
        final int deltaHeight = startHeight * (leafToRoots.size() - 2) / leafToRoots.size();

        Animation expandAnimation = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                getLayoutParams().height = startHeight - (int) (deltaHeight * interpolatedTime);
                requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // The 150 ms offset lets the row fades finish before the height shrinks.
        expandAnimation.setStartOffset(150);
        expandAnimation.setDuration(50);
        expandAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        expandAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Reports false only after the height change ends, 200 ms after it starts.
                accept(expanded);
            }
        });

        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // After the fade, row 1 either becomes the "more" summary or, with exactly two
                // nodes, is made opaque again because it stays as the second visible row.
                if (leafToRoots.size() > 2) {
                    showMoreLabel();
                } else if (nodeViews.size() > 1) {
                    nodeViews.get(1).setAlpha(1.0f);
                }
            }
        });

        set.start();
        startAnimation(expandAnimation);


    }

    /**
     * Adds the row to the layout and to nodeViews in the same order, which keeps both lists
     * index-aligned. Taps go through accept(View, String) with the node's id.
     */
    public final View createNodeView(final LeafToRoot node, String bandLabel) {
        NodeItemView view = new NodeItemView(getContext(), node, bandLabel, customerRepository, appSettings);
        view.setOnClickListener((v) -> {
            accept(v, node.id);
        });

        this.addView(view);
        nodeViews.add(view);

        return view;
    }

    /**
     * One row: nickname and band label text, plus an icon looked up from the repository while the
     * row is attached.
     */
    public static class NodeItemView extends LinearLayout {
        public TextView podNameText, bandLabelText;
        public String bandLabel;
        public LeafToRoot node;
        public CustomerRepository repository;
        public AppPreferences settings;

        public CompositeDisposable disposables = new CompositeDisposable();


        public NodeItemView(Context context) {
            super(context);
        }

        /**
         * Sets the fields before inflateLayout because bindNode reads node and bandLabel; the
         * one-argument constructor inflates nothing.
         */
        public NodeItemView(Context context, LeafToRoot node, String bandLabel, CustomerRepository customerRepository, AppPreferences appPreferences) {
            this(context);
            this.node = node;
            this.bandLabel = bandLabel;
            repository = customerRepository;
            settings = appPreferences;
            inflateLayout(context);
        }

        public final void inflateLayout(Context context) {
            inflate(context, R.layout.view_leaf_to_root, this);
            if (node != null && bandLabel != null) {
                bindNode();
            }
        }

        public final void bindNode() {
            podNameText = this.findViewById(R.id.TextView_podName);
            bandLabelText = this.findViewById(R.id.TextView_band_label);
            // Nicknames of up to 11 characters show whole; longer ones keep the first 9 plus
            // "...", so a 14-character name shows as 12 characters.
            if (node.nickname.length() <= 11) {
                podNameText.setText(node.nickname);
            } else {
                String newNick = node.nickname.substring(0, 9) + "...";
                podNameText.setText(newNick);
            }

            bandLabelText.setText(bandLabel);
        }

        @Override
        public void onAttachedToWindow() {
            super.onAttachedToWindow();

            // Reads the node from the cache only and delivers the result on the main thread so the
            // views can be touched. Success uses the fetched node's pod icon, and failure falls
            // back to this row's own node drawable for the current settings.
            disposables.add(repository.getNodeById(node.id, CustomerRepository.CachePolicy.CACHE_ONLY)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe((node1) -> {
                        podNameText.setCompoundDrawablesRelativeWithIntrinsicBounds(node1.getPodIconResource(), 0, 0, 0);
                    }, (error) -> {
                        error.printStackTrace();
                        podNameText.setCompoundDrawablesRelativeWithIntrinsicBounds(this.node.getNodeDrawable(settings), 0, 0, 0);
                    }));
        }

        @Override
        public void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            // Clearing drops a pending lookup so a detached row is not updated, and leaves the
            // container usable for the next attach.
            disposables.clear();
        }
    }

    /**
     * Compares by position on id and nickname only. A new list that is a prefix of the current one
     * reports no change, so current [a,b,c] against new [a,b] gives false; a longer new list gives
     * true.
     */
    public boolean nodesChanged(ArrayList<LeafToRoot> newNodes) {
        if (leafToRoots == null) return true;

        for (int i = 0; i < newNodes.size(); i++) {
            if (leafToRoots.size() <= i) return true;
            if (!newNodes.get(i).id.equals(leafToRoots.get(i).id) || !newNodes.get(i).nickname.equals(leafToRoots.get(i).nickname)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void accept(View v, String id) {
        // Tapping row 1 while collapsed with more than two nodes expands the list instead of
        // passing the tap on.
        if (v == rootNodeView && !expanded && leafToRoots.size() > 2) {
            expand();
        } else if (childClickListener != null) {
            childClickListener.accept(v, id);
        }
    }

    @Override
    public void accept(boolean b) {
        if (expansionListener != null)
            expansionListener.accept(b);
    }

    /**
     * Grows the view from height 1 to two rows (2 x 58 dp) over 200 ms and fades rows 0 and 1 in
     * 100 ms apart. It leaves the list collapsed and needs at least two rows.
     */
    public void animateIn() {
        expanded = false;
        int startHeight = DisplayUtils.dpToPx(58) * 2;
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator fadeInAnimator;
        getLayoutParams().height = 1;
        setVisibility(VISIBLE);

        if (leafToRoots.size() > 2) {
            showMoreLabel();
        }
        for (int i = 0; i < 2; i++) {
            nodeViews.get(i).setVisibility(VISIBLE);
            nodeViews.get(i).setAlpha(0f);
        }

        Animation expandAnimation = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                getLayoutParams().height = (int) (startHeight * interpolatedTime);
                requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        expandAnimation.setInterpolator(new DecelerateInterpolator());
        expandAnimation.setDuration(200);

        AnimatorSet.Builder builder = null;
        for (int i = 0; i < 2; i++) {
            fadeInAnimator = ObjectAnimator.ofFloat(nodeViews.get(i), "alpha", 0, 1);
            fadeInAnimator.setDuration(200);
            fadeInAnimator.setStartDelay(i * 100);

            if (builder == null) builder = set.play(fadeInAnimator);
            else builder.with(fadeInAnimator);
        }

        startAnimation(expandAnimation);
        set.start();
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                accept(expanded);
            }
        });
    }
}
