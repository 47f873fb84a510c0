// Stand-in for BlurView (eightbitlab.com.blurview): the RenderScript algorithm, kept only as a setting.
package eightbitlab.com.blurview;

import android.content.Context;

public class RenderScriptBlur implements BlurAlgorithm {
  private final Context context;

  public RenderScriptBlur(Context context) {
    this.context = context;
  }
}
