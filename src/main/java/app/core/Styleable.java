/*
 * Re-exports the app's R.styleable attribute arrays under one class; each field is the very same
 * array object as its resource counterpart.
 */
package app.core;

import com.vodafone.superwifi.R;

/**
 * The attribute arrays that custom views read with obtainStyledAttributes; each view reads its
 * attributes by their index in its array.
 */
public final class Styleable {
  /**
   * These are references, not copies, so the attribute index constants generated for the resource
   * arrays line up with these fields.
   */
  public static final int[] BlurredConstraintLayout = R.styleable.BlurredConstraintLayout;
  public static final int[] FloatingEditText = R.styleable.FloatingEditText;
  public static final int[] LockableViewPager = R.styleable.LockableViewPager;
  public static final int[] PrefixEditText = R.styleable.PrefixEditText;
  public static final int[] CustomTimeBarDay = R.styleable.CustomTimeBarDay;
  public static final int[] CustomTimeBar = R.styleable.CustomTimeBar;
  public static final int[] HtmlTextView = R.styleable.HtmlTextView;
  public static final int[] PasswordStrengthEditText = R.styleable.PasswordStrengthEditText;
  public static final int[] TimeoutWidget = R.styleable.TimeoutWidget;
  public static final int[] ConnectPiecesDynamicCard = R.styleable.ConnectPiecesDynamicCard;
  public static final int[] RoundedMapView = R.styleable.RoundedMapView;

  /**
   * Blocks instances; only the static fields are meant for use.
   */
  private Styleable() {
  }
}
