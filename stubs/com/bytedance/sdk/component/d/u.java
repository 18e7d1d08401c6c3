// Stand-in for the Pangle image component's result kind: AUTO draws into the view, RAW does not.
package com.bytedance.sdk.component.d;

public enum u {
    AUTO, RAW
}
