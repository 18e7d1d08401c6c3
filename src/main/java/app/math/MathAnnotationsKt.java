/*
 * Empty static methods; each carries only a SinceKotlin annotation with version 1.2.
 */
package app.math;

import kotlin.SinceKotlin;

public class MathAnnotationsKt {
    @SinceKotlin(version = "1.2")
    public static void eAnnotations() {
    }

    @SinceKotlin(version = "1.2")
    public static void piAnnotations() {
    }
}
