/*
 * Numeric code, description and domain that describe an ad failure.
 */
package scar.adapter.ads;

public interface AdError {
    int getCode();
    String getDescription();
    String getDomain();
}
