/*
 * Checks that the application Robolectric created from the manifest is the same object that
 * MyApplication.getInstance returns.
 */
package com.Vellavio.mobile.homework;

import static org.junit.Assert.assertSame;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApplicationStartTest {

    @Test
    public void theManifestsApplicationIsCreatedFirst() {
        assertSame(RuntimeEnvironment.getApplication(), MyApplication.getInstance());
    }
}
