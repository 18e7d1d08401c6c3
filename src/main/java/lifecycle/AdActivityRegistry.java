/*
 * Turns the platform's activity lifecycle callbacks into two abstract hooks. Once a subclass is
 * registered with the Application, trackActivity gets each activity on creation and
 * untrackActivity gets it on destruction. Every other callback does nothing.
 */
package lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;

/** Hands each activity to trackActivity when it is created and to untrackActivity when it is destroyed. */
public abstract class AdActivityRegistry implements Application.ActivityLifecycleCallbacks {
    public abstract void trackActivity(@NonNull Activity activity);

    public abstract void untrackActivity(@NonNull Activity activity);

    /**
     * Runs again when an activity is re-created, such as after a rotation, so each new instance is
     * tracked separately.
     */
    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
        trackActivity(activity);
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        untrackActivity(activity);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }
}
