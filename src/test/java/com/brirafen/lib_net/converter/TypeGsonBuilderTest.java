package com.brirafen.lib_net.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** The app's Gson reads an empty string in a boxed number field as null, as it does for primitive ones. */
public class TypeGsonBuilderTest {

    static class Answer {
        Integer count;
        Long id;
        int total;
    }

    @Test
    public void emptyBoxedNumbersReadAsNull() {
        Answer answer = TypeGsonBuilderKt.getGson().fromJson("{\"count\":\"\",\"id\":\"\",\"total\":\"3\"}", Answer.class);
        assertNull(answer.count);
        assertNull(answer.id);
        assertEquals(3, answer.total);
    }
}
