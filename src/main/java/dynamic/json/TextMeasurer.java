package dynamic.json;

/**
 * Whether the last measured text ran past its line limit.
 */
public class TextMeasurer {
    public static volatile boolean overflow;

    public static boolean isOverflow() {
        return overflow;
    }
}
