/*
 * Offers two ways to set a profile image, taking a photo or picking one from the gallery, and
 * reports each choice as a Completable. Each tap completes its subject and dismisses the sheet. A
 * CompletableSubject completes only once, so a second tap on the same instance emits nothing new.
 * hide() keeps callers from completing the subjects themselves.
 */
package app.person.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.vodafone.superwifi.R;

import io.reactivex.Completable;
import io.reactivex.subjects.CompletableSubject;

public class ProfileImageBottomSheet extends BottomSheetDialogFragment {
  public CompletableSubject takePhotoSubject = CompletableSubject.create();
  public CompletableSubject pickGallerySubject = CompletableSubject.create();

  public ProfileImageBottomSheet() {
  }

  public static ProfileImageBottomSheet create() {
    return new ProfileImageBottomSheet();
  }

  public Completable getPickGalleryClicks() {
    return pickGallerySubject.hide();
  }

  public Completable getTakePhotoClicks() {
    return takePhotoSubject.hide();
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // The dialog from super is cast to BottomSheetDialog, so setContentView places the inflated
    // layout inside the sheet.
    BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
    View contentView = View.inflate(getContext(), R.layout.fragment_profile_image_bottomsheet, null);
    dialog.setContentView(contentView);

    contentView.findViewById(R.id.takePhoto).setOnClickListener(v -> {
      takePhotoSubject.onComplete();
      this.dismiss();
    });

    contentView.findViewById(R.id.pickGallery).setOnClickListener(v -> {
      pickGallerySubject.onComplete();
      this.dismiss();
    });

    return dialog;
  }
}
