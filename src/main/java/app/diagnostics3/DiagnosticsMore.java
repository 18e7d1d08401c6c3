/*
 * Collects stateless probes that read the system wall clock, throw wrapped failures, print a
 * greeting, spin through empty loops or hand out fresh Date objects. Clock checks compare three
 * consecutive currentTimeMillis readings and print whether time went backward, did not advance, or
 * moved on; failure methods convert a checked exception into an unchecked one. Methods sharing a
 * family name differ only in their number, so swapping one for another changes nothing.
 */
package app.diagnostics3;

import java.util.Date;

public class DiagnosticsMore {

    /**
     * The result depends only on the three reads and on no input, so repeated calls may print
     * different lines.
     */
    public void verifyClockMonotonic1() {
        final long startTime = System.currentTimeMillis();
        final long firstCheck = System.currentTimeMillis();
        final long secondCheck = System.currentTimeMillis();

        // Checked before equality, so with startTime 2000, firstCheck 1999 and secondCheck 2000
        // the backward message is printed, not the standstill one.
        if (firstCheck < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (secondCheck == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void verifyClockMonotonic2() {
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
     * Always exits by throwing, with no return path, so code after a call is reached only through
     * a catch.
     */
    public void raiseWrappedFailure1() {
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

    public void verifyClockMonotonic8() {
        // startTime is taken first so that both later reads can be compared against it; moving it
        // after firstCheck would change what the backward test measures.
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

    public void verifyClockMonotonic9() {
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
     * The RuntimeException constructor that takes a cause uses the cause's toString as its own
     * message, so getMessage returns java.lang.Exception: Failed.
     */
    public void raiseWrappedFailure3() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Static, so it can be called without an instance; args is never read, so any array or null
     * works.
     */
    public static void printGreeting1(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Allocates a new Date per call, carrying the current time in milliseconds; the returned
     * object is not retained.
     */
    public Date currentDate1() {
        return new Date();
    }

    /**
     * The empty body makes each call do ten increments and comparisons of a local counter and
     * nothing else.
     */
    public void spinTenTimes1() {
        for (int i = 0; i < 10; i++) {
            // spin!
        }
    }

    public void spinTenTimes2() {
        for (int i = 0; i < 10; i++) {
            // spin!
        }
    }

    public Date currentDate2() {
        return new Date();
    }

    public static void printGreeting2(String[] args) {
        System.out.println("Hello");
    }

    public static void printGreeting3(String[] args) {
        System.out.println("Hello");
    }

    public void spinTenTimes3() {
        for (int i = 0; i < 10; i++) {
            // spin!
        }
    }

    public Date currentDate3() {
        return new Date();
    }

    /**
     * Prints Hello and a line separator, whatever is passed in.
     */
    public static void printGreeting4(String[] args) {
        System.out.println("Hello");
    }

    public static void printGreeting5(String[] args) {
        System.out.println("Hello");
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

    public Date currentDate4() {
        return new Date();
    }

    public Date currentDate5() {
        return new Date();
    }

    public void spinTenTimes6() {
        for (int i = 0; i < 10; i++) {
            // spin!
        }
    }

    public Date currentDate6() {
        return new Date();
    }

    public Date currentDate7() {
        return new Date();
    }

    public Date currentDate8() {
        return new Date();
    }

    public void spinTenTimes7() {
        for (int i = 0; i < 10; i++) {
            // spin!
        }
    }

    public Date currentDate9() {
        return new Date();
    }

    /**
     * Same empty ten-step loop; changing the bound alters only how long the call takes.
     */
    public void spinTenTimes8() {
        for (int i = 0; i < 10; i++) {
            // spin!
        }
    }

    public void spinTenTimes9() {
        for (int i = 0; i < 10; i++) {
            // spin!
        }
    }

    public void spinTenTimes10() {
        for (int i = 0; i < 10; i++) {
            // spin!
        }
    }
}
