/*
 * Groups self-contained probes that share no state. The clock checks read the wall clock three
 * times and print one of three verdicts, and the failure methods always throw an unchecked
 * exception that wraps a checked one. The rest are static greeters, empty ten-step loops and
 * factories for the current Date. Numbered methods of the same family have identical bodies, so
 * any one can be called, in any order.
 */
package app.diagnostics3;

import java.util.Date;

public class Diagnostics {

    /**
     * Branches are tested in order, so a backward step of the wall clock wins over the equality
     * check; nothing is returned, and the outcome is only printed.
     */
    public void verifyClockMonotonic1() {
        final long startTime = System.currentTimeMillis();
        final long firstCheck = System.currentTimeMillis();
        final long secondCheck = System.currentTimeMillis();

        // currentTimeMillis follows the system wall clock, which can be set back, so firstCheck
        // can be smaller than startTime even though it was read later.
        if (firstCheck < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (secondCheck == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Never returns normally: every call ends in a RuntimeException whose cause is an Exception
     * with message Failed.
     */
    public void raiseWrappedFailure1() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void verifyClockMonotonic2() {
        // The three reads are taken back to back with no work between them, so any difference
        // between them reflects only clock granularity or adjustment.
        final long startTime = System.currentTimeMillis();
        final long firstCheck = System.currentTimeMillis();
        final long secondCheck = System.currentTimeMillis();

        if (firstCheck < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (secondCheck == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void raiseWrappedFailure2() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void raiseWrappedFailure3() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            // A fresh wrapper and cause are created on each call, so their stack traces point at
            // this method.
            throw new RuntimeException(e);
        }
    }

    public void raiseWrappedFailure4() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void verifyClockMonotonic3() {
        final long startTime = System.currentTimeMillis();
        final long firstCheck = System.currentTimeMillis();
        final long secondCheck = System.currentTimeMillis();

        if (firstCheck < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (secondCheck == startTime) {
            // The equality test uses secondCheck rather than firstCheck, so a first read equal to
            // startTime on its own does not select this branch.
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void verifyClockMonotonic4() {
        final long startTime = System.currentTimeMillis();
        final long firstCheck = System.currentTimeMillis();
        final long secondCheck = System.currentTimeMillis();

        if (firstCheck < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (secondCheck == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void verifyClockMonotonic5() {
        final long startTime = System.currentTimeMillis();
        final long firstCheck = System.currentTimeMillis();
        final long secondCheck = System.currentTimeMillis();

        if (firstCheck < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (secondCheck == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void raiseWrappedFailure5() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void verifyClockMonotonic6() {
        final long startTime = System.currentTimeMillis();
        final long firstCheck = System.currentTimeMillis();
        final long secondCheck = System.currentTimeMillis();

        if (firstCheck < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (secondCheck == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void raiseWrappedFailure6() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void raiseWrappedFailure7() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void raiseWrappedFailure8() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void raiseWrappedFailure9() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void raiseWrappedFailure10() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void verifyClockMonotonic7() {
        final long startTime = System.currentTimeMillis();
        final long firstCheck = System.currentTimeMillis();
        final long secondCheck = System.currentTimeMillis();

        if (firstCheck < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (secondCheck == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Static, and args is never read, so it can be invoked with null or an empty array; it prints
     * the same line on every call.
     */
    public static void printGreeting1(String[] args) {
        System.out.println("Hello");
    }

    public static void printGreeting2(String[] args) {
        System.out.println("Hello");
    }

    public static void printGreeting3(String[] args) {
        System.out.println("Hello");
    }

    /**
     * The loop body is empty and i is local, so a call has no observable effect apart from the
     * time the loop takes.
     */
    public void spinTenTimes1() {
        for (int i = 0; i < 10; i++) {
            // spin!
        }
    }

    public static void printGreeting4(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Each call builds a new Date holding the time of construction, so a caller that mutates the
     * result does not affect later calls.
     */
    public Date currentDate1() {
        return new Date();
    }

    public Date currentDate2() {
        return new Date();
    }

    public Date currentDate3() {
        return new Date();
    }

    public void spinTenTimes2() {
        for (int i = 0; i < 10; i++) {
            // spin!
        }
    }

    public static void printGreeting5(String[] args) {
        System.out.println("Hello");
    }

    public void spinTenTimes3() {
        for (int i = 0; i < 10; i++) {
            // spin!
        }
    }

    public Date currentDate4() {
        return new Date();
    }

    public void spinTenTimes4() {
        for (int i = 0; i < 10; i++) {
            // spin!
        }
    }

    public void spinTenTimes5() {
        for (int i = 0; i < 10; i++) {
            // spin!
        }
    }

    public Date currentDate5() {
        return new Date();
    }

    public Date currentDate6() {
        return new Date();
    }

    public void spinTenTimes6() {
        for (int i = 0; i < 10; i++) {
            // spin!
        }
    }

    public void spinTenTimes7() {
        for (int i = 0; i < 10; i++) {
            // spin!
        }
    }

    public Date currentDate7() {
        return new Date();
    }
}
