package com.Vellavio.mobile.homework.primary.view.custom;

import java.util.List;

/**
 * A view where the pupil answers one card question: it shows the question's options and keeps the
 * answers chosen in the given list.
 */
public interface ChoiceBinder {
    void setOptions(List<String> options, List<String> userChoices, boolean editable);
}
