/*
 * Parses one JSON book entry with nested share, tool, button, tip and action objects into both
 * BookListItem and DYBookList.BookItem. Each object is written through Java serialization and read
 * back, and the Gson JSON of the original is compared with that of the copy.
 */
package com.jalrorix.greendao.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;

import diyi.book.bean.DYBookList;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;

/** A book item from the server, with its tools, buy button, tips and share text, written as a Serializable. */
public class BookListItemTest {

    /**
     * sdk_id is given as JSON null, and order_state does not appear in the entry at all.
     */
    private static final String BOOK = "{\"bookid\":\"b1\",\"sdk_id\":null,\"wxshare\":{\"title\":\"Share\"},"
            + "\"tool_list\":[{\"title\":\"Tool\",\"action\":{\"url\":\"u\"},\"tag\":{\"text\":\"new\"}}],"
            + "\"btn_pro\":{\"btn_action\":\"buy\"},"
            + "\"buy_tips\":{\"title\":\"Tip\",\"actions\":[{\"name\":\"a\",\"action\":{\"url\":\"v\"}}]},"
            + "\"action\":{\"command\":\"open\"}}";

    /**
     * Writes the object to an in-memory byte array with ObjectOutputStream and reads a new object
     * back from those bytes. Any nested value whose class is not Serializable makes writeObject
     * throw NotSerializableException, which fails the test.
     */
    @SuppressWarnings("unchecked")
    private static <T> T roundTrip(T item) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(item);
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            return (T) in.readObject();
        }
    }

    @Test
    public void anItemWithItsToolsAndShareSurvivesSerialization() throws Exception {
        BookListItem item = new Gson().fromJson(BOOK, BookListItem.class);

        BookListItem copy = roundTrip(item);

        // Comparing Gson output checks every field Gson writes, nested objects included, without
        // relying on the classes' equals.
        assertEquals(new Gson().toJson(item), new Gson().toJson(copy));
        assertNull(copy.sdk_id);
        // order_state is missing from the JSON, yet the copy holds "0" after parsing and the round
        // trip.
        assertEquals("0", copy.order_state);
    }

    @Test
    public void aBookListEntryKeepsItsToolsAndItsOwnAction() throws Exception {
        DYBookList.BookItem item = new Gson().fromJson(BOOK, DYBookList.BookItem.class);

        DYBookList.BookItem copy = roundTrip(item);

        assertEquals(new Gson().toJson(item), new Gson().toJson(copy));
    }
}
