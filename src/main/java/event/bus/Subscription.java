package event.bus;

/**
 * A subscriber registered on the bus; posts are delivered to it.
 */
public class Subscription {
}
