package app.glide;

/**
 * The device's last movement deviations, sent with the request parameters.
 */
public class MovementSensor {
    public static float deviationX;
    public static float deviationY;
    public static float deviationZ;
}
