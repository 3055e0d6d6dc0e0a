package diyi.book.event;

/**
 * Posted after a purchase unlocks the book, so the views that show lock hints refresh them.
 */
public class LocakActionHint {
}
