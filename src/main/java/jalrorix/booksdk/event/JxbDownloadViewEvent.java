/*
 * Carries no data; posting an instance is the whole signal.
 */
package jalrorix.booksdk.event;

public class JxbDownloadViewEvent {

    public JxbDownloadViewEvent() {}
}
