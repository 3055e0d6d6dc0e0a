package com.Vellavio.mobile.homework.primary.view.custom;

/**
 * Told when the pupil wants to add pictures to a card question's answer.
 */
public interface CustomCardClickListener {
    void onPicSelected(int type, int index);
}
