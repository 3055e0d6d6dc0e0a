package core.book.curl;

/**
 * A page the page-curl transformer can curl: which side it is and how far it is uncurled (0 fully
 * curled away, 1 flat).
 */
public interface CurlPageView {
    void setState(boolean isForeground, float percent);
}
