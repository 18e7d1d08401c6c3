/*
 * Collects helper methods with no shared fields, so each can be called alone and in any order.
 * Eight throw a RuntimeException around a checked Exception. Nine compare a stored wall-clock
 * reading with fresh ones and print one of three messages. Ten print "Hello" whatever argument
 * they get, four return a new Date for the current instant, and five run an empty loop of ten
 * passes.
 */
package app.timing;

import java.util.Date;

public class ClockProbeBeta {

    /**
     * Has no normal return path. The Exception created in the try is caught immediately by the
     * matching catch, which rethrows it as the cause of a RuntimeException.
     */
    public void raiseCrashOne() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            // Wrapping keeps the original exception and its "Failed" message reachable through
            // getCause(), while letting the method omit a throws clause.
            throw new RuntimeException(e);
        }
    }

    public void raiseCrashTwo() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void raiseCrashThree() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void raiseCrashFour() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void raiseCrashFive() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void raiseCrashSix() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void raiseCrashSeven() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Follows the same pattern as the seven methods above it, so code that catches
     * RuntimeException handles all eight alike.
     */
    public void raiseCrashEight() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Keeps the first reading in from. Each of the two conditions then makes its own call to
     * System.currentTimeMillis(), so up to three readings are taken and the first condition that
     * holds picks the message.
     */
    public void checkClockSpan() {
        long from = System.currentTimeMillis();
        // Holds only if the wall clock went backwards after from was read, e.g. from = 2000 and
        // this read = 1998.
        if (System.currentTimeMillis() < from) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == from) {
            // Reached when the second read was not earlier and a third read equals from, as when
            // both land in the same millisecond.
            System.out.println("Time stood still!");
        } else {
            // Taken when the third read is later than from, including the case where the second
            // read still equalled from.
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkClockSpread() {
        long from = System.currentTimeMillis();
        if (System.currentTimeMillis() < from) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == from) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkClockMark() {
        long from = System.currentTimeMillis();
        if (System.currentTimeMillis() < from) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == from) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkClockCross() {
        long from = System.currentTimeMillis();
        if (System.currentTimeMillis() < from) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == from) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkClockPin() {
        long from = System.currentTimeMillis();
        if (System.currentTimeMillis() < from) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == from) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkClockSweep() {
        long from = System.currentTimeMillis();
        if (System.currentTimeMillis() < from) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == from) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkClockSnap() {
        long from = System.currentTimeMillis();
        if (System.currentTimeMillis() < from) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == from) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkClockNudge() {
        long from = System.currentTimeMillis();
        if (System.currentTimeMillis() < from) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == from) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkClockFlip() {
        long from = System.currentTimeMillis();
        if (System.currentTimeMillis() < from) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == from) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Prints the fixed text "Hello" on its own line. args is not read, so its length or contents
     * change nothing, and the nine methods below do the same.
     */
    public static void printSalutation(String[] args) {
        System.out.println("Hello");
    }

    public static void printHail(String[] args) {
        System.out.println("Hello");
    }

    public static void printWelcomeNote(String[] args) {
        System.out.println("Hello");
    }

    public static void printNoticeText(String[] args) {
        System.out.println("Hello");
    }

    public static void printAnnounce(String[] args) {
        System.out.println("Hello");
    }

    public static void printLabel(String[] args) {
        System.out.println("Hello");
    }

    public static void printSign(String[] args) {
        System.out.println("Hello");
    }

    public static void printHeader(String[] args) {
        System.out.println("Hello");
    }

    public static void printFooter(String[] args) {
        System.out.println("Hello");
    }

    public static void printSlogan(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Each of the four Date getters builds a new Date at call time. Results differ by the time
     * elapsed between calls, and callers can modify them independently.
     */
    public Date getBootDate() {
        return new Date();
    }

    public Date getWakeDate() {
        return new Date();
    }

    public Date getSleepDate() {
        return new Date();
    }

    public Date getIdleDate() {
        return new Date();
    }

    /**
     * Loops with i from 0 to 9 over an empty body. It reads no clock, blocks on nothing and
     * returns nothing, like the four wait methods after it.
     */
    public void waitPulse() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void waitBeat() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void waitRound() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void waitSlot() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void waitCycle() {
        for (int i = 0; i < 10; i++) {
        }
    }
}
