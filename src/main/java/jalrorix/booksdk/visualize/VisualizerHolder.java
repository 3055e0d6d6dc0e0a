/*
 * Package-private state shared by a view and its capture callback: bin count, Visualizer, weak
 * listener.
 */
package jalrorix.booksdk.visualize;

import android.media.audiofx.Visualizer;

import java.lang.ref.WeakReference;

public final class VisualizerHolder {
    int count;
    Visualizer visualizer;
    WeakReference<SpectrumListener> listener;
}
