/*
 * Holds the same stateless diagnostic bodies as DiagnosticProbe under its own class. The clock
 * checks print one of three lines from up to three System.currentTimeMillis reads, and the rethrow
 * methods always throw a RuntimeException wrapping a checked Exception. The rest print Hello, run
 * empty counting loops or return fresh Date objects. There are no fields, so no call depends on
 * another or on order.
 */
package app.diag;

import java.util.Date;

public class DiagnosticTimer {

    /**
     * first is the only stored sample; each branch condition calls the clock again, so a later
     * test can see a different time than an earlier one.
     */
    public void checkClockOrder() {
        long first = System.currentTimeMillis();

        // Only a backward wall-clock adjustment between these two reads makes this true.
        if (System.currentTimeMillis() < first) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == first) {
            // With first at 500, reads of 501 and then 500 would still print this, because the
            // equality test takes its own fresh read.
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

    /**
     * Always throws: the inner Exception is caught here and rewrapped, so it never escapes as
     * checked and the method needs no throws clause.
     */
    public void rethrowFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            // getCause on the thrown RuntimeException returns the Exception with message Failed.
            throw new RuntimeException(e);
        }
    }

    public void rethrowFailureQuietly() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void rethrowFailureOnce() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Prints a single line and returns nothing, so callers can see its outcome only on standard
     * output.
     */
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

    public void rethrowFailureAgain() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void checkClockJitter() {
        long first = System.currentTimeMillis();

        if (System.currentTimeMillis() < first) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == first) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkClockSync() {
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
     * Calling it aborts the caller unless the caller catches RuntimeException or a supertype.
     */
    public void rethrowFailureLater() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void checkClockTicks() {
        long first = System.currentTimeMillis();

        if (System.currentTimeMillis() < first) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == first) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkClockAdvance() {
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
     * Same wrapped throw as rethrowFailure; each call builds new exception objects.
     */
    public void rethrowFailureNow() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The rollback message is the first branch, and it needs the second read to be below first.
     */
    public void checkClockRollback() {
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
     * Throws on every call like the other rethrow methods; nothing in it guards or suppresses the
     * exception.
     */
    public void rethrowFailureSafe() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Same comparison again, with three reads at most and only two when the first branch is taken.
     */
    public void checkClockPause() {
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
     * args is unused; the method prints Hello with a line separator and returns.
     */
    static public void printGreeting(String[] args) {
        System.out.println("Hello");
    }
    static public void printGreetingTwo(String[] args) {
        System.out.println("Hello");
    }

    static public void printGreetingThree(String[] args) {
        System.out.println("Hello");
    }

    static public void printGreetingFour(String[] args) {
        System.out.println("Hello");
    }
    static public void printGreetingFive(String[] args) {
        System.out.println("Hello");
    }

    /**
     * The trailing semicolon makes the loop body empty: i counts from 0 to 10 and nothing else
     * happens.
     */
    public void spinIdle() {
        for (int i = 0; i < 10; i++);
    }
    public void spinIdleTwo() {
        for (int i = 0; i < 10; i++);
    }
    public void spinIdleThree() {
        for (int i = 0; i < 10; i++);
    }
    public void spinIdleFour() {
        for (int i = 0; i < 10; i++);
    }
    public void spinIdleFive() {
        for (int i = 0; i < 10; i++);
    }
    public void spinIdleSix() {
        for (int i = 0; i < 10; i++);
    }
    /**
     * Last of the empty loops; it uses no parameters or fields and returns no value.
     */
    public void spinIdleSeven() {
        for (int i = 0; i < 10; i++);
    }

    /**
     * Returns a newly allocated Date for the current moment, so each caller owns its own object.
     */
    public Date getCurrentDate() {
        return new Date();
    }
    public Date getCurrentDateTwo() {
        return new Date();
    }
    public Date getCurrentDateThree() {
        return new Date();
    }
    public Date getCurrentDateFour() {
        return new Date();
    }
    public Date getCurrentDateFive() {
        return new Date();
    }
    public Date getCurrentDateSix() {
        return new Date();
    }
    public Date getCurrentDateSeven() {
        return new Date();
    }
    /**
     * Like the other getters, two calls yield distinct objects that are equal only when made in
     * the same millisecond.
     */
    public Date getCurrentDateEight() {
        return new Date();
    }
}
