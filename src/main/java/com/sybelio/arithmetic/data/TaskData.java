/*
 * Holds the player's tasks as a list of task items, each with its title, description, coin and
 * energy reward, the reward id to claim, and whether it is finished and whether its reward was
 * claimed.
 */
package com.sybelio.arithmetic.data;

import java.util.List;

/**
 * The player's tasks.
 */
public class TaskData {

    private List<TaskItem> taskList;

    public List<TaskItem> getTaskList() {
        return taskList;
    }

    public static class TaskItem {
        private String title;
        private String description;
        private int coin;
        private int power;
        /** id of the reward to claim once the task is done */
        private String rewardId;
        /**
         * These are two separate flags, and nothing here ties claimed to finished.
         */
        private boolean finished;
        private boolean claimed;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public int getCoin() {
            return coin;
        }

        public int getPower() {
            return power;
        }

        public String getRewardId() {
            return rewardId;
        }

        public boolean isFinished() {
            return finished;
        }

        public boolean isClaimed() {
            return claimed;
        }
    }
}
