package callback3;

/**
 * Receives the body of a server reply, or why the request failed.
 */
public interface RequestCallback {
    void onReqSuccess(String result);

    void onReqFailed(String message);
}
