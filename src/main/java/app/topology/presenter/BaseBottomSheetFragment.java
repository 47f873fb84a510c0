/*
 * Holds the state that bottom sheet fragments share: a subtitle, a listener for the sheet's two
 * actions and the sheet behavior. All three are public fields that subclasses read and write.
 * DeviceGridBottomSheetFragment assigns bottomSheetBehavior while it builds its view and overrides
 * setupContent and setSubtitle.
 */
package app.topology.presenter;

import androidx.fragment.app.Fragment;

import com.zenlafen.plume.network.model.NetworkStatus;
import com.zenlafen.plume.presentation.view.CoordinatorLayoutBottomSheetBehavior;

public class BaseBottomSheetFragment extends androidx.fragment.app.Fragment {

    public String subtitle;
    public BottomSheetListener listener;
    public CoordinatorLayoutBottomSheetBehavior bottomSheetBehavior;


    /**
     * Returns null until a subclass assigns the behavior, as DeviceGridBottomSheetFragment does in
     * onCreateView.
     */
    public CoordinatorLayoutBottomSheetBehavior getBottomSheetBehavior() {
        return bottomSheetBehavior;
    }

    public BaseBottomSheetFragment() {
        subtitle = "";
    }

    public void setListener(BottomSheetListener listener) {
        this.listener = listener;

    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    // Subclasses supply the content; the base class has none.
    public void setupContent() {
        throw null;
    }

    public void onNetworkStatusChanged(NetworkStatus networkStatus){};

    /**
     * In DeviceGridBottomSheetFragment, the toolbar navigation icon triggers onPrimaryAction and a
     * tap on the toolbar triggers onSecondaryAction.
     */
    public interface BottomSheetListener {
        void onPrimaryAction();
        void onSecondaryAction();
    }
}
