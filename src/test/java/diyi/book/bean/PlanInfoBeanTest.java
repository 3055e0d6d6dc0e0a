/*
 * Checks that a PlanInfoBean survives a Java serialization round trip through an in-memory byte
 * stream and reads back equal to the original.
 */
package diyi.book.bean;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;

/** A study plan shown under the book travels whole as a serializable extra. */
public class PlanInfoBeanTest {

    @Test
    public void aPlanWithItsActionSurvivesSerialization() throws Exception {
        // The other arguments are null, so only the icon, title and JSON action are set. The
        // equality check relies on PlanInfoBean's equals, so the JsonObject action must come back
        // equal too.
        PlanInfoBean plan = new PlanInfoBean(null, "i.png", "Camp", null, null,
                JsonParser.parseString("{\"type\":\"web\",\"url\":\"u\"}").getAsJsonObject(), null);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(plan);
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            assertEquals(plan, in.readObject());
        }
    }
}
