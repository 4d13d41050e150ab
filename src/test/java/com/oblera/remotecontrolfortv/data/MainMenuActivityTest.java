/*
 * Drives the main menu under Robolectric: each test builds a fresh MainMenuActivity, clicks a
 * button and reads the Intent it started, or the dialog it showed. The ad classes on the class
 * path answer every load with no ad, so the tests can check which fallback view fills each slot.
 * The static flag Share.remote is set by the Start and My Remotes buttons, so a test that reads it
 * must set it first. The paired screen and NetworkManager's online and offline answers are checked
 * as well.
 */
package com.oblera.remotecontrolfortv.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.oblera.remotecontrolfortv.R;
import com.startapp.android.publish.ads.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Method;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainMenuActivityTest {
    /**
     * Rebuilt in setUp for every test, so no clicks or started intents carry over between tests.
     */
    private MainMenuActivity menu;

    @Before
    public void setUp() throws Exception {
        // Glide keeps the first test's application for good; each test gets its own.
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        // tearDown is not public, so it needs setAccessible; invoke(null) works only because the
        // method is static.
        tearDown.setAccessible(true);
        tearDown.invoke(null);
        // setup() takes the activity through create, start and resume, and leaves it visible.
        menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
    }

    /**
     * Returns the next started Intent and removes it from the queue, or null when the click
     * started no activity.
     */
    private Intent click(int button) {
        menu.findViewById(button).performClick();
        return shadowOf(menu).getNextStartedActivity();
    }

    @Test
    public void startSearchesAndMyRemotesOpensTheSavedList() {
        // The label is the first child of the splash_start group, not the clicked view itself.
        assertEquals("Start", ((TextView) ((ViewGroup) menu.findViewById(R.id.splash_start)).getChildAt(0)).getText().toString());

        // Set to true first, so the assertFalse below proves that Start cleared it.
        Share.remote = true;
        assertEquals(SelecActivity.class.getName(), click(R.id.splash_start).getComponent().getClassName());
        assertFalse(Share.remote);

        assertEquals(MainActivity.class.getName(), click(R.id.splash_rate).getComponent().getClassName());
        assertTrue(Share.remote);
    }

    @Test
    public void freeAppAsksThenOpensItsStorePageAndMoreAppsTheDeveloperPage() {
        // Free App starts nothing at first; it only asks for confirmation.
        assertEquals(null, click(R.id.splash_free));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog hands its button click to the main looper, so the store page opens only after
        // idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.mobilenumber.locationfinder",
                shadowOf(menu).getNextStartedActivity().getDataString());

        assertTrue(click(R.id.splash_more).getDataString().startsWith("market://search?q=pub:"));
    }

    @Test
    public void withNoAdTheImageSlotTakesTheNativeFrame() throws InterruptedException {
        // setup() has run the ad SDKs' answers, posted to the main looper: no Facebook or AdMob
        // banner, so StartApp's; no native ad, so the image slot.
        assertTrue(((ViewGroup) menu.findViewById(R.id.adViewContainer)).getChildAt(0) instanceof Banner);
        // With no Facebook banner, its container stays hidden.
        assertEquals(View.GONE, menu.findViewById(R.id.BannerContainer).getVisibility());
        ImageView slot = menu.findViewById(R.id.iv_ntvads);
        assertEquals(View.VISIBLE, slot.getVisibility());
        // Glide decodes the slot's picture on its own threads and sets it on the main thread.
        for (int i = 0; i < 100 && slot.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertNotNull(slot.getDrawable());
    }

    @Test
    public void pairedScreenShowsItsMessage() {
        // Built on its own, separate from the menu screen.
        PairedActivity paired = Robolectric.buildActivity(PairedActivity.class).setup().get();
        View content = ((ViewGroup) paired.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(paired.getString(R.string.paired), ((TextView) content).getText().toString());
    }

    @Test
    public void networkCheckAnswersAndWarnsWhenOffline() {
        // Robolectric starts with a connected network, so both checks pass and no warning dialog
        // appears.
        assertTrue(NetworkManager.isInternetConnected(menu));
        assertTrue(NetworkManager.isInternetConnectedDailog(menu));
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

        ConnectivityManager connectivity = (ConnectivityManager) menu.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, both checks report offline, and the dialog variant also shows a
        // warning.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        assertFalse(NetworkManager.isInternetConnected(menu));
        assertFalse(NetworkManager.isInternetConnectedDailog(menu));
        assertEquals("Network Connection", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }
}
