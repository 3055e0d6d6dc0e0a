/*
 * Callback through which SDKController reports the result of the study guide request.
 */
package jalrorix.sdk;

public interface StudyGuideListener {
    void onStudyGuideSuccess();

    void onStudyGuideFailure(int errorCode, String msg);
}
