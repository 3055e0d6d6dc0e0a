/*
 * Carries a single intercept flag, which its only constructor always sets.
 */
package jalrorix.booksdk.event;

public class VideoSlideEvent {
    public boolean intercept = false;

    public VideoSlideEvent(boolean intercept) {
        this.intercept = intercept;
    }
}
