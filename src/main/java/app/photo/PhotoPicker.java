/*
 * Starts gallery picks, camera captures and square oval crops from an Activity, and uploads picked
 * files to Filestack. Gallery and camera results return to the Activity's onActivityResult with
 * request codes 10903 and 10902. Camera output goes to a temporary JPEG in the app's external
 * pictures folder, shared through a FileProvider URI. uploadSelection builds a new Client and then
 * uploads on the calling thread, so the Client must exist before uploadFile runs.
 */
package app.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.filestack.Client;
import com.filestack.Config;
import com.filestack.FileLink;
import com.filestack.StorageOptions;
import com.zenlafen.plume.network.filestack.Selection;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.vodafone.superwifi.R;

import app.animation.IntentUtils;
import app.animation.LogUtils;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PhotoPicker {
   /**
    * Null until setupClient runs; uploadFile reads it through getClient and needs it set first.
    */
   public Client client;
   public Context context;

   public PhotoPicker(Context context) {
      this.context = context;
   }

   /**
    * Each call replaces the previous Client with a new one built from the given config.
    */
   public void setupClient(Config config, String sessionToken) {
      this.client = new Client(config);
      this.client.setSessionToken(sessionToken);
   }

   public Client getClient() {
      return this.client;
   }

   public void pickFromGallery(Activity activity) {
      Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
      // Starts the picker only if some activity can handle the intent; otherwise the failure is
      // logged and nothing is started.
      if (IntentUtils.INSTANCE.canResolveIntent(intent, this.context)) {
         // The Activity tells the gallery result apart from the camera result (10902) by this
         // request code.
         activity.startActivityForResult(intent, 10903);
      } else {
         LogUtils.logException(new Exception("Intent does not exist MediaStore.Images.Media.EXTERNAL_CONTENT_URI"),
               "failed to pick gallery");
      }
   }

   /**
    * Builds the Filestack file API address for a handle, adding the policy and signature strings
    * read from resources as query parameters.
    */
   public String buildFilestackUrl(String handle) {
      return String.format("https://www.filestackapi.com/api/file/%s?policy=%s&signature=%s", handle,
            this.context.getString(R.string.filestack_policy), this.context.getString(R.string.filestack_signature));
   }

   public String uploadSelection(Config config, Selection selection) {
      // The client for this upload is created with a null session token.
      this.setupClient(config, (String) null);
      FileLink link = this.uploadFile(selection, new StorageOptions.Builder().build());
      // uploadFile returns null after an IOException, so a failed upload yields an empty string
      // instead of a handle.
      if (link == null) {
         return "";
      }
      return link.getHandle();
   }

   public final FileLink uploadFile(Selection selection, StorageOptions options) {
      String path = selection.path;
      String mimeType = selection.mimeType;
      // Copies the caller's options and overrides their filename and MIME type with those of the
      // selection.
      StorageOptions uploadOptions = options.newBuilder().filename(selection.name).mimeType(mimeType).build();
      try {
         // upload returns the FileLink directly, so this call blocks the calling thread until the
         // upload ends.
         return this.getClient().upload(path, false, uploadOptions);
      } catch (IOException e) {
         LogUtils.logException(e, "failed to upload image");
         return null;
      }
   }

   public void startCrop(Uri uri, Activity activity) {
      // The crop screen has a fixed 1:1 frame with an oval overlay, no flipping, rotation,
      // auto-zoom or guidelines, and asks for a 1024 by 1024 pixel result.
      CropImage.ActivityBuilder builder = CropImage.activity(uri);
      builder.setCropMenuCropButtonIcon(R.drawable.bttn_check_green);
      builder.setAllowFlipping(false);
      builder.setAutoZoomEnabled(false);
      builder.setAllowRotation(false);
      builder.setGuidelines(CropImageView.Guidelines.OFF);
      builder.setAspectRatio(1, 1);
      builder.setCropShape(CropImageView.CropShape.OVAL);
      builder.setScaleType(CropImageView.ScaleType.CENTER);
      builder.setRequestedSize(1024, 1024);
      builder.start(activity);
   }

   /**
    * Returns the file URI the camera will write to, which the caller must keep to read the photo
    * later; it is still returned when no camera app exists, and is null only if creating the
    * temporary file fails.
    */
   public Uri takePhoto(Activity activity) {
      Uri uri = null;
      try {
         Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
         uri = this.getUriForFile(this.createImageFile());
         // "output" is the MediaStore.EXTRA_OUTPUT key, so the camera writes the full image to
         // this URI instead of returning a thumbnail.
         intent.putExtra("output", uri);
         if (IntentUtils.INSTANCE.canResolveIntent(intent, this.context)) {
            activity.startActivityForResult(intent, 10902);
         } else {
            LogUtils.logException(new Exception("Intent does not exist MediaStore.ACTION_IMAGE_CAPTURE"),
                  "failed to take photo");
         }
      } catch (IOException e) {
         LogUtils.logException(e, "failed to take photo: " + e.getMessage());
      }
      return uri;
   }

   public File createImageFile() throws IOException {
      Locale locale = Locale.getDefault();
      // The timestamp makes names like JPEG_<yyyyMMdd_HHmmss>_<random digits>.jpg, as
      // createTempFile appends its own digits to the prefix.
      String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss", locale).format(new Date());
      // getExternalFilesDir can return null when external storage is unavailable, and
      // createTempFile then uses the system temporary folder.
      File directory = this.context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
      return File.createTempFile("JPEG_" + timestamp + "_", ".jpg", directory);
   }

   public Uri getUriForFile(File file) {
      // The authority must match a FileProvider declared by the app, or getUriForFile throws
      // IllegalArgumentException.
      String authority = this.context.getPackageName() + ".fileprovider";
      return FileProvider.getUriForFile(this.context, authority, file);
   }
}
