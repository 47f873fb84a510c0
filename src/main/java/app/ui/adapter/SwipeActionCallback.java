/*
 * Makes RecyclerView rows swipeable with ItemTouchHelper and paints a colored panel with a label
 * behind the row being swiped. The constructor sets the allowed swipe directions from the actions
 * that are present. getMovementFlags never allows dragging and lets SwipeableViewHolder rows turn
 * swiping off. onChildDraw records the drag direction, the widest drag seen and the holder, and
 * drawActiveSwipe paints from that state, so it draws nothing until onChildDraw has run. A
 * completed swipe is passed to the listener with the row's adapter position.
 */
package app.ui.adapter;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.animation.DisplayUtils;

public class SwipeActionCallback extends ItemTouchHelper.Callback {

    /**
     * Holds the label, colors and typeface painted behind a row for one swipe side.
     */
    public static class SwipeAction {
        public final String text;
        public final int backgroundColor;
        public final int textColor;
        public final Typeface typeface;

        public SwipeAction(String text, int backgroundColor, int textColor, Typeface typeface) {
            this.text = text;
            this.backgroundColor = backgroundColor;
            this.textColor = textColor;
            this.typeface = typeface;
        }
    }

    /**
     * LEFT_VISIBLE means the row was dragged right (dX > 0), exposing its left edge; RIGHT_VISIBLE
     * is the opposite.
     */
    public enum SwipeState {
        GONE, LEFT_VISIBLE, RIGHT_VISIBLE
    }

    public final SwipeListener listener;
    public final SwipeAction leftAction;
    public final SwipeAction rightAction;
    /**
     * Shared by all rows: only the holder drawn most recently is kept.
     */
    public RecyclerView.ViewHolder activeViewHolder = null;
    /**
     * Width of the painted panel in pixels. It starts at 300 and only grows to the largest |dX|
     * seen; for example, a 450 px drag leaves it at 450 even after the row returns.
     */
    public float maxSwipeWidth = 300;
    public int swipeFlags;
    public SwipeState swipeState;

    public SwipeActionCallback(SwipeListener listener, SwipeAction leftAction, SwipeAction rightAction) {
        this.listener = listener;
        this.leftAction = leftAction;
        this.rightAction = rightAction;
        // 12 is 8 and 4 combined bitwise, so both directions are allowed when both actions exist,
        // and one action sets only its own flag. With neither action, swipeFlags stays 0 and no
        // row can be swiped.
        if (this.leftAction != null && this.rightAction != null) {
            swipeFlags = 12;
        } else if (this.leftAction != null) {
            swipeFlags = 8;
        } else if (this.rightAction != null) {
            swipeFlags = 4;
        }
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        listener.onSwiped(viewHolder.getAdapterPosition(), direction);
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Swipeable holders may disable swiping
        if (viewHolder instanceof SwipeableViewHolder) {
            // Returning 0 turns off both dragging and swiping for this row.
            return ((SwipeableViewHolder)viewHolder).isSwipeEnabled() ? makeMovementFlags( 0, this.swipeFlags) : 0;
        } else {
            return makeMovementFlags( 0, this.swipeFlags);
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // Taking the maximum means the panel never shrinks while the row slides back.
        maxSwipeWidth = Math.max(Math.abs(dX), maxSwipeWidth);
        if (dX > 0) {
            swipeState = SwipeState.LEFT_VISIBLE;
        } else if (dX < 0) {
            swipeState = SwipeState.RIGHT_VISIBLE;
        } else {
            swipeState = SwipeState.GONE;
        }

        activeViewHolder = viewHolder;

        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    /**
     * Paints only for the holder most recently recorded in onChildDraw(...).
     */
    public void drawActiveSwipe(Canvas c) {
        if (activeViewHolder != null) {
            drawSwipeBackground(c, activeViewHolder);
        }
    }

    public final void drawSwipeBackground(Canvas c, RecyclerView.ViewHolder viewHolder) {
        View itemView = viewHolder.itemView;
        Paint paint = new Paint();

        // swipeState is null before the first onChildDraw and GONE when dX is 0, and neither
        // paints anything. The panel spans maxSwipeWidth from the exposed edge, while the label is
        // centered in a 162 dp area at that edge.
        if (swipeState == SwipeState.LEFT_VISIBLE) {
            RectF background = new RectF(itemView.getLeft(), itemView.getTop(), itemView.getLeft() + maxSwipeWidth, itemView.getBottom());
            paint.setColor(leftAction.backgroundColor);
            // Corner radii of 0 give a plain rectangle.
            c.drawRoundRect(background, 0, 0, paint);
            RectF clipArea = new RectF(itemView.getLeft(), itemView.getTop(), itemView.getLeft() + DisplayUtils.dpToPx(162), itemView.getBottom());
            paint.setColor(leftAction.textColor);
            paint.setTypeface(leftAction.typeface);
            drawActionText(leftAction.text, c, clipArea, paint);
        } else if (swipeState == SwipeState.RIGHT_VISIBLE) {
            RectF background = new RectF(itemView.getRight() - maxSwipeWidth, itemView.getTop(), itemView.getRight(), itemView.getBottom());
            paint.setColor(rightAction.backgroundColor);
            c.drawRoundRect(background, 0, 0, paint);
            RectF clipArea = new RectF(itemView.getRight() - DisplayUtils.dpToPx(162), itemView.getTop(), itemView.getRight(), itemView.getBottom());
            paint.setColor(rightAction.textColor);
            paint.setTypeface(rightAction.typeface);
            drawActionText(rightAction.text, c, clipArea, paint);
        }
    }

    public final void drawActionText(String text, Canvas canvas, RectF clipArea, Paint paint) {
        paint.setAntiAlias(true);
        // Text size is 14 dp converted to pixels plus 0.5.
        paint.setTextSize(DisplayUtils.dpToPx(14) + 0.5f);
        float width = paint.measureText(text);
        // The label is centered horizontally in clipArea, with its baseline 14 px below the area's
        // vertical center; for example, a row from y 100 to 200 gets its baseline at y 164.
        canvas.drawText(text, clipArea.centerX() - width / 2, clipArea.centerY() + 14, paint);
    }

    /**
     * Holders extending this class decide row by row whether swiping is allowed; all other holders
     * always use swipeFlags.
     */
    public static abstract class SwipeableViewHolder extends RecyclerView.ViewHolder {
        public SwipeableViewHolder(View itemView) {
            super(itemView);
        }
        public abstract boolean isSwipeEnabled();
    }
}
