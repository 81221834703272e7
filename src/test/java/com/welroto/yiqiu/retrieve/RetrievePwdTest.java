/*
 * Builds RetrievePwd and checks that its window shows the retrieval title text, which proves the
 * layout inflates and binds.
 */
package com.welroto.yiqiu.retrieve;

import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class RetrievePwdTest {
    @Test
    public void showsThePasswordRetrievalPage() {
        RetrievePwd a = Robolectric.buildActivity(RetrievePwd.class).setup().get();
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT collects views whose displayed text contains the string, across the
        // whole decor view.
        a.getWindow().getDecorView().findViewsWithText(found, "找回密码", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(found.size() > 0);
    }
}
