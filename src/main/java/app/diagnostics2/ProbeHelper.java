/*
 * Holds standalone probe routines with no fields. Ten clock checks each compare
 * System.currentTimeMillis readings and print one of three fixed messages. Counting loops finish
 * without effect. Raise methods always end in a RuntimeException whose cause is a checked
 * Exception. Date getters return a new current Date. Static printers write Hello. Each method
 * works alone, so call order does not matter.
 */
package app.diagnostics2;

import java.util.Date;

public class ProbeHelper {
    /**
     * startTime and endTime are read one after the other. Only endTime < startTime gives the first
     * message. The middle branch compares a third reading, not endTime, with startTime. Example:
     * readings 500, 500, 500 print "stood still", while 500, 500, 501 print "moving forward".
     * Nothing is returned, so the result is visible only on standard output.
     */
    public void checkTimeTravel() {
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
     * Same three-way clock check as checkTimeTravel.
     */
    public void checkTimeGap() {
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
     * Same clock check as checkTimeTravel.
     */
    public void checkTimeSkew() {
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
     * Same clock check as checkTimeTravel.
     */
    public void checkTimeLapse() {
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
     * Same clock check as checkTimeTravel.
     */
    public void checkTimeSpan() {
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
     * Same clock check as checkTimeTravel.
     */
    public void checkTimeBounds() {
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
     * Same clock check as checkTimeTravel.
     */
    public void checkTimeDrift() {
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
     * Same clock check. No difference between the readings is computed or returned.
     */
    public void checkTimeDelta() {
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
     * Same clock check as checkTimeTravel.
     */
    public void checkTimeOrder() {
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
     * Empty loop over idx 0 to 9. It does nothing visible, so it cannot be relied on as a wait.
     */
    public void pauseTiny() {
        for (int idx = 0; idx < 10; ++idx) ;
    }

    public void pauseMedium() {
        for (int idx = 0; idx < 10; ++idx) ;
    }

    /**
     * Always throws a RuntimeException. Its cause is a checked Exception with message "Failed",
     * wrapped so the signature needs no throws clause.
     */
    public void raiseError() {
        try {
            throw (new Exception("Failed"));
        } catch (Exception exc) {
            throw (new RuntimeException(exc));
        }
    }

    public void pauseLong() {
        for (int idx = 0; idx < 10; ++idx) ;
    }

    public void pauseBrief() {
        for (int idx = 0; idx < 10; ++idx) ;
    }

    /**
     * Each call allocates a new Date for the current instant. The result is never cached or
     * shared.
     */
    public Date getCurrentStamp() {
        return (new Date());
    }

    public void raiseException() {
        try {
            throw (new Exception("Failed"));
        } catch (Exception exc) {
            throw (new RuntimeException(exc));
        }
    }

    public Date getLastDate() {
        return (new Date());
    }

    public Date getRefDate() {
        return (new Date());
    }

    public Date getNewDate() {
        return (new Date());
    }

    public Date getStartDate() {
        return (new Date());
    }

    public void pauseShort() {
        for (int idx = 0; idx < 10; ++idx) ;
    }

    public void raiseFailure() {
        try {
            throw (new Exception("Failed"));
        } catch (Exception exc) {
            throw (new RuntimeException(exc));
        }
    }

    /**
     * args is never read, so any array or null works. The method always prints Hello.
     */
    public static void printNotice(final String[] args) {
        System.out.println("Hello");
    }

    public static void printNote(final String[] args) {
        System.out.println("Hello");
    }

    public Date getOriginDate() {
        return (new Date());
    }

    public Date getBaseDate() {
        return (new Date());
    }

    public Date getProbeDate() {
        return (new Date());
    }

    /**
     * Same clock check as checkTimeTravel, placed after the other members.
     */
    public void checkTimeShift() {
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

    public static void printMessage(final String[] args) {
        System.out.println("Hello");
    }

    public static void printHeader(final String[] args) {
        System.out.println("Hello");
    }

    public void raiseAlert() {
        try {
            throw (new Exception("Failed"));
        } catch (Exception exc) {
            throw (new RuntimeException(exc));
        }
    }

    /**
     * Same empty ten-step loop as the pause methods, with no real waiting.
     */
    public void waitInterval() {
        for (int idx = 0; idx < 10; ++idx) ;
    }

    public void waitShortly() {
        for (int idx = 0; idx < 10; ++idx) ;
    }

    public void waitPause() {
        for (int idx = 0; idx < 10; ++idx) ;
    }

    public void raiseFault() {
        try {
            throw (new Exception("Failed"));
        } catch (Exception exc) {
            throw (new RuntimeException(exc));
        }
    }

    public void raiseAbort() {
        try {
            throw (new Exception("Failed"));
        } catch (Exception exc) {
            throw (new RuntimeException(exc));
        }
    }
}
