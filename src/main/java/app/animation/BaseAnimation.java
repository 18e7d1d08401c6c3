/*
 * Base for the view animations. The constructor stores the view and settings, then calls the
 * subclass's createAnimators, which passes each ObjectAnimator through configure to apply delay,
 * repeats, repeat mode, easing and a show-on-first-frame listener. start plays the animators and,
 * when a pause is set, pauses them on each repeat and schedules a DelayedResume, tracking its
 * future in scheduledTasks; cancel stops the animators and cancels those futures. Subclass field
 * initializers and constructor bodies have not run yet when createAnimators is called.
 */
package app.animation;

import app.host.ServiceHub;

import ad.model.AnimationConfig;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicBaseWidgetImp;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import app.threadpool.ThreadPools;

import ui.drawable.Task;

public abstract class BaseAnimation implements Task {
    public View view;
    public List<ObjectAnimator> animators;
    public AnimationConfig settings;
    /**
     * Pending resume tasks, added from animator callbacks and removed on executor threads, hence
     * the synchronized set.
     */
    public Set<ScheduledFuture<?>> scheduledTasks;


    public BaseAnimation(View view, AnimationConfig settings) {
        this.view = view;
        this.settings = settings;
        this.scheduledTasks = Collections.synchronizedSet(new HashSet<ScheduledFuture<?>>());
        this.animators = createAnimators();
    }

    public abstract List<ObjectAnimator> createAnimators();

    public ObjectAnimator configure(final ObjectAnimator objectAnimator) {

        // Settings hold seconds, so a delay of 0.3 becomes 300 ms.
        objectAnimator.setStartDelay((long) (settings.getDelay() * 1000));

        // A count of 3 gives 2 repeats, so 3 plays in total; a count of 0 or below loops forever.
        if (settings.getRepeatCount() > 0) {
            objectAnimator.setRepeatCount(settings.getRepeatCount() - 1);
        } else {
            objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        }

        // "normal" keeps the animator's existing repeat mode; "reverse" and "alternate" play each
        // repeat backward; any other value, null included, restarts from the beginning.
        if ("normal".equals(settings.getDirection())) {

        } else if ("reverse".equals(settings.getDirection()) || "alternate".equals(settings.getDirection())) {
            objectAnimator.setRepeatMode(ValueAnimator.REVERSE);
        } else {
            objectAnimator.setRepeatMode(ValueAnimator.RESTART);
        }

        // Unknown or null easing falls back to linear.
        if ("ease-in-out".equals(settings.getEasing())) {
            objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        } else if ("ease-in".equals(settings.getEasing())) {
            objectAnimator.setInterpolator(new AccelerateInterpolator());
        } else if ("ease-out".equals(settings.getEasing())) {
            objectAnimator.setInterpolator(new DecelerateInterpolator());
        } else {
            objectAnimator.setInterpolator(new LinearInterpolator());
        }

        // Show the view (and a widget parent) once the animation actually starts playing.
        objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Play time stays 0 during the start delay, so the view appears only after the
                // delay. Removing all update listeners afterwards also drops any other update
                // listener on this animator.
                if (valueAnimator.getCurrentPlayTime() > 0) {
                    view.setVisibility(View.VISIBLE);
                    if(view.getParent() instanceof DynamicBaseWidgetImp){
                        ((View) view.getParent()).setVisibility(View.VISIBLE);
                    }
                    objectAnimator.removeAllUpdateListeners();
                }
            }
        });

        return objectAnimator;
    }

    public void start() {
        // A fade view is hidden here and shown again by configure's listener on its first played
        // frame.
        if ("fade".equals(settings.getType())) {
            view.setVisibility(View.INVISIBLE);
        }
        if (animators == null) return;

        for (final ObjectAnimator animator : animators) {
            animator.start();
            if (settings.getPauseSeconds() > 0) {
                // Pause on every repeat and resume after the configured pause.
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {

                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator anim) {
                        animator.pause();
                        final DelayedResume delayedResume = new DelayedResume(animator);
                        // A pause of 1.5 seconds schedules the resume 1500 ms later; the future is
                        // handed to the task before tracking so run can remove it.
                        ScheduledFuture<?> future = ThreadPools.getScheduledExecutor().schedule(delayedResume, (long) (settings.getPauseSeconds() * 1000), TimeUnit.MILLISECONDS);
                        delayedResume.setFuture(future);
                        scheduledTasks.add(future);
                    }
                });
            }
        }
    }

    public class DelayedResume implements Runnable {
        public ObjectAnimator animator;
        public ScheduledFuture<?> future;

        public void setFuture(ScheduledFuture<?> future) {
            this.future = future;
        }

        public DelayedResume(ObjectAnimator animator) {
            this.animator = animator;
        }

        @Override
        public void run() {
            // Without an app env the animator stays paused and its future stays in scheduledTasks.
            if(ServiceHub.getInstance().getAppEnv()==null)return;
            // The resume is posted to the app env's handler rather than run on the executor
            // thread.
            ServiceHub.getInstance().getAppEnv().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    animator.resume();
                }
            });
            if (future != null) {
                BaseAnimation.this.scheduledTasks.remove(future);
            }

        }
    }

    @Override
    public void cancel() {
        if (animators == null) return;

        for (ValueAnimator animator : animators) {
            animator.cancel();
            animator.removeAllUpdateListeners();
        }

        // Iterating a synchronized set needs its lock held, which also keeps DelayedResume.run
        // from removing entries mid-loop; cancel(true) interrupts resumes already running.
        synchronized (scheduledTasks) {
            for (ScheduledFuture<?> runnable : scheduledTasks) {
                runnable.cancel(true);
            }
        }
    }
}
