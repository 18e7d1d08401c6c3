/*
 * Static facade that forwards each call, with its method name, size and arguments unchanged, to
 * the object from ImqrxCall.get(). That object is fetched again on every call, and results are
 * returned as given.
 */
package sdk.bridge;

import app.imqrx.sdk.ImqrxCall;

public class ImqrxBridge {
    public static final String CHANNEL_ID = "101";
    
    public static int[] callCC(String method, int size, Object... args) {
        return ImqrxCall.get().imqrxCC(method, size, args);
    }

    public static int[] callCN(String method, int size,  Object... args) {
        return ImqrxCall.get().imqrxCN(method, size, args);
    }

    public static void callMH(String uMethod, Object... args) {
        ImqrxCall.get().imqrxMH(uMethod, args);
    }
}
