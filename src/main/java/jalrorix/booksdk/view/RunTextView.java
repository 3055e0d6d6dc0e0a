/*
 * Shows an int and counts it up or down with an animation. runWithAnimation reads the value on
 * screen, and an ObjectAnimator on the "number" property calls setNumber each frame, which stores
 * and displays the value. An optional listener is told when the count ends.
 */
package jalrorix.booksdk.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

import com.jalrorix.util.LogHelper;

import java.util.regex.Pattern;

public class RunTextView extends AppCompatTextView {
    private static final String TAG = "RunTextView";
    private AnimatorListenerAdapter listenerAdapter;
    private int number;
    private int duration = 1500;
    private final Pattern pattern = Pattern.compile("[0-9]*");

    public RunTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListenerAdapter(AnimatorListenerAdapter listenerAdapter) {
        this.listenerAdapter = listenerAdapter;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
        setText(String.format("%d", number));
    }

    public int getCurrentNumber() {
        int number = 0;
        try {
            // Only text held as a String of digits is parsed; anything else, including negative
            // numbers, gives 0. An empty string or a value beyond int range throws
            // NumberFormatException, which is logged and also gives 0.
            if (getText() instanceof String && pattern.matcher(getText()).matches()) {
                number = Integer.parseInt(getText().toString());
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            LogHelper.logError(TAG, null, "字符串转数字报错：" + e.toString() + "--" + getText());
        }
        return number;
    }

    public void runWithAnimation( int number) {
        int range = number;
        int currentNumber = getCurrentNumber();
        // The argument is an amount added to the shown value: with "40" on screen,
        // runWithAnimation(10) counts from 40 to 50 over duration ms, which is 1500 unless set.
        ObjectAnimator animator = ObjectAnimator.ofInt(this, "number", currentNumber, range + currentNumber);
        animator.setDuration(duration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator()); //TimeInterpolator
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (listenerAdapter != null) {
                    listenerAdapter.onAnimationEnd(animation);
                }
            }
        });
        animator.start();
    }
}
