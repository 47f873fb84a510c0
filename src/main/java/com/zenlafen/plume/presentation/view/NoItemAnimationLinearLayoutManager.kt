/*
 * A vertical LinearLayoutManager that declines predictive item animations, so RecyclerView skips
 * the pre-layout pass used to animate items.
 */
package com.zenlafen.plume.presentation.view

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class NoItemAnimationLinearLayoutManager(context: Context) : LinearLayoutManager(context) {

    override fun supportsPredictiveItemAnimations(): Boolean {
        return false
    }
}
