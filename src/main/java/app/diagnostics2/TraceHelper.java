/*
 * Gathers unrelated trace helpers with no shared state. Static printers ignore their array
 * argument and print Hello. Idle methods run an empty ten-step loop. Date getters return a new
 * Date for the current instant. Tick checks compare currentTimeMillis readings and print one of
 * three messages. Raise methods always throw a RuntimeException wrapping a checked Exception.
 */
package app.diagnostics2;

import java.util.Date;

public class TraceHelper {
    /**
     * Prints Hello. args is unused, so passing null is harmless.
     */
    public static void printMessage(final String[] args) {
        System.out.println("Hello");
    }

    public static void printTag(final String[] args) {
        System.out.println("Hello");
    }

    public static void printLog(final String[] args) {
        System.out.println("Hello");
    }

    public static void printMark(final String[] args) {
        System.out.println("Hello");
    }

    /**
     * Counts idx from 0 to 9 with no body. It has no effect and gives no dependable delay.
     */
    public void idleHold() {
        for (int idx = 0; idx < 10; ++idx) ;
    }

    /**
     * Returns a new Date built at call time. Two calls give separate objects.
     */
    public Date getTraceDate() {
        return (new Date());
    }

    public Date getLoggedDate() {
        return (new Date());
    }

    /**
     * The middle test compares a third reading with startTime, not endTime. So readings 700, 700,
     * 701 print "moving forward" even though the first two matched. A backwards system clock
     * between the first two readings gives the first message.
     */
    public void checkTickRate() {
        long startTime = System.currentTimeMillis();

        final long endTime = System.currentTimeMillis();

        if (endTime < startTime) {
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
     * Same three-way check as checkTickRate.
     */
    public void checkTickOrder() {
        long startTime = System.currentTimeMillis();

        final long endTime = System.currentTimeMillis();

        if (endTime < startTime) {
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
     * Same check as checkTickRate. No span is computed or returned.
     */
    public void checkTickSpan() {
        long startTime = System.currentTimeMillis();

        final long endTime = System.currentTimeMillis();

        if (endTime < startTime) {
            System.out.println("Time travelling, woo hoo!");
        }
        else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        }
        else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public static void printLine(final String[] args) {
        System.out.println("Hello");
    }

    public void idleWait() {
        for (int idx = 0; idx < 10; ++idx) ;
    }

    public Date getStoredDate() {
        return (new Date());
    }

    public static void printFlag(final String[] args) {
        System.out.println("Hello");
    }

    public static void printProbe(final String[] args) {
        System.out.println("Hello");
    }

    public void idleSpin() {
        for (int idx = 0; idx < 10; ++idx) ;
    }

    public static void printEntry(final String[] args) {
        System.out.println("Hello");
    }

    public Date getEventDate() {
        return (new Date());
    }

    /**
     * Same three-way check as checkTickRate.
     */
    public void checkTickStall() {
        long startTime = System.currentTimeMillis();

        final long endTime = System.currentTimeMillis();

        if (endTime < startTime) {
            System.out.println("Time travelling, woo hoo!");
        }
        else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        }
        else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void idleDelay() {
        for (int idx = 0; idx < 10; ++idx) ;
    }

    public static void printStamp(final String[] args) {
        System.out.println("Hello");
    }

    public static void printTrace(final String[] args) {
        System.out.println("Hello");
    }

    public static void printSignal(final String[] args) {
        System.out.println("Hello");
    }

    public static void printRecord(final String[] args) {
        System.out.println("Hello");
    }

    public void idleCycle() {
        for (int idx = 0; idx < 10; ++idx) ;
    }

    /**
     * Always throws. The caught checked Exception becomes the cause of the RuntimeException, and
     * its message is "Failed".
     */
    public void raiseTrap() {
        try {
            throw (new Exception("Failed"));
        } catch (Exception exc) {
            throw (new RuntimeException(exc));
        }
    }

    public Date getTickDate() {
        return (new Date());
    }

    public static void printEvent(final String[] args) {
        System.out.println("Hello");
    }

    public void raiseIssue() {
        try {
            throw (new Exception("Failed"));
        } catch (Exception exc) {
            throw (new RuntimeException(exc));
        }
    }

    public static void printPulse(final String[] args) {
        System.out.println("Hello");
    }

    public void idlePause() {
        for (int idx = 0; idx < 10; ++idx) ;
    }

    public void idleRest() {
        for (int idx = 0; idx < 10; ++idx) ;
    }

    public void raiseCrash() {
        try {
            throw (new Exception("Failed"));
        } catch (Exception exc) {
            throw (new RuntimeException(exc));
        }
    }

    public static void printPing(final String[] args) {
        System.out.println("Hello");
    }

    public static void printInfo(final String[] args) {
        System.out.println("Hello");
    }

    public void raiseWarning() {
        try {
            throw (new Exception("Failed"));
        } catch (Exception exc) {
            throw (new RuntimeException(exc));
        }
    }
}
