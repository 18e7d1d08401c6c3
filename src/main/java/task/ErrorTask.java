/*
 * An immutable Task holding a code, a message and a throwable. Running it hands all three to the
 * request's error callback.
 */
package task;

import app.cache.ImageRequest2;

/**
 * Reports a failed request to its callback.
 */
public class ErrorTask implements Task {
    public final int code;
    public final String message;
    public final Throwable throwable;

    public ErrorTask(int code, String message, Throwable throwable) {
        this.code = code;
        this.message = message;
        this.throwable = throwable;
    }

    @Override
    public String getType() {
        return "error";
    }

    @Override
    public void execute(ImageRequest2 request) {
        dispatch(request);
    }

    public void dispatch(ImageRequest2 request) {
        // A request without an error callback gets nothing, and no exception is raised.
        if (request.getErrorCallback() != null) {
            request.getErrorCallback().onError(code, message, throwable);
        }
    }
}
