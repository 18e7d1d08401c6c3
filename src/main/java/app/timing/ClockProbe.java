/*
 * Holds independent helper methods with no fields and no shared state, so they can be called alone
 * and in any order. Seven always throw an unchecked RuntimeException that wraps a checked
 * Exception. Seven take two or three wall-clock readings and print which way time moved. Eight
 * print "Hello" and ignore their argument, five return a new Date for the moment of the call, and
 * nine run an empty ten-step loop.
 */
package app.timing;

import java.util.Date;

public class ClockProbe {

    /**
     * Never returns normally. The checked Exception thrown inside the try is caught at once and
     * rethrown wrapped in a RuntimeException, so callers need no throws clause. They can read the
     * original, with its message "Failed", through getCause().
     */
    public void raiseFailureOne() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Takes the same throw-and-wrap path as raiseFailureOne, as do the five methods after it.
     */
    public void raiseFailureTwo() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void raiseFailureThree() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void raiseFailureFour() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void raiseFailureFive() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void raiseFailureSix() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void raiseFailureSeven() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Reads System.currentTimeMillis() once into first and then calls it again in each condition.
     * The less-than test and the equality test therefore compare first against two separate later
     * readings, and the method prints exactly one line.
     */
    public void checkClockOrder() {
        long first = System.currentTimeMillis();
        // True only if the clock was set back between reads, e.g. first = 1000 and this read =
        // 999. Otherwise a fresh read equal to first, as when both fall in the same millisecond,
        // prints the stall line.
        if (System.currentTimeMillis() < first) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == first) {
            System.out.println("Time stood still!");
        } else {
            // Also reached when the second read equalled first but the third read had already
            // moved on.
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkClockStall() {
        long first = System.currentTimeMillis();
        if (System.currentTimeMillis() < first) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == first) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkClockDrift() {
        long first = System.currentTimeMillis();
        if (System.currentTimeMillis() < first) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == first) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkClockJump() {
        long first = System.currentTimeMillis();
        if (System.currentTimeMillis() < first) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == first) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkClockRate() {
        long first = System.currentTimeMillis();
        if (System.currentTimeMillis() < first) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == first) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkClockSkew() {
        long first = System.currentTimeMillis();
        if (System.currentTimeMillis() < first) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == first) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkClockGap() {
        long first = System.currentTimeMillis();
        if (System.currentTimeMillis() < first) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == first) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Prints "Hello" and a line separator. args is never read, so null and an empty array behave
     * the same.
     */
    public static void printGreeting(String[] args) {
        System.out.println("Hello");
    }

    public static void printHello(String[] args) {
        System.out.println("Hello");
    }

    public static void printWelcome(String[] args) {
        System.out.println("Hello");
    }

    public static void printSalute(String[] args) {
        System.out.println("Hello");
    }

    public static void printBanner(String[] args) {
        System.out.println("Hello");
    }

    public static void printNotice(String[] args) {
        System.out.println("Hello");
    }

    public static void printTag(String[] args) {
        System.out.println("Hello");
    }

    public static void printMessage(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Each call allocates a new Date set to the current time in milliseconds, so two callers never
     * share one mutable instance.
     */
    public Date getCurrentDate() {
        return new Date();
    }

    /**
     * Like every Date getter in this class, returns the moment of the call rather than a stored
     * value, since the class keeps no fields.
     */
    public Date getStartDate() {
        return new Date();
    }

    public Date getEndDate() {
        return new Date();
    }

    public Date getDeadline() {
        return new Date();
    }

    public Date getExpiry() {
        return new Date();
    }

    /**
     * Counts i from 0 to 9 with an empty body and returns. It takes no argument, reads no clock
     * and changes no state.
     */
    public void pauseSpin() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void pauseHold() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void pauseShort() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void pauseMedium() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void pauseLong() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void pauseIdle() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void pauseWait() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void pausePoll() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void pauseBrief() {
        for (int i = 0; i < 10; i++) {
        }
    }
}
