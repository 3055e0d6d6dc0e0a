package diyi.book.callback;

/**
 * Hears which position of a key grid was tapped.
 */
public interface ItemClickListener {
    void onItemClick(int position);
}
