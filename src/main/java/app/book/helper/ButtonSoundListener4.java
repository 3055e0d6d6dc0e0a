package app.book.helper;

import android.view.View;

import jalrorix.booksdk.SoundPlayer;

/**
 * Plays the shared click sound. It has no other effect.
 */
public class ButtonSoundListener4 implements View.OnClickListener{

    final ComponentMoreHelper helper;

    public ButtonSoundListener4(ComponentMoreHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        SoundPlayer.getInstance().play("1_按钮点击、开关音效.mp3");
    }
}
