/*
 * Returns the ids assigned to newly created notes as a list of longs.
 */
package diyi.book.bean;

import java.util.List;

public class MarkNoteResponeData {
    public List<Long> create_ids;
}
