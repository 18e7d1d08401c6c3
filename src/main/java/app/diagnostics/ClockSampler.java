/*
 * Offers the same kinds of stateless probes in a different order. There are methods that raise a
 * checked Exception and rethrow it wrapped as a RuntimeException, and methods that compare a first
 * System.currentTimeMillis reading with later ones and print the outcome. The rest are static
 * methods printing Hello, empty counting loops, and getters returning a new Date. No fields exist,
 * so nothing is shared between calls and calls may come in any order.
 */
package app.diagnostics;

import java.util.Date;

/**
 * Instances are stateless; any one gives the same results as another.
 */
public class ClockSampler {

    /**
     * Cannot complete normally: the inner throw is caught at once and rethrown as a
     * RuntimeException whose cause is the original, letting callers skip a throws clause.
     */
    public void throwFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * startTime is read once; the two conditions below each fetch a new reading instead of reusing
     * one.
     */
    public void checkClockMonotonic() {
        long startTime = System.currentTimeMillis();
        // Holds only when the system clock moved backwards between the first and second reads.
        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        }
        else if (System.currentTimeMillis() == startTime) {
            // Printed when the third reading still matches startTime, as happens when the reads
            // fall in one millisecond.
            System.out.println("Time stood still!");
        }
        else {
            // Also printed if the third reading is earlier than startTime, since only the second
            // reading was tested with less-than.
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Identical to throwFailure.
     */
    public void throwFailureAgain() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Repeats checkClockMonotonic line for line.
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

    public void throwFailureThird() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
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

    public void throwFailureSixth() {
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

    /**
     * Another copy that always throws RuntimeException wrapping an Exception with message
     * "Failed".
     */
    public void throwFailureSeventh() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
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

    /**
     * args is never read; each call writes "Hello" plus a line separator to System.out.
     */
    public static void sayHello(String[] args) {
        System.out.println("Hello");
    }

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

    /**
     * A fresh Date on each call, holding the time of the call; callers get separate objects they
     * may modify.
     */
    public Date currentDate() {
        return new Date();
    }

    /**
     * Loops ten times over an empty body; no value, field or output results.
     */
    public void spinWait() {
        for (int i = 0; i < 10; i++) {}
    }

    public void spinWaitAgain() {
        for (int i = 0; i < 10; i++) {}
    }

    public Date currentDateAgain() {
        return new Date();
    }

    public void spinWaitThird() {
        for (int i = 0; i < 10; i++) {}
    }

    public Date currentDateThird() {
        return new Date();
    }

    public void spinWaitFourth() {
        for (int i = 0; i < 10; i++) {}
    }

    public void spinWaitFifth() {
        for (int i = 0; i < 10; i++) {}
    }

    public Date currentDateFourth() {
        return new Date();
    }

    public Date currentDateFifth() {
        return new Date();
    }

    public Date currentDateSixth() {
        return new Date();
    }

    /**
     * Each further currentDate copy likewise builds its own new Date.
     */
    public Date currentDateSeventh() {
        return new Date();
    }

    public Date currentDateEighth() {
        return new Date();
    }

    public Date currentDateNinth() {
        return new Date();
    }

    public Date currentDateTenth() {
        return new Date();
    }

    public Date currentDateEleventh() {
        return new Date();
    }

    public Date currentDateTwelfth() {
        return new Date();
    }
}
