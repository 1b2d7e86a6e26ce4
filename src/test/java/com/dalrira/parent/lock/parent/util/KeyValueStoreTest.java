package com.dalrira.parent.lock.parent.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The settings store: what one screen writes, the next start reads, also through a bare context as the splash screen does. */
@RunWith(RobolectricTestRunner.class)
public class KeyValueStoreTest {
    private Context context;

    @Before
    public void setUp() {
        context = ApplicationProvider.getApplicationContext();
        AppContext.init(context);
    }

    @Test
    public void valuesStayInThePreferencesFile() {
        assertFalse(KeyValueStore.getBoolean(context, "showed_set_permissions_require"));
        KeyValueStore.getInstance().putBoolean("showed_set_permissions_require", true);
        KeyValueStore.getInstance().putLong("pull_app_success_last_time", 42L);

        assertTrue(KeyValueStore.getBoolean(context, "showed_set_permissions_require"));
        assertEquals(42L, context.getSharedPreferences("key_value_store", Context.MODE_PRIVATE)
                .getLong("pull_app_success_last_time", 0L));
    }
}
