/*
 * Writes a draft with a teacher, a subject and one tag to bytes with Java serialization, reads it
 * back and compares each part with equals. The draft and every object it holds must therefore be
 * Serializable. The asserts pass only as far as those classes' equals methods find the copies
 * equal.
 */
package com.sybelio.expandhomework.bean;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collections;

import org.junit.Test;

/** A teacher's question draft, with its teacher, subject and chosen tags, written whole as a Serializable. */
public class TaskDataSaveBeanTest {

    @Test
    public void aDraftWithItsSubjectAndTagsSurvivesSerialization() throws Exception {
        TaskDataSaveBean draft = new TaskDataSaveBean();
        draft.epTeacher = new EPTeacher("t1", "Ms Li", true);
        draft.epSubject = new EPSubject("MATH", "数学", true);
        draft.tagOneList = Collections.singletonList(new EPTagBean("7", "Fractions", false, 0));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(draft);
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            TaskDataSaveBean copy = (TaskDataSaveBean) in.readObject();
            assertEquals(draft.epTeacher, copy.epTeacher);
            assertEquals(draft.epSubject, copy.epSubject);
            // List equals compares element by element, so the one-item tag list passes when its
            // copy's single tag equals the original.
            assertEquals(draft.tagOneList, copy.tagOneList);
        }
    }
}
