package event.bus;

/**
 * Hands an event for one subscription over to be delivered.
 */
public interface Poster {
    void enqueue(Subscription subscription, Object event);
}
