package com.bytedance.sdk.component.http;

/**
 * Headers in a flat array with no copy made of it.
 */
public final class Headers {

  // Names and values alternate: name at even index, its value right after.
  public final String[] namesAndValues;

  public Headers(String[] namesAndValues) {
    this.namesAndValues = namesAndValues;
  }

  /**
   * An odd length drops the last entry: 5 elements give size 2.
   */
  public int size() {
    return this.namesAndValues.length / 2;
  }

  /**
   * Position 1 reads index 2, and its value is at index 3.
   */
  public String name(int position) {
    return this.namesAndValues[position * 2];
  }

  public String value(int position) {
    return this.namesAndValues[position * 2 + 1];
  }
}
