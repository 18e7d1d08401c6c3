/*
 * Marks a closeable resource without adding methods to Closeable.
 */
package com.bytedance.sdk.component.http;

import java.io.Closeable;

public interface Resource extends Closeable {}
