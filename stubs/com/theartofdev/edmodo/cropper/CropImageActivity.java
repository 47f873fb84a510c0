// Stand-in for android-image-cropper (com.theartofdev.edmodo.cropper): crops the source image at its centre to the asked ratio and size, without a crop screen.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Intent intent = getIntent();
    Intent result = new Intent();
    try {
      Uri output = crop(intent.getParcelableExtra(CropImage.EXTRA_SOURCE),
          intent.getIntExtra(CropImage.EXTRA_ASPECT_X, 0), intent.getIntExtra(CropImage.EXTRA_ASPECT_Y, 0),
          intent.getIntExtra(CropImage.EXTRA_REQUESTED_WIDTH, 0), intent.getIntExtra(CropImage.EXTRA_REQUESTED_HEIGHT, 0));
      result.putExtra(CropImage.EXTRA_RESULT_URI, output);
      // Never ends with RESULT_CANCELED, which the real screen returns when the user backs out.
      setResult(RESULT_OK, result);
    } catch (Exception e) {
      result.putExtra(CropImage.EXTRA_RESULT_ERROR, e);
      setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, result);
    }
    finish();
  }

  private Uri crop(Uri source, int aspectX, int aspectY, int maxWidth, int maxHeight) throws IOException {
    if (source == null) {
      throw new IOException("No image to crop");
    }
    Bitmap bitmap;
    try (InputStream in = getContentResolver().openInputStream(source)) {
      bitmap = in == null ? null : BitmapFactory.decodeStream(in);
    }
    if (bitmap == null) {
      throw new IOException("The image could not be read: " + source);
    }
    int width = bitmap.getWidth();
    int height = bitmap.getHeight();
    if (aspectX > 0 && aspectY > 0) {
      // The largest centred rectangle of the asked ratio.
      if ((long) width * aspectY > (long) height * aspectX) {
        width = Math.max(1, height * aspectX / aspectY);
      } else {
        height = Math.max(1, width * aspectY / aspectX);
      }
    }
    Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2,
        width, height);
    if (maxWidth > 0 && maxHeight > 0 && (width > maxWidth || height > maxHeight)) {
      float scale = Math.min(maxWidth / (float) width, maxHeight / (float) height);
      cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(width * scale)),
          Math.max(1, Math.round(height * scale)), true);
    }
    File file = File.createTempFile("cropped", ".jpg", getCacheDir());
    try (OutputStream out = new FileOutputStream(file)) {
      cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
    }
    return Uri.fromFile(file);
  }
}
