/*
 * Holds groups of near-identical probe methods that share no state and need no call order. Some
 * raise a checked Exception and rethrow it wrapped in a RuntimeException. Others compare
 * successive System.currentTimeMillis readings and print which way the clock moved. The rest are
 * static greeters that print Hello, empty ten-step loops, and getters that return a fresh Date.
 * Only the clock checks and the date getters depend on the system clock, so only their results can
 * differ between calls.
 */
package app.diagnostics;

import java.util.Date;

/**
 * Has no fields, so instances carry no state between calls and every instance behaves alike.
 */
public class ClockProbe {

    /**
     * Never returns normally: the checked Exception raised inside the try is caught and rethrown
     * wrapped in an unchecked RuntimeException, so callers need no throws clause. The wrapper's
     * message becomes "java.lang.Exception: Failed" and getCause() returns the original Exception.
     */
    public void throwFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Same throw-and-wrap body as throwFailure.
     */
    public void throwFailureAgain() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Takes one millisecond reading, then each condition reads the clock again, so the equality
     * test uses a later sample than the less-than test.
     */
    public void checkClockMonotonic() {
        long startTime = System.currentTimeMillis();
        // True only if the wall clock was set back between the two reads.
        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        }
        else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        }
        else {
            // Reached when the second reading was not earlier and the third differs from
            // startTime.
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Copies of checkClockMonotonic follow; which copy is called makes no difference to the
     * output.
     */
    public void checkClockMonotonicAgain() {
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        }
        else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        }
        else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkClockMonotonicThird() {
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        }
        else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        }
        else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Another throw-and-wrap copy; it too always ends in a RuntimeException.
     */
    public void throwFailureThird() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void throwFailureFourth() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void throwFailureFifth() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void checkClockMonotonicFourth() {
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        }
        else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        }
        else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkClockMonotonicFifth() {
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        }
        else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        }
        else {
            System.out.println("Ok, time still moving forward");
        }
    }
    public void checkClockMonotonicSixth() {
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        }
        else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        }
        else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkClockMonotonicSeventh() {
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        }
        else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        }
        else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkClockMonotonicEighth() {
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        }
        else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        }
        else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void throwFailureSixth() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void throwFailureSeventh() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void throwFailureEighth() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Ignores args, so null or empty arrays work the same; prints one "Hello" line to standard
     * output and needs no instance.
     */
    public static void sayHello(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Same output as sayHello.
     */
    public static void sayHelloAgain(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHelloThird(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHelloFourth(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHelloFifth(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHelloSixth(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHelloSeventh(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Allocates a new Date per call, set to the current time in milliseconds, so a caller changing
     * it does not affect later results.
     */
    public Date currentDate() {
        return new Date();
    }

    public Date currentDateAgain() {
        return new Date();
    }

    /**
     * Runs ten empty iterations, i from 0 to 9, and returns with no value and no change of state.
     */
    public void spinWait() {
        for (int i = 0; i < 10; i++) {}
    }

    public void spinWaitAgain() {
        for (int i = 0; i < 10; i++) {}
    }

    public void spinWaitThird() {
        for (int i = 0; i < 10; i++) {}
    }

    public Date currentDateThird() {
        return new Date();
    }

    public Date currentDateFourth() {
        return new Date();
    }

    public void spinWaitFourth() {
        for (int i = 0; i < 10; i++) {}
    }

    public void spinWaitFifth() {
        for (int i = 0; i < 10; i++) {}
    }

    public Date currentDateFifth() {
        return new Date();
    }

    public Date currentDateSixth() {
        return new Date();
    }

    public void spinWaitSixth() {
        for (int i = 0; i < 10; i++) {}
    }

    public void spinWaitSeventh() {
        for (int i = 0; i < 10; i++) {}
    }
}
