package diyi.book.callback;

/**
 * Passed to an energy fetch by a caller that only wants the data fetched; when it is null the
 * fetched data is applied to the reader.
 */
public interface MarkerListener {
}
