package com.Vellavio.mobile.homework.primary.view.custom;

import java.util.List;

/**
 * A view that shows the right answers of one card question.
 */
public interface AnswerBinder {
    void showRightAnswers(List<String> options, List<String> rightOptions);
}
