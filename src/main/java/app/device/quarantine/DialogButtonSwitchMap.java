package app.device.quarantine;

import app.ui.dialog.DialogEvent;

/**
 * Maps dialog event types to switch case numbers.
 */
public final class DialogButtonSwitchMap {
  /**
   * Indexed by Type ordinal. Types not set below stay 0, which matches no case.
   */
  public static final int[] caseByType = new int[DialogEvent.Type.values().length];

  static {
    caseByType[DialogEvent.Type.DialogDismissed.ordinal()] = 1;
    caseByType[DialogEvent.Type.PositiveClicked.ordinal()] = 2;
    caseByType[DialogEvent.Type.NeutralClicked.ordinal()] = 3;
  }
}
