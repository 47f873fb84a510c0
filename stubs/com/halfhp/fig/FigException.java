// Stand-in for fig (com.halfhp.fig), which androidplot uses to style a plot from its attributes.
package com.halfhp.fig;

public class FigException extends Exception {
  public FigException(String message, Throwable cause) {
    super(message, cause);
  }
}
