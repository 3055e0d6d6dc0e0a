package com.Vellavio.mobile.homework.library.state;

/**
 * The states an activity reports to {@link ActivityStateManager}, and the record handed to its listeners.
 */
public final class ActivityStates {

    public static final int STATE_RESTART = 1;

    private ActivityStates() {
    }

    public static final class StateInfo {
        public final int state;
        public final String activityName;
        public final long time;

        public StateInfo(int state, String activityName, long time) {
            this.state = state;
            this.activityName = activityName;
            this.time = time;
        }

        @Override
        public String toString() {
            return activityName + "/" + state + "@" + time;
        }
    }
}
