// Stand-in for BlurView (eightbitlab.com.blurview): the settings chain that setupWith returns.
package eightbitlab.com.blurview;

import android.graphics.drawable.Drawable;

public interface BlurViewFacade {
  BlurViewFacade setFrameClearDrawable(Drawable frameClearDrawable);

  BlurViewFacade setBlurAlgorithm(BlurAlgorithm algorithm);

  BlurViewFacade setBlurRadius(float radius);

  BlurViewFacade setBlurAutoUpdate(boolean enabled);

  BlurViewFacade setHasFixedTransformationMatrix(boolean hasFixedTransformationMatrix);
}
