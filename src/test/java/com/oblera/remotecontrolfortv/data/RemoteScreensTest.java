/*
 * Opens each remote screen with an Intent carrying the remote id, its display name, an index and,
 * optionally, "main". The tests tap keys found by view tag and then read the carrier frequencies
 * and microsecond patterns collected by the object that setUp installs. Each screen opened without
 * "main" may add the remote to a list that TinyDB stores under Share.key_save_remote. The
 * saved-list screen reads that list and reopens a remote from it. The last test checks Share's
 * conversion of Pronto hex into a frequency and cycle counts.
 */
package com.oblera.remotecontrolfortv.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.oblera.remotecontrolfortv.R;
import com.startapp.android.publish.ads.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class RemoteScreensTest {
    private FakeIr ir;

    @Before
    public void setUp() {
        ir = FakeIr.install(true);
    }

    private static <T extends Activity> T open(Class<T> screen, String remote, String name, int index, boolean main) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("remote", remote).putExtra("remote_name", name).putExtra("index", index);
        if (main) {
            intent.putExtra("main", true);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void tap(Activity activity, String key) {
        // Searches the whole window by tag; a missing tag gives null and throws, so the key must
        // exist on that screen.
        activity.getWindow().getDecorView().findViewWithTag(key).performClick();
    }

    private static ArrayList<SaveRemoteModel> saved() {
        // Builds a new TinyDB on every call, so each read returns the list as it is stored at that
        // moment.
        return new TinyDB(RuntimeEnvironment.getApplication()).getAdListObject_SaveModel(Share.key_save_remote);
    }

    @Test
    public void dvdKeyVibratesAndSendsItsCodeInMicroseconds() {
        DVDREMOTEActivity dvd = open(DVDREMOTEActivity.class, "NEC", "NEC", 0, false);
        tap(dvd, "power");

        assertTrue(((ViewGroup) dvd.findViewById(R.id.adViewContainer)).getChildAt(0) instanceof Banner);
        // Each key press vibrates for 100 ms.
        assertEquals(100, shadowOf((Vibrator) dvd.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertEquals(1, ir.patterns.size());
        assertEquals(38000, (int) ir.frequencies.get(0));
        int[] pattern = ir.patterns.get(0);
        assertEquals(67, pattern.length);
        assertEquals(9000, pattern[0]);
        assertEquals(4500, pattern[1]);
        // 21 carrier periods at 38 kHz: 21,000,000 / 38000 = 552.6, truncated to 552 µs.
        assertEquals(21 * 1000000 / 38000, pattern[2]);
    }

    @Test
    public void projectorKeySendsItsProntoCode() {
        tap(open(PROREMOTEActivity.class, "NEC", "NEC 2", 1, false), "menu");

        // Pronto frequency word 006D: 1,000,000 / (109 x 0.241246) = 38028 Hz.
        assertEquals(38028, (int) ir.frequencies.get(0));
        int[] pattern = ir.patterns.get(0);
        assertEquals(68, pattern.length);
        // 342 cycles at 38028 Hz: 342,000,000 / 38028 = 8993 µs after integer division.
        assertEquals(342 * 1000000 / 38028, pattern[0]);
        assertEquals(1520 * 1000000 / 38028, pattern[67]);
    }

    @Test
    public void keyWithoutACodeSendsNothing() {
        DVDREMOTEActivity dvd = open(DVDREMOTEActivity.class, "NEC", "NEC", 0, false);
        // The view is never attached to the screen; onClick picks the key from the tag alone, and
        // NEC has no code for "volume".
        View volume = new View(dvd);
        volume.setTag("volume");
        dvd.onClick(volume);
        // No codes are known for the remote id "missing", so its power key sends nothing either.
        tap(open(PROREMOTEActivity.class, "missing", "missing 1", 0, false), "power");

        assertEquals(0, ir.patterns.size());
    }

    @Test
    public void openingRemotesRecordsEachOnce() {
        open(PROREMOTEActivity.class, "SIRC", "SIRC 3", 2, false);
        open(DVDREMOTEActivity.class, "NEC", "NEC 1", 0, false);
        open(PROREMOTEActivity.class, "SIRC", "SIRC 3", 2, false);
        open(DVDREMOTEActivity.class, "NEC", "NEC 1", 0, false);
        open(PROREMOTEActivity.class, "SIRC", "SIRC 1", 0, true);

        ArrayList<SaveRemoteModel> saved = saved();
        // Five opens leave two entries: reopening the same remote adds nothing, and an open
        // carrying "main" adds nothing.
        assertEquals(2, saved.size());
        // Entries keep the order of their first opening, and the projector screen files its remote
        // under "pro".
        assertEquals("pro", saved.get(0).getCatagory_name());
        assertEquals("SIRC", saved.get(0).getRemote_id());
        assertEquals(2, saved.get(0).getIndex());
        assertEquals("dvd", saved.get(1).getCatagory_name());
    }

    @Test
    public void savedRemoteReopensItsScreenWithoutRecordingAgain() {
        open(DVDREMOTEActivity.class, "SIRC", "SIRC", 0, false);
        open(PROREMOTEActivity.class, "NEC", "NEC 2", 1, false);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = home.findViewById(R.id.list_remote);
        assertEquals(2, list.getAdapter().getCount());

        // Position 1 is the second remote recorded, the projector's NEC 2.
        list.performItemClick(null, 1, 1);

        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(PROREMOTEActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("index", -1));
        assertEquals("NEC", started.getStringExtra("remote"));
        assertEquals("NEC 2", started.getStringExtra("remote_name"));
        // The reopen carries "main", so opening it again does not add it to the list a second
        // time.
        assertTrue(started.hasExtra("main"));

        home.findViewById(R.id.id_add).performClick();
        assertEquals(SelecActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cameraKeySendsItsCode() {
        tap(open(CAMERAREMOTEActivity.class, "SIRC", "SIRC 2", 1, false), "shutter");

        assertEquals(40000, (int) ir.frequencies.get(0));
        // 96 cycles at 40 kHz: 96,000,000 / 40000 = 2400 µs.
        assertEquals(2400, ir.patterns.get(0)[0]);
        // Opening the camera screen does not add the remote to the saved list.
        assertEquals(0, saved().size());
    }

    @Test
    public void prontoHexBecomesFrequencyAndCycles() {
        assertEquals("38028,342,171,21,64,21,1520",
                Share.convertProntoHexStringToIntString("0000 006D 0003 0000 0156 00AB 0015 0040 0015 05F0"));
        // Sony's 40 kHz carrier: frequency word 0067.
        assertArrayEquals(new String[]{"40244", "96", "24"},
                Share.convertProntoHexStringToIntString("0000 0067 0000 0001 0060 0018").split(","));
    }
}
