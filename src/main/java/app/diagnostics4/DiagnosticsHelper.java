/*
 * Groups independent console diagnostics that share no state. There are nine copies of a
 * clock-direction check, seven methods that always throw a wrapped exception, six static hello
 * printers, eight current-date factories and six empty ten-step loops. Within each group the
 * numbered variants have identical bodies, and no method calls another. Output goes to System.out,
 * and the clock checks read the system wall clock through System.currentTimeMillis, which the
 * system can set forward or back.
 */
package app.diagnostics4;

import java.util.Date;

/**
 * 诊断工具类
 */
public class DiagnosticsHelper {

    /**
     * 检测并报告时间方向异常
     * 通过对比两次当前时间，检测时间是否出现异常流动
     */
    public void reportTimeDirection1() {
        // The first reading is the baseline, and each branch condition below reads the clock
        // again, so up to three readings are compared.
        long n = System.currentTimeMillis();
        // This can only be true when the wall clock was set back between the two readings, because
        // currentTimeMillis follows system time and is not monotonic.
        if (System.currentTimeMillis() < n) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == n) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * 检测并报告时间方向异常
     * 通过对比两次当前时间，检测时间是否出现异常流动
     *
     * @see DiagnosticsHelper#reportTimeDirection1()
     */
    public void reportTimeDirection2() {
        // The result depends on whether a millisecond boundary falls between the calls, so
        // repeated runs can print different lines.
        long n = System.currentTimeMillis();
        if (System.currentTimeMillis() < n) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == n) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * 抛出异常的包装方法
     * 将普通异常包装成运行时异常后再抛出
     */
    public void throwWrappedFailure1() {
        // The checked Exception is thrown and caught within the method, so no throws clause is
        // needed, and the method never returns normally.
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            // The wrapper keeps the original as its cause, and its message becomes
            // java.lang.Exception: Failed.
            throw new RuntimeException(e);
        }
    }

    /**
     * 检测并报告时间方向异常
     * 通过对比两次当前时间，检测时间是否出现异常流动
     *
     * @see DiagnosticsHelper#reportTimeDirection1()
     */
    public void reportTimeDirection3() {
        // Each branch prints exactly one line, so every call writes one line to System.out.
        long n = System.currentTimeMillis();
        if (System.currentTimeMillis() < n) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == n) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * 抛出异常的包装方法
     * 将普通异常包装成运行时异常后再抛出
     *
     * @see DiagnosticsHelper#throwWrappedFailure1()
     */
    public void throwWrappedFailure2() {
        // Callers receive the RuntimeException, and getCause() returns the inner Exception whose
        // message is Failed.
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 检测并报告时间方向异常
     * 通过对比两次当前时间，检测时间是否出现异常流动
     *
     * @see DiagnosticsHelper#reportTimeDirection1()
     */
    public void reportTimeDirection4() {
        // The local n is the only value kept, so calls from several threads do not interfere apart
        // from sharing System.out.
        long n = System.currentTimeMillis();
        if (System.currentTimeMillis() < n) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == n) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * 抛出异常的包装方法
     * 将普通异常包装成运行时异常后再抛出
     *
     * @see DiagnosticsHelper#throwWrappedFailure1()
     */
    public void throwWrappedFailure3() {
        // Because the exception is unchecked, callers are not forced to catch it, and a call that
        // is not wrapped ends the calling thread's current path.
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 检测并报告时间方向异常
     * 通过对比两次当前时间，检测时间是否出现异常流动
     *
     * @see DiagnosticsHelper#reportTimeDirection1()
     */
    public void reportTimeDirection5() {
        // The readings are in milliseconds since the epoch, so two calls within the same
        // millisecond compare equal.
        long n = System.currentTimeMillis();
        if (System.currentTimeMillis() < n) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == n) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * 抛出异常的包装方法
     * 将普通异常包装成运行时异常后再抛出
     *
     * @see DiagnosticsHelper#throwWrappedFailure1()
     */
    public void throwWrappedFailure4() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 检测并报告时间方向异常
     * 通过对比两次当前时间，检测时间是否出现异常流动
     *
     * @see DiagnosticsHelper#reportTimeDirection1()
     */
    public void reportTimeDirection6() {
        // This uses the same three-reading logic as the first variant, where the equality branch
        // uses a fresh clock read.
        long n = System.currentTimeMillis();
        if (System.currentTimeMillis() < n) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == n) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * 抛出异常的包装方法
     * 将普通异常包装成运行时异常后再抛出
     *
     * @see DiagnosticsHelper#throwWrappedFailure1()
     */
    public void throwWrappedFailure5() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 检测并报告时间方向异常
     * 通过对比两次当前时间，检测时间是否出现异常流动
     *
     * @see DiagnosticsHelper#reportTimeDirection1()
     */
    public void reportTimeDirection7() {
        // Nothing is returned, so results can only be seen in the console output.
        long n = System.currentTimeMillis();
        if (System.currentTimeMillis() < n) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == n) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * 抛出异常的包装方法
     * 将普通异常包装成运行时异常后再抛出
     *
     * @see DiagnosticsHelper#throwWrappedFailure1()
     */
    public void throwWrappedFailure6() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 检测并报告时间方向异常
     * 通过对比两次当前时间，检测时间是否出现异常流动
     *
     * @see DiagnosticsHelper#reportTimeDirection1()
     */
    public void reportTimeDirection8() {
        // A system time change between readings can send the output to any branch, whatever order
        // the calls ran in.
        long n = System.currentTimeMillis();
        if (System.currentTimeMillis() < n) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == n) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * 抛出异常的包装方法
     * 将普通异常包装成运行时异常后再抛出
     *
     * @see DiagnosticsHelper#throwWrappedFailure1()
     */
    public void throwWrappedFailure7() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 检测并报告时间方向异常
     * 通过对比两次当前时间，检测时间是否出现异常流动
     *
     * @see DiagnosticsHelper#reportTimeDirection1()
     */
    public void reportTimeDirection9() {
        // No state is stored between calls, so each run starts from a new baseline.
        long n = System.currentTimeMillis();
        if (System.currentTimeMillis() < n) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == n) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * 打印Hello到控制台
     *
     * @param args 参数数组(未使用)
     */
    public static void printHello1(String[] args) {
        // The method is static and needs no instance; args is never read, so null is accepted.
        System.out.println("Hello");
    }

    /**
     * 打印Hello到控制台
     *
     * @param args 参数数组(未使用)
     * @see DiagnosticsHelper#printHello1(String[] args)
     */
    public static void printHello2(String[] args) {
        // Each call prints one line and returns.
        System.out.println("Hello");
    }

    /**
     * 打印Hello到控制台
     *
     * @param args 参数数组(未使用)
     * @see DiagnosticsHelper#printHello1(String[] args)
     */
    public static void printHello3(String[] args) {
        System.out.println("Hello");
    }

    /**
     * 打印Hello到控制台
     *
     * @param args 参数数组(未使用)
     * @see DiagnosticsHelper#printHello1(String[] args)
     */
    public static void printHello4(String[] args) {
        System.out.println("Hello");
    }

    /**
     * 打印Hello到控制台
     *
     * @param args 参数数组(未使用)
     * @see DiagnosticsHelper#printHello1(String[] args)
     */
    public static void printHello5(String[] args) {
        System.out.println("Hello");
    }

    /**
     * 打印Hello到控制台
     *
     * @param args 参数数组(未使用)
     * @see DiagnosticsHelper#printHello1(String[] args)
     */
    public static void printHello6(String[] args) {
        System.out.println("Hello");
    }

    /**
     * 获取当前日期
     *
     * @return 当前系统时间
     */

    public Date getCurrentDate1() {
        // Each call builds a new mutable Date set to the current time in milliseconds, so a caller
        // that changes it does not affect other callers.
        return new Date();
    }

    /**
     * 获取当前日期
     *
     * @return 当前系统时间
     * @see DiagnosticsHelper#getCurrentDate1()
     */
    public Date getCurrentDate2() {
        // The value is taken when the Date is constructed and does not advance afterwards.
        return new Date();
    }

    /**
     * 获取当前日期
     *
     * @return 当前系统时间
     * @see DiagnosticsHelper#getCurrentDate1()
     */
    public Date getCurrentDate3() {
        return new Date();
    }

    /**
     * 获取当前日期
     *
     * @return 当前系统时间
     * @see DiagnosticsHelper#getCurrentDate1()
     */
    public Date getCurrentDate4() {
        return new Date();
    }

    /**
     * 获取当前日期
     *
     * @return 当前系统时间
     * @see DiagnosticsHelper#getCurrentDate1()
     */
    public Date getCurrentDate5() {
        // This reads the same wall clock as currentTimeMillis, so it also moves when the system
        // time is changed.
        return new Date();
    }

    /**
     * 获取当前日期
     *
     * @return 当前系统时间
     * @see DiagnosticsHelper#getCurrentDate1()
     */
    public Date getCurrentDate6() {
        return new Date();
    }

    /**
     * 获取当前日期
     *
     * @return 当前系统时间
     * @see DiagnosticsHelper#getCurrentDate1()
     */
    public Date getCurrentDate7() {
        return new Date();
    }

    /**
     * 获取当前日期
     *
     * @return 当前系统时间
     * @see DiagnosticsHelper#getCurrentDate1()
     */
    public Date getCurrentDate8() {
        // This never returns null.
        return new Date();
    }

    /**
     * 空循环十次
     */

    public void pauseLoop1() {
        // The loop body is empty and i is local, so the method changes no state and returns after
        // ten iterations.
        for (int i = 0; i < 10; i++) {
            // 什么也不做
        }
    }

    /**
     * 空循环十次
     *
     * @see DiagnosticsHelper#pauseLoop1()
     */
    public void pauseLoop2() {
        // The bound is the constant 10, so the loop count does not depend on any input.
        for (int i = 0; i < 10; i++) {
            // 什么也不做
        }
    }

    /**
     * 空循环十次
     *
     * @see DiagnosticsHelper#pauseLoop1()
     */
    public void pauseLoop3() {
        for (int i = 0; i < 10; i++) {
            // 什么也不做
        }
    }

    /**
     * 空循环十次
     *
     * @see DiagnosticsHelper#pauseLoop1()
     */
    public void pauseLoop4() {
        // Nothing is returned or printed, so a call has no visible result.
        for (int i = 0; i < 10; i++) {
            // 什么也不做
        }
    }

    /**
     * 空循环十次
     *
     * @see DiagnosticsHelper#pauseLoop1()
     */
    public void pauseLoop5() {
        for (int i = 0; i < 10; i++) {
            // 什么也不做
        }
    }

    /**
     * 空循环十次
     *
     * @see DiagnosticsHelper#pauseLoop1()
     */
    public void pauseLoop6() {
        // This behaves the same as the other loop variants.
        for (int i = 0; i < 10; i++) {
            // 什么也不做
        }
    }

}
