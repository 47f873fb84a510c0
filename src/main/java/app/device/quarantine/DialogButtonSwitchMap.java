/*
 * Gives three ApproveDialog results the switch case numbers 1, 2 and 3, indexed by enum ordinal,
 * so code can switch on an int; any other result stays at 0.
 */
package app.device.quarantine;

import app.dialog.ApproveDialog;

/**
 * Maps dialog event types to switch case numbers.
 */
public final class DialogButtonSwitchMap {
  public static final int[] caseByType = new int[ApproveDialog.ApproveResult.values().length];

  static {
    caseByType[ApproveDialog.ApproveResult.DialogDismissed.ordinal()] = 1;
    caseByType[ApproveDialog.ApproveResult.PositiveClicked.ordinal()] = 2;
    caseByType[ApproveDialog.ApproveResult.NeutralClicked.ordinal()] = 3;
  }
}
