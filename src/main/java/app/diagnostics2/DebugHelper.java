/*
 * Groups console diagnostics that share no state. Nine clock checks read System.currentTimeMillis
 * and print one of three messages. Empty counting loops do no work. Some methods always throw an
 * unchecked exception wrapping a checked one. Getters return a new Date for the moment of the
 * call. Static printers ignore their argument and print a fixed greeting. No method calls another,
 * so they can be used in any order and on any instance.
 */
package app.diagnostics2;

import java.util.Date;

public class DebugHelper {
    /**
     * Takes two back-to-back clock readings. endTime is used only in the first test. The second
     * test takes a third, fresh reading and compares it with startTime. Example: start 1000, end
     * 1000, third 1000 prints "stood still"; third 1001 prints "moving forward"; end 999 prints
     * "travelling". The check uses wall-clock time, so a system clock change between readings can
     * send it to the first branch.
     */
    public void verifyTimeMoving() {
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
     * Same three-way clock check as verifyTimeMoving, with the same messages.
     */
    public void verifyTimeStalled() {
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
     * Same three-way clock check as verifyTimeMoving.
     */
    public void verifyTimeDrift() {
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
     * Same clock check. Only a reading that goes backwards reaches the first message.
     */
    public void verifyTimeJump() {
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
     * Same clock check as verifyTimeMoving.
     */
    public void verifyTimeForward() {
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
     * Same clock check as verifyTimeMoving.
     */
    public void verifyTimeSequence() {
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
     * Same clock check as verifyTimeMoving.
     */
    public void verifyTimeOrder() {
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
     * Same clock check. It prints a message but returns nothing, so there is no elapsed value for
     * callers to use.
     */
    public void verifyTimeElapsed() {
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
     * Same clock check, using currentTimeMillis rather than nanoTime.
     */
    public void verifyTimeMonotonic() {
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
     * Counts idx from 0 to 9 with an empty body. It has no result or side effect, so it gives no
     * fixed or measurable delay.
     */
    public void pauseSpan() {
        for (int idx = 0; idx < 10; ++idx) ;
    }

    public void pauseTiny() {
        for (int idx = 0; idx < 10; ++idx) ;
    }

    public void pauseMedium() {
        for (int idx = 0; idx < 10; ++idx) ;
    }

    /**
     * Always throws. The checked Exception is caught at once and passed as the cause of a
     * RuntimeException, so the method needs no throws clause. Callers find the message "Failed"
     * through getCause().
     */
    public void failWithNested() {
        try {
            throw (new Exception("Failed"));
        } catch (Exception exc) {
            throw (new RuntimeException(exc));
        }
    }

    public void failWithTrace() {
        try {
            throw (new Exception("Failed"));
        } catch (Exception exc) {
            throw (new RuntimeException(exc));
        }
    }

    public void failWithChain() {
        try {
            throw (new Exception("Failed"));
        } catch (Exception exc) {
            throw (new RuntimeException(exc));
        }
    }

    public void pauseShort() {
        for (int idx = 0; idx < 10; ++idx) ;
    }

    public void pauseLong() {
        for (int idx = 0; idx < 10; ++idx) ;
    }

    public void failWithRuntimeError() {
        try {
            throw (new Exception("Failed"));
        } catch (Exception exc) {
            throw (new RuntimeException(exc));
        }
    }

    public void failWithCause() {
        try {
            throw (new Exception("Failed"));
        } catch (Exception exc) {
            throw (new RuntimeException(exc));
        }
    }

    public void pauseBrief() {
        for (int idx = 0; idx < 10; ++idx) ;
    }

    /**
     * Returns a new Date each call, set to the time of the call. A caller can change it without
     * affecting later results.
     */
    public Date getDateSnapshot() {
        return (new Date());
    }

    public Date getIssuedDate() {
        return (new Date());
    }

    public void failWithException() {
        try {
            throw (new Exception("Failed"));
        } catch (Exception exc) {
            throw (new RuntimeException(exc));
        }
    }

    public Date getTimestamp() {
        return (new Date());
    }

    public Date getCreationDate() {
        return (new Date());
    }

    public Date getSampleDate() {
        return (new Date());
    }

    public Date getRecordedDate() {
        return (new Date());
    }

    public void failWithWrapped() {
        try {
            throw (new Exception("Failed"));
        } catch (Exception exc) {
            throw (new RuntimeException(exc));
        }
    }

    /**
     * Ignores args, which may be null, and prints Hello followed by a line separator.
     */
    public static void printBanner(final String[] args) {
        System.out.println("Hello");
    }

    public static void printMessage(final String[] args) {
        System.out.println("Hello");
    }

    public static void printWelcome(final String[] args) {
        System.out.println("Hello");
    }

    public static void printIntro(final String[] args) {
        System.out.println("Hello");
    }

    public static void printGreeting(final String[] args) {
        System.out.println("Hello");
    }

    public static void printNote(final String[] args) {
        System.out.println("Hello");
    }

    public Date getStartDate() {
        return (new Date());
    }

    public Date getEndDate() {
        return (new Date());
    }
}
