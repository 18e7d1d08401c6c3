/*
 * Receives ad errors; the type parameter limits which AdError kind it accepts.
 */
package scar.adapter.ads;

public interface ErrorHandler<T extends AdError> {
    void handleError(T adError);
}
