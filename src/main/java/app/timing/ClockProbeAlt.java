/*
 * Provides helper methods that keep no fields, so none depends on another or on call order. Seven
 * end by throwing a RuntimeException that wraps a checked Exception. Six compare a saved
 * wall-clock reading with later readings and print the outcome, and five print "Hello". Twelve
 * return a freshly made Date for the current instant, and six spin through an empty ten-pass loop.
 */
package app.timing;

import java.util.Date;

public class ClockProbeAlt {
    /**
     * Throws a checked Exception and catches it in the same method, so the only way out is the
     * RuntimeException built around it. A caller catching RuntimeException finds the "Failed"
     * exception through getCause(), and the six methods below behave alike.
     */
    public void raiseFaultOne() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void raiseFaultTwo() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void raiseFaultThree() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void raiseFaultFour() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void raiseFaultFive() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void raiseFaultSix() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void raiseFaultSeven() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Saves one reading in start and compares it with a new reading in each condition, so the
     * branch taken depends on up to three clock reads within one call.
     */
    public void checkClockRewind() {
        long start = System.currentTimeMillis();
        // Lower than start only if the system clock was set back between the two reads, e.g. start
        // = 5000 and this read = 4998.
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            // For example, start = 5000 and a second read of 5000 fail the first test, then a
            // third read of 5001 fails the equality test. This line prints even though the first
            // two reads matched.
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkClockHalt() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkClockLeap() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkClockSlip() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkClockTick() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkClockWarp() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Writes "Hello" and a newline to standard output. args is ignored, so any array or null gives
     * the same output.
     */
    public static void printGreetingAlt(String[] args) {
        System.out.println("Hello");
    }

    /**
     * This method and the three below share their names with static methods in ClockProbe. The
     * class named at the call site decides which one runs, and both print the same text.
     */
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

    /**
     * Returns a new Date holding the current time. Every Date getter in this class does the same
     * whatever its name, and none caches a value.
     */
    public Date getCreatedDate() {
        return new Date();
    }

    public Date getModifiedDate() {
        return new Date();
    }

    public Date getAccessDate() {
        return new Date();
    }

    public Date getUpdateDate() {
        return new Date();
    }

    public Date getReleaseDate() {
        return new Date();
    }

    public Date getBuildDate() {
        return new Date();
    }

    public Date getStampDate() {
        return new Date();
    }

    public Date getSyncDate() {
        return new Date();
    }

    public Date getLoadDate() {
        return new Date();
    }

    public Date getFetchDate() {
        return new Date();
    }

    public Date getPlannedDate() {
        return new Date();
    }

    public Date getDueDate() {
        return new Date();
    }

    /**
     * Iterates ten times over an empty body, then returns with no result and no side effect, like
     * each pause method after it.
     */
    public void pauseTick() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void pauseLoop() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void pauseHalf() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void pauseQuick() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void pauseRest() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void pauseNap() {
        for (int i = 0; i < 10; i++) {
        }
    }
}
