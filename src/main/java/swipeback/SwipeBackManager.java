/*
 * Keeps a static stack of SwipeBackHelper objects, one for each attached activity, in the order
 * they were attached, so a helper's predecessor is the page beneath it. attach reuses the helper
 * of an already known activity and pushes a new one otherwise, and detach removes it. The other
 * lookup methods throw a RuntimeException for an activity that was never attached.
 */
package swipeback;

import android.app.Activity;

import java.util.Stack;

public class SwipeBackManager {

    public static final Stack<SwipeBackHelper> instances = new Stack<SwipeBackHelper>();

    public static SwipeBackHelper findHelper(Activity activity) {
        if (instances == null) return null;

        SwipeBackHelper helper = null;
        for (SwipeBackHelper dragHelpItem : instances) {
            // Activities are matched by reference, and the first matching helper is returned.
            if (dragHelpItem.activity == activity) {
                helper = dragHelpItem;
                break;
            }
        }
        return helper;
    }

    public static void finishActivity(Activity activity) {
        SwipeBackHelper helper = findHelper(activity);
        if (helper == null) {
            throw new RuntimeException("You Should call ZQ.onCreate(activity) first");
        }
        helper.finish();
    }

    public static SwipeBackHelper getHelper(Activity activity) {
        SwipeBackHelper helper = findHelper(activity);
        if (helper == null) {
            throw new RuntimeException("You Should call ZQ.onCreate(activity) first");
        }
        return helper;
    }

    public static SwipeBackHelper getPrevious(SwipeBackHelper bounceHelper) {
        int index = instances.indexOf(bounceHelper);
        // Index 0, the bottom of the stack, and -1, a helper not in the stack, both give null. For
        // example, with helpers [A, B], B gives A and A gives null.
        if (index > 0) {
            return instances.get(index - 1);
        } else {
            return null;
        }
    }

    public static void attach(Activity activity) {
        SwipeBackHelper oldHelper = findHelper(activity);
        if (oldHelper == null) {
            oldHelper = new SwipeBackHelper(activity);
            // New helpers go on top. Attaching an activity again keeps its helper's place in the
            // stack.
            instances.push(oldHelper);
        }
        // A reused helper is attached again as well, which rebuilds its layout and slider.
        oldHelper.attach();
    }

    public static void detach(Activity activity) {
        SwipeBackHelper oldHelper = findHelper(activity);
        if (oldHelper == null) {
            throw new RuntimeException("You Should call ZQ.onCreate(activity) first");
        }
        // Later helpers shift down, so the page above a removed one now gets the page below it as
        // its previous page.
        instances.remove(oldHelper);

        oldHelper.activity = null;
        nextCode(5911);
    }

    public static void refreshActivity(Activity activity) {
        SwipeBackHelper helper = findHelper(activity);
        if (helper == null) {
            throw new RuntimeException("You Should call ZQ.onCreate(activity) first");
        }
        helper.refresh();
    }

    public static int nextCode(int i) {
        return 1+i;
    }

}
