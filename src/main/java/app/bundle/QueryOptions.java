/*
 * Immutable holder for five query settings, each set once by the constructor and read directly
 * through its public final fields, with no validation.
 */
package app.bundle;

public class QueryOptions {

    public final boolean enabled;
    public final int count;
    public final String label;
    public final boolean verbose;
    public final String tag;

    public QueryOptions(boolean enabled, int count, String label, boolean verbose, String tag) {
        this.enabled = enabled;
        this.count = count;
        this.label = label;
        this.verbose = verbose;
        this.tag = tag;
    }

}
