// Stand-in for android-image-cropper (com.theartofdev.edmodo.cropper): starts the crop activity and reads its result.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class CropImage {
  /**
   * Package-private here, so app code cannot name it; the real constant is public.
   */
  static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
  static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;

  static final String EXTRA_SOURCE = "CROP_IMAGE_EXTRA_SOURCE";
  static final String EXTRA_ASPECT_X = "CROP_IMAGE_EXTRA_ASPECT_X";
  static final String EXTRA_ASPECT_Y = "CROP_IMAGE_EXTRA_ASPECT_Y";
  static final String EXTRA_REQUESTED_WIDTH = "CROP_IMAGE_EXTRA_REQUESTED_WIDTH";
  static final String EXTRA_REQUESTED_HEIGHT = "CROP_IMAGE_EXTRA_REQUESTED_HEIGHT";
  static final String EXTRA_RESULT_URI = "CROP_IMAGE_EXTRA_RESULT_URI";
  static final String EXTRA_RESULT_ERROR = "CROP_IMAGE_EXTRA_RESULT_ERROR";

  private CropImage() {
  }

  public static ActivityBuilder activity(Uri uri) {
    return new ActivityBuilder(uri);
  }

  /** The result that the crop activity returned, or null when the intent carries none. */
  public static ActivityResult getActivityResult(Intent data) {
    if (data == null) {
      return null;
    }
    Uri uri = data.getParcelableExtra(EXTRA_RESULT_URI);
    Exception error = (Exception) data.getSerializableExtra(EXTRA_RESULT_ERROR);
    return new ActivityResult(uri, error);
  }

  public static final class ActivityResult extends CropImageView.CropResult {
    ActivityResult(Uri uri, Exception error) {
      super(uri, error);
    }
  }

  public static final class ActivityBuilder {
    private final Uri source;
    private int cropMenuCropButtonIcon;
    private boolean allowRotation = true;
    private boolean allowFlipping = true;
    private boolean autoZoomEnabled = true;
    private CropImageView.Guidelines guidelines = CropImageView.Guidelines.ON_TOUCH;
    private CropImageView.CropShape cropShape = CropImageView.CropShape.RECTANGLE;
    private CropImageView.ScaleType scaleType = CropImageView.ScaleType.FIT_CENTER;
    private int aspectRatioX = 0;
    private int aspectRatioY = 0;
    private int requestedWidth = 0;
    private int requestedHeight = 0;

    ActivityBuilder(Uri source) {
      this.source = source;
    }

    public ActivityBuilder setCropMenuCropButtonIcon(int drawableRes) {
      this.cropMenuCropButtonIcon = drawableRes;
      return this;
    }

    public ActivityBuilder setAllowRotation(boolean allowRotation) {
      this.allowRotation = allowRotation;
      return this;
    }

    public ActivityBuilder setAllowFlipping(boolean allowFlipping) {
      this.allowFlipping = allowFlipping;
      return this;
    }

    public ActivityBuilder setAutoZoomEnabled(boolean autoZoomEnabled) {
      this.autoZoomEnabled = autoZoomEnabled;
      return this;
    }

    public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
      this.guidelines = guidelines;
      return this;
    }

    /** The width to height ratio of the crop; fixed for the whole crop. */
    public ActivityBuilder setAspectRatio(int aspectRatioX, int aspectRatioY) {
      // No check here: in this stub, 0 or less means a free ratio, while the real options reject
      // values of 0 or less.
      this.aspectRatioX = aspectRatioX;
      this.aspectRatioY = aspectRatioY;
      return this;
    }

    public ActivityBuilder setCropShape(CropImageView.CropShape cropShape) {
      this.cropShape = cropShape;
      return this;
    }

    public ActivityBuilder setScaleType(CropImageView.ScaleType scaleType) {
      this.scaleType = scaleType;
      return this;
    }

    /** The largest size of the written image; the crop is scaled down to fit inside it. */
    public ActivityBuilder setRequestedSize(int requestedWidth, int requestedHeight) {
      this.requestedWidth = requestedWidth;
      this.requestedHeight = requestedHeight;
      return this;
    }

    public void start(Activity activity) {
      // Only the source, aspect ratio and requested size go into the intent; the other builder
      // options are never used, while the real builder passes them all to its crop screen.
      Intent intent = new Intent(activity, CropImageActivity.class);
      intent.putExtra(EXTRA_SOURCE, source);
      intent.putExtra(EXTRA_ASPECT_X, aspectRatioX);
      intent.putExtra(EXTRA_ASPECT_Y, aspectRatioY);
      intent.putExtra(EXTRA_REQUESTED_WIDTH, requestedWidth);
      intent.putExtra(EXTRA_REQUESTED_HEIGHT, requestedHeight);
      activity.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
    }
  }
}
