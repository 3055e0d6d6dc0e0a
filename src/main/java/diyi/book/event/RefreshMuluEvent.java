package diyi.book.event;

/**
 * Posted when the reader closes, so the table of contents (目录) refreshes.
 */
public class RefreshMuluEvent {
}
