/*
 * Callback that receives integer status codes, such as those TemplateManager reports.
 */
package app.host;

public interface StatusListener {

    void onStatus(int status);

}
