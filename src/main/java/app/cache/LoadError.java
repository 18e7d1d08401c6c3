/*
 * Plain holder for a failure's numeric code, message and optional cause, all set at construction
 * but left publicly writable.
 */
package app.cache;

import androidx.annotation.Nullable;

public class LoadError {
    public int code;
    public String message;
    public Throwable cause;

    public LoadError(int code, String message, Throwable cause) {
        this.code = code;
        this.message = message;
        this.cause = cause;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Nullable
    public Throwable getCause() {
        return cause;
    }
}
