/*
 * Finds the launcher activity in the manifest, starts it through Robolectric's full lifecycle,
 * then captures and reports what is on screen. The main looper is drained first so that posted
 * work, such as a dialog shown on start, has run. The capture draws the window and, if a dialog is
 * showing, a dimmed layer with the dialog centred on top. The same one or two views are then
 * walked for their texts.
 */
package com.Vellavio.mobile.homework.start;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * The start, not a test: launches the manifest's LAUNCHER activity under Robolectric as Android
 * would (Application first), writes target/start.png of the screen and prints the texts on it.
 * Run with: mvn -q -Pstart test
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Class<? extends Activity> launcher = Class.forName(launcherName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher).setup().get();
        // Runs tasks posted to the main thread during start-up, so that views or dialogs they add
        // exist before the capture.
        ShadowLooper.idleMainLooper();
        View screen = activity.getWindow().getDecorView();
        // Only the most recent dialog is considered, and only while it is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View top = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;

        // Bitmap.createBitmap rejects a zero width or height, so a window that was never laid out
        // still yields a 1×1 image.
        int width = Math.max(screen.getWidth(), 1);
        int height = Math.max(screen.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // White goes down first, so transparent parts of the window come out white in the PNG.
        canvas.drawColor(Color.WHITE);
        screen.draw(canvas);
        if (top != null) {
            // Dims the screen with black at alpha 0x99, about 60%, before the dialog is drawn over
            // it.
            canvas.drawColor(0x99000000);
            canvas.save();
            // Centres the dialog; for example, a 1080-wide screen with an 800-wide dialog shifts
            // it by 140. save and restore keep that shift from affecting later drawing.
            canvas.translate((width - top.getWidth()) / 2f, (height - top.getHeight()) / 2f);
            top.draw(canvas);
            canvas.restore();
        }
        // The path is relative, so it resolves against the working directory of the run.
        File png = new File("target/start.png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + launcher.getName() + ", screen written to " + png.getAbsolutePath());
        System.out.println("Texts on the screen:");
        printTexts(screen);
        if (top != null) {
            System.out.println("Texts of the dialog on top:");
            printTexts(top);
        }
    }

    /**
     * Walks the views depth-first. A view that is not VISIBLE is skipped along with its whole
     * subtree. Texts that are blank after trimming are left out, and the rest are printed
     * untrimmed with a two-space indent.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                System.out.println("  " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    /**
     * Reads src/main/AndroidManifest.xml relative to the working directory and returns the first
     * activity, in document order, that has a LAUNCHER category anywhere inside it. A name
     * starting with a dot gets the manifest package in front, so com.example with .Main gives
     * com.example.Main; any other name is used as it stands. If nothing matches, it throws.
     */
    private static String launcherName() throws Exception {
        Element manifest = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File("src/main/AndroidManifest.xml")).getDocumentElement();
        String pkg = manifest.getAttribute("package");
        NodeList activities = manifest.getElementsByTagName("activity");
        for (int i = 0; i < activities.getLength(); i++) {
            Element activity = (Element) activities.item(i);
            NodeList categories = activity.getElementsByTagName("category");
            for (int j = 0; j < categories.getLength(); j++) {
                if ("android.intent.category.LAUNCHER".equals(((Element) categories.item(j)).getAttribute("android:name"))) {
                    String name = activity.getAttribute("android:name");
                    return name.startsWith(".") ? pkg + name : name;
                }
            }
        }
        throw new IllegalStateException("the manifest names no LAUNCHER activity");
    }
}
