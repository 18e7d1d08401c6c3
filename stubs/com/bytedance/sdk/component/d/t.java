// Stand-in for the Pangle image component's thread mode: where a request's callback runs.
package com.bytedance.sdk.component.d;

public enum t {
    MAIN
}
