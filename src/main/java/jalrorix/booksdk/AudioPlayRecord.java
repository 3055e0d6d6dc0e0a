package jalrorix.booksdk;

/**
 * What the reader stores (as JSON, per book) about the page last open, so audio playback can
 * resume there.
 */
public final class AudioPlayRecord {

    private AudioPlayRecord() {
    }

    public static class PageInfo {
        public int page_id;
        public String unit;
        public String unit_second;

        public PageInfo(int pageId, String unit, String unitSecond) {
            this.page_id = pageId;
            this.unit = unit;
            this.unit_second = unitSecond;
        }
    }
}
