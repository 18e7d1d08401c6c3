/*
 * Declares one boolean query, isReady, that implementers answer.
 */
package ui.drawable;

public interface ReadyCheck {
    boolean isReady();
}
