package com.welroto.yiqiu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Rule public Backend backend = new Backend();

    @Test
    public void splashOpensMainActivityWithDataAfterTwoSeconds() {
        Intent launch = new Intent().putExtra(AppConstants.dataKey, "msg-1");
        ActivityController<Welcome> welcome = Robolectric.buildActivity(Welcome.class, launch).setup();
        assertTrue(AppApplication.getInstance() == welcome.get().getApplication());
        Backend.waitFor(() -> shadowOf(welcome.get()).peekNextStartedActivity() != null);
        Intent next = shadowOf(welcome.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("msg-1", next.getStringExtra(AppConstants.dataKey));
        assertTrue(welcome.get().isFinishing());
    }
}
