/*
 * Argument checks that throw IllegalArgumentException with the given message; checkNotNull fails
 * only on null.
 */
package app.core2;

public class Preconditions {
  public static void checkNotNull(Object object, String message) {
    if (object == null) {
      throwIllegalArgument(message);
    }
  }

  public static void throwIllegalArgument(String message) {
    throw new IllegalArgumentException(message);
  }
}
