/*
 * Carries only a page index and nothing about the download itself.
 */
package jalrorix.booksdk.event;

public class PageDownloadEvent {
    public int pageIndex; //要改变的页码

    public PageDownloadEvent(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
