/*
 * Receives the user and school ids for a print request.
 */
package jalrorix.sdk;

public interface PrintListener {
    void onSendPrint(String userId, String schoolId);
}
