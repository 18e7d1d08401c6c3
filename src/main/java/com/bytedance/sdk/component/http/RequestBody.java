/*
 * Pairs a media type with string content. create and the two-argument constructor do the same
 * thing, while the no-argument constructor leaves both fields null.
 */
package com.bytedance.sdk.component.http;

public class RequestBody {
    public MediaType mediaType;

    public String content;

    public RequestBody() {
    }

    public RequestBody(MediaType mediaType, String content) {
        this.mediaType = mediaType;
        this.content = content;
    }

    public static RequestBody create(MediaType mediaType, String content) {
        RequestBody body = new RequestBody(mediaType, content);
        return body;
    }
}
