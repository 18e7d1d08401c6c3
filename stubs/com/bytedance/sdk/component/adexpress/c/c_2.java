package com.bytedance.sdk.component.adexpress.c;

/**
 * Stand-in for the Pangle SDK's template resource types: each type gives its MIME type.
 */
public class c_2 {
    public enum a {
        HTML("text/html"),
        JS("application/javascript"),
        CSS("text/css");

        private final String mime;

        a(String mime) {
            this.mime = mime;
        }

        public String a() {
            return mime;
        }
    }
}
