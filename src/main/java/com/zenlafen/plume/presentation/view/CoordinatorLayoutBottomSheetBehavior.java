/*
 * Subclasses BottomSheetBehavior without changing its behaviour, so layouts can name this class
 * and from() can return it typed. The two constructors serve creation in code and from XML. from()
 * checks the view's layout params, then the behavior attached to them, and throws
 * IllegalArgumentException if either check fails.
 */
package com.zenlafen.plume.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Bottom sheet behavior for a sheet whose root is itself a CoordinatorLayout; states are those of
 * BottomSheetBehavior (3 expanded, 4 collapsed).
 */
public class CoordinatorLayoutBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    public CoordinatorLayoutBottomSheetBehavior() {
    }

    public CoordinatorLayoutBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns the behavior set on the view's CoordinatorLayout.LayoutParams.
     */
    @SuppressWarnings("unchecked")
    public static <V extends View> CoordinatorLayoutBottomSheetBehavior<V> from(V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior<?> behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (!(behavior instanceof CoordinatorLayoutBottomSheetBehavior)) {
            throw new IllegalArgumentException("The view is not associated with CoordinatorLayoutBottomSheetBehavior");
        }
        // The cast to V is unchecked: instanceof proves only the behavior's class, not its type
        // argument.
        return (CoordinatorLayoutBottomSheetBehavior<V>) behavior;
    }
}
