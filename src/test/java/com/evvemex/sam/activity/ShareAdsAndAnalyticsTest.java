/*
 * Robolectric tests that read the log lines written by the stubbed ad and analytics classes. From
 * them they check what the reader shares, which interstitial and search ads load and show, and
 * which screen views and events are reported. ShadowLog keeps every line written during a test, so
 * the expected lists include the launcher screen's lines as well as the reader's.
 */
package com.evvemex.sam.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evvemex.sam.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareAdsAndAnalyticsTest {

    /**
     * Returns one tag's messages in logging order, or an empty list when nothing was logged under
     * that tag.
     */
    private static List<String> logged(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void shareButtonOffersTheStoreLinkAndTracksIt() {
        HtmlActivity activity = HtmlActivityTest.openRow(0);
        // The share button is the top toolbar's right action. The bottom toolbar's right action is
        // next page.
        activity.findViewById(R.id.tool_bar).findViewById(R.id.btnActionRight).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share app by", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Sample Reader", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Sample Reader\n\nhttps://play.google.com/store/apps/details?id=com.evvemex.sam",
                send.getStringExtra(Intent.EXTRA_TEXT));
        List<String> hits = logged("Analytics");
        // The last Analytics line is the share event. It carries View Screen because the reader's
        // trackScreenView left that name on the tracker.
        assertEquals("{tid=UA-00000000-0, screen=View Screen, type=event, category=Book, action=Menu, label=Share App}",
                hits.get(hits.size() - 1));
    }

    @Test
    public void interstitialShowsOnResumeAndOnEveryThirdPageAndReloadsAfterClosing() {
        HtmlActivity activity = HtmlActivityTest.openRow(1);
        // Row 1 opens page 2 and next moves to page 3. That step produces the final "shown" below.
        activity.findViewById(R.id.tool_bar_bottom).findViewById(R.id.btnActionRight).performClick();

        // The stub logs the ad unit id, so each expected line ends with this string resource.
        String ad = activity.getString(R.string.interstitial_full_screen);
        List<String> expected = new ArrayList<>();
        // The list screen: loaded on create, shown on resume and reloaded; then the reader the same
        // way; then page 3 shows it once more.
        for (String step : Arrays.asList("loaded", "shown", "loaded", "loaded", "shown", "loaded", "shown", "loaded")) {
            expected.add(step + " " + ad);
        }
        // Every "shown" is followed by "loaded" because the stub reports the ad closed at once and
        // the app then loads the next one.
        assertEquals(expected, logged("InterstitialAd"));
        // Exactly one search ad request is made over the whole run.
        assertEquals(Arrays.asList("search ad requested"), logged("SearchAdView"));
    }

    @Test
    public void screensAndShownPagesAreTracked() {
        HtmlActivity activity = HtmlActivityTest.openRow(0);
        activity.findViewById(R.id.tool_bar_bottom).findViewById(R.id.btnActionRight).performClick();

        // The Reading event for the tapped page is logged under Preview Screen, so it is sent
        // before the reader sets its own screen name.
        assertEquals(Arrays.asList(
                "{tid=UA-00000000-0, screen=Preview Screen, type=screenview}",
                "{tid=UA-00000000-0, screen=Preview Screen, type=event, category=Book, action=Reading, label=The First Page}",
                "{tid=UA-00000000-0, screen=View Screen, type=screenview}",
                "{tid=UA-00000000-0, screen=View Screen, type=event, category=Book, action=Reading, label=A Page With a Picture}"),
                logged("Analytics"));
    }
}
