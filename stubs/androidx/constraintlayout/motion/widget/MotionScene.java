// Stand-in for MotionLayout (androidx.constraintlayout.motion.widget): the scene's transition type, as the listener names it.
package androidx.constraintlayout.motion.widget;

public class MotionScene {
  public static class Transition {
  }
}
