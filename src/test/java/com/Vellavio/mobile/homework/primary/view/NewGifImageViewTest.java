package com.Vellavio.mobile.homework.primary.view;

import static org.junit.Assert.assertEquals;

import com.Vellavio.mobile.homework.primary.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The popup's gif view: a gif file that is not there, or a resource that is no picture, leaves the view without a movie. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewGifImageViewTest {

    @Test
    public void aMissingGifFileIsNotPlayed() {
        NewGifImageView gif = new NewGifImageView(RuntimeEnvironment.getApplication());
        gif.playFile(new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.gif").getPath(), null);
        assertEquals(0, gif.getDuration());
    }

    @Test
    public void aResourceThatIsNoPictureIsNotPlayed() {
        NewGifImageView gif = new NewGifImageView(RuntimeEnvironment.getApplication());
        gif.loadResource(R.raw.beep, null);
        assertEquals(0, gif.getDuration());
    }
}
