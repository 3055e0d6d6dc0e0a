/*
 * Holds a list of book entries, each with category, grade, publisher, volume and type labels plus
 * the book itself. BookItem adds a Gson JsonObject action to the base book item. Its custom Java
 * serialization stores that action as JSON text under one persistent field.
 */
package diyi.book.bean;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalrorix.greendao.entity.BookListItem;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamField;
import java.io.Serializable;
import java.util.List;

public class DYBookList {

    public static class DYBookItem{
        public String book_category;
        public String grade_cn;
        public String publisher;
        public BookItem book;
        public String volume;
        public String type;
        public boolean volume_nofilter;


    }



    public static class BookItem extends BookListItem implements Serializable {
        public JsonObject action;

        /**
         * Declares actionJson as the only persistent field of this class, so its serialized form
         * holds just that string instead of the action object.
         */
        private static final ObjectStreamField[] serialPersistentFields = {
                new ObjectStreamField("actionJson", String.class)
        };

        private void writeObject(ObjectOutputStream out) throws IOException {
            ObjectOutputStream.PutField fields = out.putFields();
            // A null action is written as null, and readObject restores null without parsing.
            fields.put("actionJson", action == null ? null : action.toString());
            out.writeFields();
        }

        private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
            ObjectInputStream.GetField fields = in.readFields();
            String json = (String) fields.get("actionJson", null);
            // Non-null text is parsed back into a JsonObject; text that is not a JSON object makes
            // getAsJsonObject throw.
            action = json == null ? null : new JsonParser().parse(json).getAsJsonObject();
        }
    }



    public List<DYBookItem> list;


}
