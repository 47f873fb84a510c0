/*
 * Shows a bottom sheet with edit-name, edit-devices and remove-person actions, and exposes each
 * tap as a Completable. A CompletableSubject completes once and ignores later onComplete calls, so
 * each action is reported at most once per sheet instance. A subscriber that arrives after the tap
 * still sees the completion.
 */
package app.person.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vodafone.superwifi.R;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import io.reactivex.Completable;
import io.reactivex.subjects.CompletableSubject;

public class PersonDetailsBottomSheet extends BottomSheetDialogFragment {
  public CompletableSubject editNameSubject = CompletableSubject.create();
  public CompletableSubject editDevicesSubject = CompletableSubject.create();
  public CompletableSubject removePersonSubject = CompletableSubject.create();

  public PersonDetailsBottomSheet() {
  }

  public static PersonDetailsBottomSheet create() {
    return new PersonDetailsBottomSheet();
  }

  /**
   * Returns the subject itself rather than a hide() view, so a caller holding it could cast it
   * back and complete it.
   */
  public Completable getEditDevicesClicks() {
    return editDevicesSubject;
  }

  public Completable getEditNameClicks() {
    return editNameSubject;
  }

  public Completable getRemovePersonClicks() {
    return removePersonSubject;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View contentView = inflater.inflate(R.layout.fragment_person_details_bottomsheet, container);

    contentView.findViewById(R.id.editName).setOnClickListener(v -> {
      editNameSubject.onComplete();
    });

    contentView.findViewById(R.id.editAssignedDevice).setOnClickListener(v -> {
      editDevicesSubject.onComplete();
    });

    contentView.findViewById(R.id.removePerson).setOnClickListener(v -> {
      removePersonSubject.onComplete();
    });

    return contentView;
  }
}
