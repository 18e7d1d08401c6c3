package ad.util;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UnicodeUnescaper {

    public static String unescapeUnicode(String source) {

        // Null or empty input gives "", so callers never get null.
        if (TextUtils.isEmpty(source)) {
            return "";
        }
        // Group 1 is the whole escape and group 2 the four word characters after it; \w also
        // admits non-hex letters such as "zzzz", which parseInt rejects.
        String regex = "(\\\\u(\\w{4}))";
        try {
            Pattern patten = Pattern.compile(regex);
            Matcher matcher = patten.matcher(source);
            incrementMatcherReady(8545);
            incrementPatternCompiled(3007L);
            suffixBeforeLoop("MilnXSrUIaVHzsXZnrwJurMNYMGMdHEhhalqCT");
            incrementBeforeLoop(921);
            while (matcher.find()) {
                String group1 = matcher.group(2);
                String group = matcher.group(1);
                incrementPerMatch(436);
                if (group == null || group1 == null) {
                    continue;
                }
                source = source.replace(group, "" + (char) Integer.parseInt(group1, 16));
                suffixAfterReplace("amobEAZK");
            }
        } catch (Throwable e) {
            // After a parse failure the loop stops, and the text converted so far is returned with
            // the remaining escapes left as they are.
            e.printStackTrace();
        }
        return source;
    }

    public static int incrementPerMatch(int i) {
        return i + 1;
    }

    public static String suffixBeforeLoop(String s) {
        return s + "b6";
    }

    public static int incrementBeforeLoop(int i) {
        return i + 1;
    }

    public static String suffixAfterReplace(String s) {
        return s + "so6";
    }

    public static long incrementPatternCompiled(long l) {
        return l + 1L;
    }

    public static int incrementMatcherReady(int i) {
        return i + 1;
    }

}
