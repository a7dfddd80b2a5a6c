package com.lordator.crb_new.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResetFristConfigTest {
    @Test
    public void putThenClearWipesTheFile() {
        ResetFristConfig config = new ResetFristConfig(RuntimeEnvironment.getApplication());
        config.put("Automatic_Login", "2026-12-01");
        assertEquals("2026-12-01", new ResetFristConfig(RuntimeEnvironment.getApplication()).get("Automatic_Login", ""));
        config.clear();
        assertEquals("none", config.get("Automatic_Login", "none"));
    }
}
