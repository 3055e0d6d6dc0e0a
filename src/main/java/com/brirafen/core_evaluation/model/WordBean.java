/*
 * Pairs a word with its score. The word is fixed once constructed, while setScore can replace the
 * score afterwards.
 */
package com.brirafen.core_evaluation.model;

import java.io.Serializable;

/**
 * A word of an evaluated sentence with its score.
 */
public class WordBean implements Serializable {
    private String word;
    /**
     * The score is a whole number, and its range is not checked here.
     */
    private int score;

    public WordBean(String word, int score) {
        this.word = word;
        this.score = score;
    }

    public String getWord() {
        return word;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
