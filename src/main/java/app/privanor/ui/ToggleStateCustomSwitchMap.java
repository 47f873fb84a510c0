/*
 * Indexes ProtectionMode by ordinal to case numbers: ENABLE 1, DISABLE 2, CUSTOM 3; the array is
 * sized to every mode, so any unlisted one reads 0.
 */
package app.privanor.ui;

public final class ToggleStateCustomSwitchMap {
  public static final int[] $SwitchMap$app$privanor$ui$ToggleState = new int[ProtectionMode.values().length];

  static {
    $SwitchMap$app$privanor$ui$ToggleState[ProtectionMode.ENABLE.ordinal()] = 1;
    $SwitchMap$app$privanor$ui$ToggleState[ProtectionMode.DISABLE.ordinal()] = 2;
    $SwitchMap$app$privanor$ui$ToggleState[ProtectionMode.CUSTOM.ordinal()] = 3;
  }
}
