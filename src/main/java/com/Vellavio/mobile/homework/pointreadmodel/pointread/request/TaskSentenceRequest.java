/*
 * Sends the student and homework ids to task_sentence/finish and reads the reply into
 * TaskSentenceResponse. Its code and message carry the server's answer.
 */
package com.Vellavio.mobile.homework.pointreadmodel.pointread.request;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiResponse;

/**
 * Tells the server that the student has read all task sentences of a homework.
 */
public class TaskSentenceRequest extends PointReadRequest {

    private final String studentId;
    private final String homeworkId;

    public TaskSentenceRequest(String studentId, String homeworkId) {
        this.studentId = studentId;
        this.homeworkId = homeworkId;
    }

    @Override
    public String getPath() {
        return "task_sentence/finish";
    }

    @Override
    public Class<? extends ApiResponse> getResponseClass() {
        return TaskSentenceResponse.class;
    }

    @Override
    protected void putParams(ApiParamMap params) {
        // Both ids go out as form fields; a null id is dropped, so the server receives the request
        // without it.
        put(params, "student_id", studentId);
        put(params, "homework_id", homeworkId);
    }
}
