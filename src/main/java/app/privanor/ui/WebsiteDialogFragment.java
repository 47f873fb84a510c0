/*
 * Shows a small rounded dialog for one website, with its shortened name, a remove action and a
 * view action, both reported to a WebsiteDialogListener. newInstance packs the website and its
 * blocked flag into arguments, onCreateView reads them back and builds the view, and onResume sets
 * the window size. setListener must be called before either action is tapped, since the click
 * handlers call the listener directly.
 */
package app.privanor.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.animation.DisplayUtils;
import app.core.PlumeApplication;

import com.vodafone.superwifi.R;

public class WebsiteDialogFragment extends DialogFragment {

  public WebsiteDialogListener listener;

  public View dialogView;
  public String website;
  public boolean blocked;

  /**
   * Values travel in the arguments bundle so they are available again if the system re-creates the
   * fragment.
   */
  public static WebsiteDialogFragment newInstance(String website, boolean blocked) {
    WebsiteDialogFragment websiteDialogFragment = new WebsiteDialogFragment();
    final Bundle args = new Bundle();
    args.putString("EXTRA_WEBSITE", website);
    args.putBoolean("EXTRA_ISBLOCKED", blocked);
    websiteDialogFragment.setArguments(args);
    return websiteDialogFragment;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Dialog_Rounded_Big);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // getDialog is null when the fragment is not shown as a dialog, so the title is removed only
    // when one exists.
    if (getDialog() != null) {
      getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    Bundle arguments = getArguments();
    if (arguments != null) {
      website = arguments.getString("EXTRA_WEBSITE");
      blocked = arguments.getBoolean("EXTRA_ISBLOCKED");
    }

    ((PlumeApplication) getActivity().getApplicationContext()).getAppComponent().inject(this);

    dialogView = inflater.inflate(R.layout.dialog_view_website, container, false);

    String modifiedWebsite = new String(website);
    // Names longer than 15 characters are cut: a 20-character name shows its first 15 characters
    // plus "...", then the whole is wrapped in quotes.
    if (modifiedWebsite.length() > 15) {
      modifiedWebsite = modifiedWebsite.substring(0, 15) + "...";
    }
    ((TextView) dialogView.findViewById(R.id.titleTextView)).setText("\"" + modifiedWebsite + "\"");

    TextView removeWebsite = dialogView.findViewById(R.id.removeWebsiteTextView);
    // The blocked flag picks the wording, so the same button reads as removing from the blocked or
    // the approved list.
    removeWebsite.setText(blocked ? R.string.website_dialog_remove_blocked : R.string.website_dialog_remove_approved);
    // Removing tells the listener first, then closes the dialog; viewing leaves the dialog open.
    removeWebsite.setOnClickListener(v -> {
      listener.onRemoveWebsite(website);
      dismiss();
    });

    dialogView.findViewById(R.id.viewWebsite).setOnClickListener(v -> listener.onViewWebsite(website));

    dialogView.findViewById(R.id.closeButton).setOnClickListener(v -> dismiss());

    return dialogView;
  }

  @Override public void onResume() {
    super.onResume();
    // Copies the current window attributes so only the size changes: 300 dp converted to pixels
    // wide, height fitted to content, reapplied on every resume.
    WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    params.copyFrom(getDialog().getWindow().getAttributes());
    params.width = DisplayUtils.dpToPx(300.0F);
    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
    getDialog().getWindow().setAttributes(params);
  }

  public void setListener(WebsiteDialogListener listener) {
    this.listener = listener;
  }

  public interface WebsiteDialogListener {

    void onViewWebsite(String website);

    void onRemoveWebsite(String website);
  }
}
