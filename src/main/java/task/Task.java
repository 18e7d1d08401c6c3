package task;

import app.cache.ImageRequest2;

/**
 * One step of an image request, run in order from the request's queue.
 */
public interface Task {
    String getType();

    void execute(ImageRequest2 request);
}
