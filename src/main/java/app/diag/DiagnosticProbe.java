/*
 * Standalone diagnostic helpers that share no state, so they can be called in any order. The clock
 * checks sample System.currentTimeMillis up to three times and print one of three lines to
 * standard output. The rethrow methods always throw an unchecked exception that wraps a checked
 * one. The rest print a fixed word, loop without effect or return a fresh Date, and many bodies
 * repeat under different names.
 */
package app.diag;

import java.util.Date;

public class DiagnosticProbe {
    /**
     * Never returns normally: the checked Exception is thrown and caught inside the method, then
     * wrapped as the cause of a RuntimeException, so callers need no throws clause.
     */
    public void rethrowFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            // RuntimeException(Throwable) takes the cause's toString as its message, so callers
            // see java.lang.Exception: Failed and can reach the original through getCause.
            throw new RuntimeException(e);
        }
    }

    /**
     * Reads the clock once into first, then again for each comparison, so up to three reads happen
     * and the branch tests do not share one second sample.
     */
    public void checkClockOrder() {
        long first = System.currentTimeMillis();

        // True only if the system clock was set back between the two reads, since
        // currentTimeMillis follows wall-clock time.
        if (System.currentTimeMillis() < first) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == first) {
            // Reached when the third read equals first. With first at 1000, a second read of 1000
            // and a third of 1001, neither test holds and the forward message prints.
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

    /**
     * Throws on every call exactly as rethrowFailure does, and the wrapper still carries the
     * Failed cause.
     */
    public void rethrowFailureQuietly() {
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

    public void rethrowFailureOnce() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void rethrowFailureAgain() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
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
     * Can only report a rollback through the first branch, which needs the wall clock to move back
     * between the first and second reads.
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

    /**
     * Another always-throwing wrapper: code after a call to it is reached only through a catch of
     * RuntimeException.
     */
    public void rethrowFailureLater() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Ignores args and prints Hello followed by a line separator; the launcher looks for a method
     * named main, so this signature alone does not make it an entry point.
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

    static public void printGreetingSix(String[] args) {
        System.out.println("Hello");
    }

    static public void printGreetingSeven(String[] args) {
        System.out.println("Hello");
    }

    /**
     * The semicolon after the for header is the whole body, so i just counts from 0 to 10 and the
     * method returns with no effect.
     */
    public void spinIdle() {
        for (int i = 0; i < 10; i++);
    }

    /**
     * Allocates a new Date on each call, set to the current time in milliseconds, so callers may
     * mutate it without affecting other results.
     */
    public Date getCurrentDate() {
        return new Date();
    }

    public void spinIdleTwo() {
        for (int i = 0; i < 10; i++);
    }

    public void spinIdleThree() {
        for (int i = 0; i < 10; i++);
    }

    public Date getCurrentDateTwo() {
        return new Date();
    }

    public Date getCurrentDateThree() {
        return new Date();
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

    public Date getCurrentDateFour() {
        return new Date();
    }

    public void spinIdleSeven() {
        for (int i = 0; i < 10; i++);
    }

    public void spinIdleEight() {
        for (int i = 0; i < 10; i++);
    }

    /**
     * Each call gives a separate Date object, so two results compared with equals match only if
     * both calls fell in the same millisecond.
     */
    public Date getCurrentDateFive() {
        return new Date();
    }

    public void spinIdleNine() {
        for (int i = 0; i < 10; i++);
    }
}
