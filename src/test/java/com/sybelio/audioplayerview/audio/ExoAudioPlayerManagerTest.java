/*
 * Loads a two-item list into a fresh audio manager and calls playLast with no item current,
 * expecting index 1 and the second item's URL, the list's last.
 */
package com.sybelio.audioplayerview.audio;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Audio list job: "previous" before anything is current goes to the list's last item.
 */
@RunWith(RobolectricTestRunner.class)
public class ExoAudioPlayerManagerTest {

    private static AudioPlayerItemInfo audio(String title, String url) {
        // Only title and url vary between items; every other constructor argument is the same
        // fixed value.
        return new AudioPlayerItemInfo(title, url, 0, "", "img", null, null, false, "", "");
    }

    @Test
    public void previousWithNothingCurrentGoesToTheLastItem() {
        ArrayList<AudioPlayerItemInfo> list = new ArrayList<>();
        list.add(audio("Lesson 1", "https://media.example/lesson1.mp3"));
        list.add(audio("Lesson 2", "https://media.example/lesson2.mp3"));
        ExoAudioPlayerManager manager = new ExoAudioPlayerManager();
        manager.setAudioList2(list);

        manager.playLast();

        // With two items the last index is size minus one: 2 − 1 = 1.
        assertEquals(1, manager.getAudioIndex());
        assertEquals("https://media.example/lesson2.mp3", manager.getCurrentUrl());
    }
}
