/*
 * Holds the player's task list as read-only data: TaskList wraps a list of TaskItem, and each item
 * carries its text, its reward counts, its rule sign and two flags. No setter or constructor sets
 * any field, so each keeps Java's default (null, 0 or false) unless it is filled from outside the
 * class.
 */
package com.sybelio.rapidcalculation.data;

import java.util.List;

/**
 * The player's tasks.
 */
public class TaskList {

    private List<TaskItem> tasks;

    /**
     * Returns the list itself, or null when it was never set; changing the returned list changes
     * this object's list.
     */
    public List<TaskItem> getTasks() {
        return tasks;
    }

    public static class TaskItem {
        private String title;
        private String description;
        private int coinCount;
        private int ticketCount;
        /** sign of the rule whose reward is claimed once the task is done */
        private String ruleSign;
        /**
         * finished and claimed are separate flags, so a task can be finished and not yet claimed.
         */
        private boolean finished;
        private boolean claimed;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public int getCoinCount() {
            return coinCount;
        }

        public int getTicketCount() {
            return ticketCount;
        }

        public String getRuleSign() {
            return ruleSign;
        }

        public boolean isFinished() {
            return finished;
        }

        public boolean isClaimed() {
            return claimed;
        }
    }
}
