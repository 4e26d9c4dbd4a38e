/*
 * Checks the launcher list's row labels, each taken from the page's heading or else from its file
 * name. Also checks how getFileName strips an extension.
 */
package com.evvemex.sam.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.evvemex.sam.R;
import com.evvemex.sam.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreviewActivityTest {

    @Test
    public void launcherListsEachPageUnderItsHeadingOrFileName() {
        PreviewActivity activity = (PreviewActivity) Start.launch();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        String[] expected = {"The First Page", "A Page With a Picture", "page3"};
        // All three rows fit on screen, so the child count equals the number of asset pages.
        assertEquals(expected.length, list.getChildCount());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], ((TextView) list.getChildAt(i).findViewById(R.id.txtName)).getText().toString());
        }
    }

    @Test
    public void fileNameDropsOnlyTheLastExtension() {
        // Called on a bare instance, so getFileName must not rely on the activity having been
        // created.
        PreviewActivity activity = new PreviewActivity();
        assertEquals("notes.v2", activity.getFileName("notes.v2.html"));
        // A name that is nothing but the extension gives null, not an empty string.
        assertNull(activity.getFileName(".html"));
    }
}
