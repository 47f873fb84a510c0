// Stand-in for fig (com.halfhp.fig), which androidplot uses to style a plot from its attributes:
// each "path.to.property" = value sets that property through the object's getters and setters.
package com.halfhp.fig;

import android.content.Context;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class Fig {
  private Fig() {
  }

  /** Styling from an XML resource is not read by this stand-in. */
  public static void configure(Context context, Object target, int xmlResId) throws FigException {
  }

  public static void configure(Context context, Object target, HashMap<String, String> params) throws FigException {
    for (Map.Entry<String, String> e : params.entrySet()) {
      try {
        String[] path = e.getKey().split("\\.");
        Object owner = target;
        for (int i = 0; i < path.length - 1 && owner != null; i++) {
          owner = owner.getClass().getMethod("get" + capitalized(path[i])).invoke(owner);
        }
        if (owner != null) set(owner, path[path.length - 1], e.getValue());
      } catch (ReflectiveOperationException ex) {
        throw new FigException("Cannot set " + e.getKey(), ex);
      }
    }
  }

  private static void set(Object owner, String name, String value) throws ReflectiveOperationException {
    for (Method m : owner.getClass().getMethods()) {
      if (!m.getName().equals("set" + capitalized(name)) || m.getParameterTypes().length != 1) continue;
      Class<?> type = m.getParameterTypes()[0];
      if (type == String.class) m.invoke(owner, value);
      else if (type == int.class || type == Integer.class) m.invoke(owner, Integer.parseInt(value));
      else if (type == float.class || type == Float.class) m.invoke(owner, Float.parseFloat(value));
      else if (type == boolean.class || type == Boolean.class) m.invoke(owner, Boolean.parseBoolean(value));
      else continue;
      return;
    }
  }

  private static String capitalized(String s) {
    return s.isEmpty() ? s : Character.toUpperCase(s.charAt(0)) + s.substring(1);
  }
}
