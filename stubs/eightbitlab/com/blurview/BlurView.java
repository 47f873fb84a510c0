// Stand-in for BlurView (eightbitlab.com.blurview): a FrameLayout that keeps its blur settings and just draws its children, without blurring.
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BlurView extends FrameLayout implements BlurViewFacade {
  private ViewGroup rootView;
  private Drawable frameClearDrawable;
  private BlurAlgorithm algorithm;
  private float blurRadius;
  private boolean blurAutoUpdate = true;
  private boolean hasFixedTransformationMatrix;

  public BlurView(Context context) {
    super(context);
  }

  public BlurView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public BlurView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /** The view whose content would show blurred behind this one. */
  public BlurViewFacade setupWith(ViewGroup rootView) {
    // Only stores the root; the library also hooks a draw listener onto it to capture what lies
    // behind.
    this.rootView = rootView;
    return this;
  }

  @Override
  public BlurViewFacade setFrameClearDrawable(Drawable frameClearDrawable) {
    this.frameClearDrawable = frameClearDrawable;
    return this;
  }

  @Override
  public BlurViewFacade setBlurAlgorithm(BlurAlgorithm algorithm) {
    this.algorithm = algorithm;
    return this;
  }

  @Override
  public BlurViewFacade setBlurRadius(float radius) {
    this.blurRadius = radius;
    return this;
  }

  @Override
  public BlurViewFacade setBlurAutoUpdate(boolean enabled) {
    this.blurAutoUpdate = enabled;
    return this;
  }

  @Override
  public BlurViewFacade setHasFixedTransformationMatrix(boolean hasFixedTransformationMatrix) {
    this.hasFixedTransformationMatrix = hasFixedTransformationMatrix;
    return this;
  }
}
