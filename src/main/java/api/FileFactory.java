/*
 * Takes one message to log; it has no other member.
 */
package api;

public interface FileFactory {
    void log(String msg);
}
