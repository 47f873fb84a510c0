// Stand-in for android-image-cropper (com.theartofdev.edmodo.cropper): the crop options' types and the crop result.
package com.theartofdev.edmodo.cropper;

import android.net.Uri;

public class CropImageView {
  public enum Guidelines {
    OFF, ON_TOUCH
  }

  public enum CropShape {
    RECTANGLE, OVAL
  }

  public enum ScaleType {
    FIT_CENTER, CENTER
  }

  /**
   * Only a uri and an error; the real result also gives isSuccessful() and the crop rectangle.
   */
  public static class CropResult {
    private final Uri uri;
    private final Exception error;

    CropResult(Uri uri, Exception error) {
      this.uri = uri;
      this.error = error;
    }

    /** Where the cropped image was written; null when cropping failed. */
    public Uri getUri() {
      return uri;
    }

    /** Why cropping failed; null when it succeeded. */
    public Exception getError() {
      return error;
    }
  }
}
