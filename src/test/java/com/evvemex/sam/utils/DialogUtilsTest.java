/*
 * Tests DialogUtils' static progress and alert dialogs against a launched activity. Each new
 * dialog dismisses the one held in the static field before it, and the buttons call the listeners
 * passed in. No dialog is made for a non-activity context or a finishing activity. The dialogs
 * live in static fields that outlast a single test in the same JVM.
 */
package com.evvemex.sam.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvemex.sam.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogUtilsTest {
    /**
     * Names of the listeners that ran, in click order. JUnit creates a new instance for each test
     * method, so each test starts with an empty list.
     */
    private final List<String> clicks = new ArrayList<>();

    private DialogInterface.OnClickListener click(final String name) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                clicks.add(name);
            }
        };
    }

    @Test
    public void progressDialogReplacesTheShowingOneAndDismisses() {
        Activity activity = Start.launch();
        DialogUtils.showProgress(activity, "Loading");
        ProgressDialog first = DialogUtils.progressDialog;
        // Indeterminate and not cancelable, so back or an outside touch cannot dismiss it.
        assertTrue(first.isShowing() && first.isIndeterminate());
        assertFalse(shadowOf(first).isCancelable());
        assertEquals("Loading", shadowOf(first).getMessage().toString());

        DialogUtils.showProgress(activity, "Still loading");
        // A second showProgress dismisses the first dialog, so through this helper only one
        // progress dialog shows at a time.
        assertFalse(first.isShowing());
        assertTrue(DialogUtils.progressDialog.isShowing());
        DialogUtils.dismissProgressDialog();
        assertFalse(DialogUtils.progressDialog.isShowing());
    }

    @Test
    public void alertsShowTheirTextAndButtonsAndReplaceEachOther() {
        Activity activity = Start.launch();
        DialogUtils.alertDialog(activity, "Title", "Message", "OK", click("ok"), false);
        AlertDialog first = DialogUtils.alertDialog;
        assertTrue(first.isShowing());
        assertFalse(shadowOf(first).isCancelable());
        assertEquals("Message", ((TextView) first.findViewById(android.R.id.message)).getText().toString());
        // An icon is set even though the call passed none.
        assertNotNull(((ImageView) first.findViewById(android.R.id.icon)).getDrawable());
        // The one-button form leaves the negative button hidden.
        assertEquals(View.GONE, first.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        first.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog delivers button clicks through a posted message, so the looper must run
        // before clicks records them.
        Start.settle();

        DialogUtils.alertDialog(activity, "Title", "Replaced", "OK", click("ok"), true);
        AlertDialog replaced = DialogUtils.alertDialog;
        // The two-button form stores its dialog in the same field, so it also dismisses a
        // one-button alert.
        DialogUtils.alertDialog2Action(activity, "Title", "Second", "No", "Yes", click("no"), click("yes"), true);
        AlertDialog second = DialogUtils.alertDialog;
        assertFalse(replaced.isShowing());
        assertTrue(second.isShowing());
        assertTrue(shadowOf(second).isCancelable());
        // The first label goes on the negative button and the second on the positive. The
        // listeners follow the same order.
        assertEquals("No", second.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        second.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Start.settle();
        // "ok" comes from the first dialog and "no" from the negative button. The replaced dialog
        // was never clicked.
        assertEquals("[ok, no]", clicks.toString());
    }

    @Test
    public void nothingIsShownWithoutALiveActivity() {
        // Cleared because the static field may still hold a dialog from an earlier test.
        DialogUtils.alertDialog = null;
        // An application context is not an activity, so no dialog is made and the field stays
        // null.
        DialogUtils.alertDialog(RuntimeEnvironment.getApplication(), "Title", "Message", "OK", click("ok"), true);
        assertNull(DialogUtils.alertDialog);

        Activity activity = Start.launch();
        // A finishing activity is refused in the same way.
        activity.finish();
        DialogUtils.alertDialog2Action(activity, "Title", "Message", "No", "Yes", click("no"), click("yes"), true);
        assertNull(DialogUtils.alertDialog);
    }
}
