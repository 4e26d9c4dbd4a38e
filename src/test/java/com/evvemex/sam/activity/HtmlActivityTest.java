/*
 * Robolectric tests of the reader screen opened from a launcher row. They cover the toolbar title
 * and page counter, the HTML loaded into the shown page's WebView, wrap-around on the previous and
 * next buttons, and the pager's extra pages at both ends. Every test goes through openRow, which
 * ShareAdsAndAnalyticsTest also calls. The three asset pages appear as counters 1/3 to 3/3.
 */
package com.evvemex.sam.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.evvemex.sam.R;
import com.evvemex.sam.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HtmlActivityTest {

    /** Taps a row of the launcher screen and starts the activity that the tap asked for. */
    static HtmlActivity openRow(int row) {
        Activity preview = Start.launch();
        RecyclerView list = preview.findViewById(R.id.recyclerView);
        // getChildAt counts laid-out children, so it matches the row index only while all rows are
        // on screen and unscrolled.
        list.getChildAt(row).performClick();
        // Under Robolectric the tap only records the intent it asked to start. Building from that
        // intent gives the activity exactly the extras the tap put in.
        HtmlActivity activity = Robolectric.buildActivity(HtmlActivity.class, shadowOf(preview).getNextStartedActivity()).setup().get();
        Start.settle();
        return activity;
    }

    private static void assertShows(HtmlActivity activity, String title, String counter) {
        assertEquals(title, text(activity.findViewById(R.id.tool_bar)));
        assertEquals(counter, text(activity.findViewById(R.id.tool_bar_bottom)));
    }

    private static String text(View toolbar) {
        // Both toolbars contain a toolbar_title view, so the lookup is scoped to the given toolbar
        // first.
        return ((TextView) toolbar.findViewById(R.id.toolbar_title)).getText().toString();
    }

    private static String loadedHtml(View page) {
        // Throws a NullPointerException if the WebView was never loaded through
        // loadDataWithBaseURL.
        return shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void tappedRowOpensAtItsPageWithImagesFromTheAssetFolder() {
        HtmlActivity activity = openRow(1);
        assertShows(activity, "A Page With a Picture", "2/3");
        ViewPager pager = activity.findViewById(R.id.vp);
        // Row 1 maps to pager item 2, because item 0 is an extra page ahead of the first real one.
        // The counter shows the real index plus one, so it reads 2/3.
        assertEquals(2, pager.getCurrentItem());
        View shown = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The pager keeps neighbouring pages as children too. The shown page is the child
            // whose left edge equals the current scroll offset.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                shown = pager.getChildAt(i);
            }
        }
        String html = loadedHtml(shown);
        assertTrue(html, html.contains("<h1>A Page With a Picture</h1>"));
        assertTrue(html, html.contains("<img src=\"file:///android_asset/mainfolder/star.png\""));
        // Checks that an image URL that is already absolute is not joined to the folder path a
        // second time.
        assertFalse(html, html.contains("mainfolder/file:"));
    }

    @Test
    public void openingTheThirdPageShowsIt() {
        assertShows(openRow(2), "page3", "3/3");
    }

    @Test
    public void nextAndPreviousWrapAtBothEnds() {
        HtmlActivity activity = openRow(0);
        View previous = activity.findViewById(R.id.tool_bar_bottom).findViewById(R.id.btnActionLeft);
        View next = activity.findViewById(R.id.tool_bar_bottom).findViewById(R.id.btnActionRight);
        // From page 1, previous wraps to page 3. Next from page 3 wraps back to page 1.
        previous.performClick();
        assertShows(activity, "page3", "3/3");
        next.performClick();
        assertShows(activity, "The First Page", "1/3");
        next.performClick();
        assertShows(activity, "A Page With a Picture", "2/3");
        previous.performClick();
        assertShows(activity, "The First Page", "1/3");
    }

    @Test
    public void extraPagesShowTheWrappedFileAndJumpToIt() {
        HtmlActivity activity = openRow(0);
        ViewPager pager = activity.findViewById(R.id.vp);
        // Item 0 mirrors the last file and item 4, after the three real pages, mirrors the first.
        assertTrue(loadedHtml((View) pager.getAdapter().instantiateItem(pager, 0)).contains("no heading"));
        assertTrue(loadedHtml((View) pager.getAdapter().instantiateItem(pager, 4)).contains("The First Page"));

        // Landing on an extra page moves the pager at once to the real page it mirrors: 0 goes to
        // 3 (the last page) and 4 goes to 1 (the first), which lets swiping loop.
        pager.setCurrentItem(0);
        assertEquals(3, pager.getCurrentItem());
        assertShows(activity, "page3", "3/3");
        pager.setCurrentItem(4);
        assertEquals(1, pager.getCurrentItem());
        assertShows(activity, "The First Page", "1/3");
    }
}
