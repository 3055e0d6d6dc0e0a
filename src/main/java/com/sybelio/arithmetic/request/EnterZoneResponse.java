package com.sybelio.arithmetic.request;

import com.sybelio.arithmetic.data.ArithExerciseData;
import com.sybelio.network.api.ApiResponse;

/**
 * Answer of EnterZoneRequest: the exercise to answer.
 */
public class EnterZoneResponse extends ApiResponse {

    private ArithExerciseData zoneInfo;

    public ArithExerciseData getZoneInfo() {
        return zoneInfo;
    }
}
