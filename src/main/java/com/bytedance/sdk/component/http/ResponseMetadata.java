package com.bytedance.sdk.component.http;

/**
 * The protocol a response came over.
 */
public enum ResponseMetadata {
  HTTP_1_1
}
