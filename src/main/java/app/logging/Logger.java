/*
 * Tagged logging contract with seven levels, fatal through trace; only error and warn also take a
 * Throwable.
 */
package app.logging;

public interface Logger {

    void fatal(String tag, String message);

    void error(String tag, String message, Throwable throwable);

    void warn(String tag, String message, Throwable throwable);

    void info(String tag, String message);

    void debug(String tag, String message);

    void verbose(String tag, String message);

    void trace(String tag, String message);
}
