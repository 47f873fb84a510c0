/*
 * Indexes ProtectionMode by ordinal: ENABLE gives case 1 and DISABLE case 2, while CUSTOM and any
 * other mode read 0.
 */
package app.privanor.ui;

public final class ToggleStateAltSwitchMap {
  public static final int[] $SwitchMap$app$privanor$ui$ToggleState = new int[ProtectionMode.values().length];

  static {
    $SwitchMap$app$privanor$ui$ToggleState[ProtectionMode.ENABLE.ordinal()] = 1;
    $SwitchMap$app$privanor$ui$ToggleState[ProtectionMode.DISABLE.ordinal()] = 2;
  }
}
