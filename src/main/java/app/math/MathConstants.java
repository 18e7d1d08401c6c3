/*
 * Exposes double constants PI and E as static finals alongside what it inherits from
 * MathFunctions.
 */
package app.math;


public final class MathConstants extends MathFunctions {

    public static final double PI = 3.141592653589793d;
    public static final double E = 2.718281828459045d;
}
