// Stand-in for MotionLayout (androidx.constraintlayout.motion.widget): a ConstraintLayout that keeps a start, end and current state and tells its listener of transitions; nothing is animated.
package androidx.constraintlayout.motion.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

public class MotionLayout extends ConstraintLayout {
  private int beginState = NO_ID;
  private int endState = NO_ID;
  private int currentState = NO_ID;
  private float progress;
  private TransitionListener transitionListener;

  public MotionLayout(Context context) {
    super(context);
  }

  public MotionLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public MotionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public void setTransitionListener(TransitionListener listener) {
    this.transitionListener = listener;
  }

  public int getCurrentState() {
    return currentState;
  }

  public int getEndState() {
    return endState;
  }

  /** Goes back to the start state at once. */
  public void transitionToStart() {
    if (progress == 0f && currentState == beginState) {
      return;
    }
    TransitionListener listener = transitionListener;
    if (listener != null) {
      listener.onTransitionStarted(this, endState, beginState);
      // The real MotionLayout reports many progress values while it animates; this stub sends a
      // single change at 0 and then completes.
      listener.onTransitionChange(this, endState, beginState, 0f);
    }
    progress = 0f;
    currentState = beginState;
    if (listener != null) {
      listener.onTransitionCompleted(this, currentState);
    }
  }

  public interface TransitionListener {
    void onTransitionStarted(MotionLayout motionLayout, int startId, int endId);

    void onTransitionChange(MotionLayout motionLayout, int startId, int endId, float progress);

    void onTransitionCompleted(MotionLayout motionLayout, int currentId);

    void onTransitionTrigger(MotionLayout motionLayout, int triggerId, boolean positive, float progress);

    boolean allowsTransition(MotionScene.Transition transition);
  }
}
