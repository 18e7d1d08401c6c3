/*
 * Contract for a destination that accepts one tagged log message.
 */
package app.core2;

public interface LogSink {

  void log(String tag, String message);
}
