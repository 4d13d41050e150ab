/*
 * Drives the remote search through Robolectric, from SelecActivity's choices through the brand
 * lists into the match screens and on to remote and ticket screens. FakeIr acts as the phone's
 * emitter and records every pattern sent. The tests run the main looper by hand with idle and
 * idleFor, so timing while a button is held can be checked. FakeIr's single instance and the
 * static Share.remote are shared, so each test that depends on them sets them first.
 */
package com.oblera.remotecontrolfortv.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.oblera.remotecontrolfortv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FindRemoteTest {
    /** One NEC bit's space at the Pronto carrier: 21 cycles for a 0, 64 for a 1. */
    private static final int ZERO = 21 * 1000000 / 38028;
    /**
     * The expected values turn cycles into microseconds at 38028 Hz with integer division: ZERO is
     * 552 and ONE is 1682.
     */
    private static final int ONE = 64 * 1000000 / 38028;

    /**
     * Checks that the intent names the expected screen before building it, so a flow that opens
     * the wrong screen fails here; setup takes the activity through resume.
     */
    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Taps a brand in a brand list and returns the screen that it opens. */
    private static Intent pick(Activity brandList, String brand) {
        // BrandListActivity sets a bare ListView as its content, so it is the first child of the
        // content frame.
        ListView list = (ListView) ((ViewGroup) brandList.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i).equals(brand)) {
                // Items are file names without .json; a brand not in the folder clicks nothing,
                // and the null intent returned then fails in start.
                list.performItemClick(null, i, i);
            }
        }
        return shadowOf(brandList).getNextStartedActivity();
    }

    private static void touch(View view, int action) {
        // Down time, event time, x, y and meta state are all 0; only the action differs between
        // calls.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    private static String label(Activity match) {
        return ((TextView) match.findViewById(R.id.testbutton)).getText().toString();
    }

    @Test
    public void holdingPowerCyclesProjectorCodesAndYesOpensTheRemote() {
        // Emitter present and Share.remote true, the case in which Yes is expected to close the
        // whole search.
        FakeIr ir = FakeIr.install(true);
        Share.remote = true;
        SelecActivity chooser = Robolectric.buildActivity(SelecActivity.class).setup().get();
        chooser.findViewById(R.id.select_projector).performClick();
        SelectPROJActivity brands = start(SelectPROJActivity.class, shadowOf(chooser).getNextStartedActivity());
        PROJRemoteMatchActivity match = start(PROJRemoteMatchActivity.class, pick(brands, "NEC"));
        // The NEC projector file is expected to hold three code sets, shown from set 1.
        assertEquals("Test buttons (1/3)", label(match));

        View power = match.findViewById(R.id.id_test_power);
        touch(power, MotionEvent.ACTION_DOWN);
        // idle runs only what is due now, so exactly one set has gone out right after the press.
        shadowOf(Looper.getMainLooper()).idle();
        // Index 3 of a NEC pattern is the first bit's space, after the lead-in mark, lead-in space
        // and bit mark; NEC sends the least significant bit first.
        assertEquals(1, ir.patterns.size());
        // Set 1's device address 0x18 starts with a 0 bit, set 2's 0x19 with a 1 bit.
        assertEquals(ZERO, ir.patterns.get(0)[3]);
        // Another second of looper time with the button still held is expected to send the next
        // set.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, ir.patterns.size());
        assertEquals(ONE, ir.patterns.get(1)[3]);
        touch(power, MotionEvent.ACTION_UP);
        // Three seconds after release bring no third send, so cycling stops when the finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(2, ir.patterns.size());

        View panel = match.findViewById(R.id.layout_dailog);
        // Releasing is expected to show the yes/no panel; No hides it.
        assertEquals(View.VISIBLE, panel.getVisibility());
        match.findViewById(R.id.layout_dailog_no).performClick();
        assertEquals(View.GONE, panel.getVisibility());

        touch(power, MotionEvent.ACTION_DOWN);
        touch(power, MotionEvent.ACTION_UP);
        // Yes is expected to open the projector remote at index 1, zero-based, which the name
        // shows as "NEC 2", and to finish the match, brand and chooser screens.
        match.findViewById(R.id.layout_dailog_yes).performClick();
        Intent remote = shadowOf(match).getNextStartedActivity();
        assertEquals(PROREMOTEActivity.class.getName(), remote.getComponent().getClassName());
        assertEquals(1, remote.getIntExtra("index", -1));
        assertEquals("NEC", remote.getStringExtra("remote"));
        assertEquals("NEC 2", remote.getStringExtra("remote_name"));
        assertTrue(match.isFinishing() && brands.isFinishing() && chooser.isFinishing());
    }

    @Test
    public void arrowsStepThroughTheSetsAndStopAtTheEnds() {
        FakeIr.install(true);
        // Started without the brand list and with no index extra.
        PROJRemoteMatchActivity match = start(PROJRemoteMatchActivity.class,
                new Intent(Robolectric.buildActivity(Activity.class).get(), PROJRemoteMatchActivity.class)
                        .putExtra("remote", "SIRC").putExtra("remote_name", "SIRC"));
        View left = match.findViewById(R.id.id_leftArrow);
        View right = match.findViewById(R.id.id_rightArrow);

        left.performClick();
        assertEquals("Test buttons (1/3)", label(match));
        right.performClick();
        right.performClick();
        // Three rights from set 1 stop at 3/3, the last click having no effect, and the right
        // arrow is dimmed to half alpha.
        right.performClick();
        assertEquals("Test buttons (3/3)", label(match));
        assertEquals(0.5f, right.getAlpha(), 0f);
        // One step left leaves the end and restores full alpha.
        left.performClick();
        assertEquals("Test buttons (2/3)", label(match));
        assertEquals(1f, right.getAlpha(), 0f);
    }

    @Test
    public void cameraSearchGoesThroughItsBrandListToTheCameraRemote() {
        FakeIr ir = FakeIr.install(true);
        // With Share.remote false the test expects the chooser and brand list to stay open after
        // Yes.
        Share.remote = false;
        SelecActivity chooser = Robolectric.buildActivity(SelecActivity.class).setup().get();
        chooser.findViewById(R.id.select_camera).performClick();
        SelectDSLRActivity brands = start(SelectDSLRActivity.class, shadowOf(chooser).getNextStartedActivity());
        CameraRemoteMatchActivity match = start(CameraRemoteMatchActivity.class, pick(brands, "SIRC"));

        View power = match.findViewById(R.id.id_test_power);
        touch(power, MotionEvent.ACTION_DOWN);
        shadowOf(Looper.getMainLooper()).idle();
        touch(power, MotionEvent.ACTION_UP);
        // The SIRC camera file's first set is expected at a 40000 Hz carrier.
        assertEquals(40000, (int) ir.frequencies.get(0));
        match.findViewById(R.id.layout_dailog_yes).performClick();

        CAMERAREMOTEActivity remote = start(CAMERAREMOTEActivity.class, shadowOf(match).getNextStartedActivity());
        // The camera remote is expected to be titled with the brand and the one-based set number.
        assertEquals("SIRC 1", ((TextView) remote.findViewById(R.id.id_header)).getText().toString());
        assertFalse(chooser.isFinishing() || brands.isFinishing());
    }

    @Test
    public void withoutAnEmitterTheDeviceIsNotSupported() {
        // No emitter: the match screen is expected to report it as soon as it starts.
        FakeIr.install(false);
        CameraRemoteMatchActivity match = start(CameraRemoteMatchActivity.class,
                new Intent(Robolectric.buildActivity(Activity.class).get(), CameraRemoteMatchActivity.class)
                        .putExtra("remote", "NEC").putExtra("remote_name", "NEC"));
        assertEquals("Device Not Supported", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        ShadowAlertDialog.reset();
        match.findViewById(R.id.id_more).performClick();
        assertEquals("Device Not Supported", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // Without an emitter the more button shows the dialog again and opens nothing.
        assertNull(shadowOf(match).getNextStartedActivity());
    }

    @Test
    public void dvdBrandOpensItsRemoteAtTheFirstSet() {
        // No FakeIr is needed, as the DVD remote is only named in the intent, not started.
        SelecActivity chooser = Robolectric.buildActivity(SelecActivity.class).setup().get();
        chooser.findViewById(R.id.select_dvd).performClick();
        SelectDVDActivity brands = start(SelectDVDActivity.class, shadowOf(chooser).getNextStartedActivity());

        Intent remote = pick(brands, "SIRC");
        assertEquals(DVDREMOTEActivity.class.getName(), remote.getComponent().getClassName());
        assertEquals(0, remote.getIntExtra("index", -1));
        assertEquals("SIRC", remote.getStringExtra("remote"));
        assertEquals("SIRC", remote.getStringExtra("remote_name"));
    }

    @Test
    public void moreAsksForAMissingRemoteByEmail() {
        FakeIr.install(true);
        PROJRemoteMatchActivity match = start(PROJRemoteMatchActivity.class,
                new Intent(Robolectric.buildActivity(Activity.class).get(), PROJRemoteMatchActivity.class)
                        .putExtra("remote", "NEC").putExtra("remote_name", "NEC"));
        // With an emitter the more button is expected to open AddTicketActivity.
        match.findViewById(R.id.id_more).performClick();
        AddTicketActivity ticket = start(AddTicketActivity.class, shadowOf(match).getNextStartedActivity());

        ticket.findViewById(R.id.ticket_send).performClick();
        // Empty text only shows a toast and starts nothing.
        assertEquals("Enter the device's brand and model", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(ticket).getNextStartedActivity());

        ((TextView) ticket.findViewById(R.id.ticket_text)).setText("Acme PJ-100");
        ticket.findViewById(R.id.ticket_send).performClick();
        // The started intent is the chooser; the mail intent sits inside it under EXTRA_INTENT.
        Intent email = shadowOf(ticket).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertTrue(email.getDataString().startsWith("mailto:"));
        assertEquals("Acme PJ-100", email.getStringExtra(Intent.EXTRA_TEXT));
    }
}
