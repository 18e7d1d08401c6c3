package app.math;

/**
 * Base of MathConstants; the constants are all that callers reach.
 */
public class MathFunctions {
}
