package com.brilalia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainSharedPreferencesTest {
    @Test
    public void longDefaultStaysNullUntilStored() {
        MainSharedPreferences preferences = new MainSharedPreferences(RuntimeEnvironment.getApplication());
        assertNull(preferences.getLong(MainSharedPreferences.PropertyKey.DEVICE_ID, null));
        preferences.putLong(MainSharedPreferences.PropertyKey.DEVICE_ID, 7L);
        assertEquals(Long.valueOf(7), preferences.getLong(MainSharedPreferences.PropertyKey.DEVICE_ID, null));
    }
}
