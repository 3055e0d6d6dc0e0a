/*
 * Receives one frame of magnitudes per capture; AudioVisualizeView implements it.
 */
package jalrorix.booksdk.visualize;

public interface SpectrumListener {
    void onSpectrum(float[] data);
}
