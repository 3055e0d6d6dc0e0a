/*
 * Holds a found match in two parts: data has the ticket id and the opponent to show, and pkData
 * has the rival, the session id and the questions with their time limit. The class and its nested
 * classes are Serializable. BreakData extends it with a confirm flag and a message.
 */
package com.sybelio.rapidcalculation.model;

import com.sybelio.rapidcalculation.data.PlayerInfo;
import com.sybelio.rapidcalculation.data.Question;

import java.io.Serializable;
import java.util.List;

/**
 * A match found with a PK card (answer of SearchAdversaryRequestWithId): the ticket and opponent
 * (data) and the questions to answer (pkData).
 */
public class PkTicketInfo implements Serializable {

    private Ticket data;
    private PkData pkData;

    public Ticket getData() {
        return data;
    }

    public PkData getPkData() {
        return pkData;
    }

    public static class Ticket implements Serializable {
        private String ticketId;
        private RankedAdversary adversary;

        public String getTicketId() {
            return ticketId;
        }

        public RankedAdversary getAdversary() {
            return adversary;
        }
    }

    public static class PkData implements Serializable {
        private PlayerInfo rival;
        private String sessionId;
        private List<Question> questions;
        /** seconds for each question */
        private int timeLimit;

        public PlayerInfo getRival() {
            return rival;
        }

        public String getSessionId() {
            return sessionId;
        }

        public List<Question> getQuestions() {
            return questions;
        }

        /**
         * The same limit applies to every question, and it is 0 when no value was set.
         */
        public int getTimeLimit() {
            return timeLimit;
        }
    }
}
