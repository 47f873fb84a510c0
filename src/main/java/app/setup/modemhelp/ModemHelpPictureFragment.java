/*
 * Shows one drawable in a single image view: newInstance stores the resource id in the arguments,
 * onCreate copies it into pictureResId, and onCreateView puts it on the image.
 */
package app.setup.modemhelp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.vodafone.superwifi.R;

public class ModemHelpPictureFragment extends Fragment {

  /**
   * One key serves both the write in newInstance and the read in onCreate; changing only one loses
   * the picture.
   */
  private static final String EXTRA_PICTURE_RESOURCE_ID = "EXTRA_PICTURE_RESOURCE_ID";

  public int pictureResId;

  public static ModemHelpPictureFragment newInstance(@DrawableRes int pictureResId) {

    ModemHelpPictureFragment slide1Fragment = new ModemHelpPictureFragment();

    Bundle args = new Bundle();
    args.putInt(EXTRA_PICTURE_RESOURCE_ID, pictureResId);

    slide1Fragment.setArguments(args);

    return slide1Fragment;
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);

    // Without arguments, as when created by a plain constructor, pictureResId stays 0.
    if (getArguments() != null) {
      this.pictureResId = getArguments().getInt(EXTRA_PICTURE_RESOURCE_ID);
    }
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_modem_help_pics, container, false);

    ((ImageView) view.findViewById(R.id.modemHelpImage)).setImageResource(pictureResId);

    return view;
  }
}
