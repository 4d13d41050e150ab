/*
 * Steps through the candidate infrared code sets for a camera so the user can find the set the
 * camera answers to, and sets up a banner ad that falls back from Facebook to AdMob to StartApp.
 * Holding the power image posts the code_send runnable, which loads the entry at index - 1, sends
 * its "power" code and advances index once a second until it is released or reaches the last
 * entry. Releasing shows a yes/no panel; yes opens CAMERAREMOTEActivity with the chosen 0-based
 * index_no, no hides the panel so the user can keep searching. The 1-based index, remote_size and
 * the dialog flag are shared by the runnable and every listener, and the arrows are re-enabled or
 * greyed by a TextWatcher each time the counter label changes.
 */
package com.oblera.remotecontrolfortv.data;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.ConsumerIrManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.appevents.AppEventsLogger;
import com.oblera.remotecontrolfortv.R;
import com.oblera.remotecontrolfortv.Utils.AddOptimization;
import com.oblera.remotecontrolfortv.Utils.CommonUtilities;
import com.google.android.gms.ads.AdRequest;
import com.obd.infrared.InfraRed;
import com.obd.infrared.patterns.PatternAdapter;
import com.obd.infrared.patterns.PatternConverter;
import com.obd.infrared.patterns.PatternType;
import com.obd.infrared.transmit.TransmitterType;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CameraRemoteMatchActivity extends AppCompatActivity {

    /**
     * Slide-in and slide-out animations for the yes/no confirmation panel.
     */
    Animation bottomup, upbottom;
    TextView testbutton, layout_dailog_yes, layout_dailog_no;
    LinearLayout layout_dailog;
    PatternAdapter patternAdapter;
    private InfraRed infraRed;
    ImageView power, back, id_leftArrow, id_rightArrow;
    TextView header;
    /**
     * Entry of the loaded code list that was sent last; it is null until loadCurrentRemote
     * succeeds.
     */
    JSONObject currentRemote;
    Vibrator vibrator;
    /**
     * index_no is the 0-based entry last transmitted and is what the yes button passes on;
     * remote_size is the number of entries in the loaded list and stays 0 if loading fails.
     */
    int index_no, remote_size;
    /**
     * Created during activity construction on the main thread, so code_send always runs on the UI
     * thread and may touch views directly.
     */
    Handler code_handler = new Handler();

    /**
     * One scan step: shows the counter, vibrates, then transmits entry index - 1. For example,
     * with remote_size 3 and index 1, holding sends entries 0 and 1 a second apart, raising index
     * to 3; the next run sees index >= 3, stops posting, opens the panel and sends entry 2 with
     * index_no 2.
     */
    Runnable code_send = new Runnable() {
        @Override
        public void run() {
            testbutton.setText("Test buttons (" + index + "/" + remote_size + ")");
            vibrator.vibrate(100);
            // At the last entry index is not advanced and nothing is reposted, so the scan ends
            // there even if the button is still held.
            if (index >= remote_size) {
                code_handler.removeCallbacks(code_send);
                // Setting dialog blocks the arrows and the power touch handler until the no button
                // clears it.
                dialog = true;
                layout_dailog.startAnimation(bottomup);
                layout_dailog.setVisibility(View.VISIBLE);
                loadCurrentRemote(getIntent().getStringExtra("remote"), index - 1, index - 1);
                index_no = index - 1;
                try {
                    sendIRCode(currentRemote.getString("power"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                loadCurrentRemote(getIntent().getStringExtra("remote"), index - 1, index - 1);
                index_no = index - 1;
                try {
                    sendIRCode(currentRemote.getString("power"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                index++;
                // Reposting itself with a 1000 ms delay is what makes a held button repeat; the
                // touch handler's removeCallbacks breaks the chain.
                code_handler.postDelayed(code_send, 1000);
            }
        }
    };
    /**
     * True while the confirmation panel is shown; all listeners that change index check it first.
     */
    boolean dialog = false;
    /**
     * 1-based position shown in the label; the guards in the arrow handlers keep it between 1 and
     * remote_size.
     */
    int index = 1;

    /**
     * Loads a Facebook banner and adds it to adViewContainer when it loads. Any exception thrown
     * while building it is swallowed, so the screen simply shows no banner.
     */
    private void BannerAdd() {
        try {
            final RelativeLayout BannerContainer = (RelativeLayout) findViewById(R.id.adViewContainer);
            final AdView adView = new AdView(this,CommonUtilities.BG_BANNER_ON_HOME, AdSize.BANNER_HEIGHT_50);

            adView.setAdListener(new com.facebook.ads.AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // Falls back only when the failing ad is this banner's own placement id.
                    if (ad.getPlacementId().equals(""+CommonUtilities.BG_BANNER_ON_HOME))
                    {
                        try {
                            final com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(CameraRemoteMatchActivity.this);
                            adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
                            adView.setAdUnitId(CommonUtilities.AM_BANNER_ON_HOME);
                            AdRequest adRequest = new AdRequest.Builder()
                                    .addTestDevice(CommonUtilities.TestDeviceID).build();
                            adView.loadAd(adRequest);
                            adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    super.onAdLoaded();
                                    try {
                                        // Clearing first keeps only one banner in the container.
                                        BannerContainer.removeAllViews();
                                        BannerContainer.addView(adView);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onAdFailedToLoad(int i) {
                                    super.onAdFailedToLoad(i);
                                    // Final fallback: a StartApp banner added when AdMob also
                                    // fails.
                                    Banner startAppBanner = new Banner(CameraRemoteMatchActivity.this);
                                    BannerContainer.addView(startAppBanner);
                                }
                            });
                        }
                        catch (Exception ex)
                        {

                        }

                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    BannerContainer.addView(adView);

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            adView.loadAd();
        }
        catch (Exception ex)
        {

        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // StartApp must be initialised before its Banner or StartAppAd classes are used later in
        // this activity.
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
        setContentView(R.layout.activity_remote_match);
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);
        new AddOptimization(this);
        AddOptimization.loadADAudiounce();
        // Banner loading is asynchronous; its listeners add views later on the UI thread.
        BannerAdd();

        infraRed = new InfraRed(getApplication());
        TransmitterType transmitterType = infraRed.detect();
        // The adapter built later from transmitterType converts patterns for whichever transmitter
        // detect() found.
        infraRed.createTransmitter(transmitterType);
        header = (TextView) findViewById(R.id.header);

        header.setText(getIntent().getStringExtra("remote_name") + " Remote");
        TextView txt1 = (TextView) findViewById(R.id.txt1);
        txt1.setText("Point the remote at Camera and tap the button.");
        final ConsumerIrManager CIR = (ConsumerIrManager) getSystemService(Context.CONSUMER_IR_SERVICE);

        // ConsumerIrManager exists only from KitKat on, so older devices get the dialog without
        // calling hasIrEmitter. Setup below still runs while the dialog is open; pressing OK also
        // finishes the static SelectDSLRActivity instance so the user leaves both screens.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle("Device Not Supported");
            alertDialog.setMessage("Sorry! Your device not supported Infrared sensor for connecting remote");
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    SelectDSLRActivity.selectDSLRActivity.finish();
                    finish();
                }
            });
            alertDialog.show();
        } else {
            if (!CIR.hasIrEmitter()) {
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle("Device Not Supported");
                alertDialog.setMessage("Sorry! Your device not supported Infrared sensor for connecting remote");
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        SelectDSLRActivity.selectDSLRActivity.finish();
                        finish();
                    }
                });
                alertDialog.show();
            }
        }
        TextView txt2 = (TextView) findViewById(R.id.txt2);
        txt2.setText("Make sure Camera responds.");
        patternAdapter = new PatternAdapter(transmitterType);
        testbutton = (TextView) findViewById(R.id.testbutton);

        back = (ImageView) findViewById(R.id.id_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });
        power = (ImageView) findViewById(R.id.id_test_power);

        layout_dailog_yes = (TextView) findViewById(R.id.layout_dailog_yes);
        layout_dailog_no = (TextView) findViewById(R.id.layout_dailog_no);

        layout_dailog = (LinearLayout) findViewById(R.id.layout_dailog);
        layout_dailog.setVisibility(View.GONE);
        bottomup = AnimationUtils.loadAnimation(this, R.anim.app_bottom_up);
        upbottom = AnimationUtils.loadAnimation(this, R.anim.app_bottom_down);

        id_leftArrow = (ImageView) findViewById(R.id.id_leftArrow);
        id_rightArrow = (ImageView) findViewById(R.id.id_rightArrow);

        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        // Loads entry 0 only to learn remote_size for the label; nothing is sent yet.
        loadCurrentRemote(getIntent().getStringExtra("remote"), 0, 0);
        testbutton.setText("Test buttons (" + index + "/" + remote_size + ")");



        ImageView back = (ImageView) findViewById(R.id.id_back);
        back.setOnClickListener(new View.OnClickListener() {


            public void onClick(View view) {

                onBackPressed();

            }
        });

        // Opens AddTicketActivity only when the device reports an IR emitter, otherwise shows the
        // same not-supported dialog without closing any screen.
        ImageView more = (ImageView) findViewById(R.id.id_more);
        more.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {

                ConsumerIrManager CIR = (ConsumerIrManager) getSystemService(Context.CONSUMER_IR_SERVICE);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    AlertDialog alertDialog = new AlertDialog.Builder(CameraRemoteMatchActivity.this).create();
                    alertDialog.setTitle("Device Not Supported");
                    alertDialog.setMessage("Sorry! Your device not supported Infrared sensor for connecting remote");
                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();
                } else {
                    if (CIR.hasIrEmitter()) {
                        Intent intf = new Intent(CameraRemoteMatchActivity.this, AddTicketActivity.class);
                        startActivity(intf);
                    } else {
                        AlertDialog alertDialog = new AlertDialog.Builder(CameraRemoteMatchActivity.this).create();
                        alertDialog.setTitle("Device Not Supported");
                        alertDialog.setMessage("Sorry! Your device not supported Infrared sensor for connecting remote");
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    }
                }

            }
        });


        // Starting at index 1 the left arrow begins greyed; the right arrow is greyed when there
        // are no entries or only one.
        id_leftArrow.setClickable(false);
        id_leftArrow.setAlpha(0.5f);
        if (index == remote_size || remote_size == 0) {
            id_rightArrow.setClickable(false);
            id_rightArrow.setAlpha(0.5f);
        } else {
            id_rightArrow.setClickable(true);
            id_rightArrow.setAlpha(1.0f);
        }


        id_rightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Arrow moves only change which entry the next hold starts from; no code is sent
                // here.
                if (dialog == false) {
                    if (index < remote_size) {
                        index++;
                        testbutton.setText("Test buttons (" + index + "/" + remote_size + ")");
                    }
                }


            }
        });
        // Returning true consumes ACTION_DOWN, which is needed for the view to go on receiving
        // ACTION_UP and ACTION_CANCEL for the same gesture.
        power.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // holding the button cycles through the codes, releasing it asks for confirmation
                if (dialog == false) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // post rather than run directly, so the first code goes out on the
                            // next loop pass and a quick tap still sends one code.
                            code_handler.post(code_send);
                            break;

                        // Release stops the repeat and asks whether the camera responded to the
                        // last code sent, identified by index_no.
                        case MotionEvent.ACTION_UP:
                            code_handler.removeCallbacks(code_send);
                            dialog = true;
                            layout_dailog.startAnimation(bottomup);
                            layout_dailog.setVisibility(View.VISIBLE);
                            break;

                        // A cancelled gesture stops the scan without opening the panel.
                        case MotionEvent.ACTION_CANCEL:
                            code_handler.removeCallbacks(code_send);
                            break;
                    }
                }
                return true;
            }
        });

        layout_dailog_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The next screen gets the 0-based entry and a title with the 1-based number, e.g.
                // index_no 2 gives "<name> 3".
                Intent intf = new Intent(CameraRemoteMatchActivity.this, CAMERAREMOTEActivity.class);
                intf.putExtra("index", index_no);
                intf.putExtra("remote", getIntent().getStringExtra("remote"));
                intf.putExtra("remote_name", getIntent().getStringExtra("remote_name") + " " + (index_no + 1));
                startActivity(intf);
                // When Share.remote is set, the static instances of both selection screens are
                // closed as well, so back from the remote screen does not return to them.
                if (Share.remote == true) {
                    SelecActivity.selecActivity.finish();
                    SelectDSLRActivity.selectDSLRActivity.finish();
                }

                finish();
            }
        });

        layout_dailog_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Re-setting the label fires the TextWatcher, which refreshes both arrows for the
                // current index.
                testbutton.setText("Test buttons (" + index + "/" + remote_size + ")");
                layout_dailog.startAnimation(upbottom);
                layout_dailog.setVisibility(View.GONE);
                dialog = false;
                // Reaching the last entry without a match gives only a hint; index is not reset,
                // so a new hold starts from the last entry again.
                if (index == remote_size) {
                    Toast.makeText(CameraRemoteMatchActivity.this, "Set device proper to sensor", Toast.LENGTH_SHORT).show();
                }
            }
        });

        id_leftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (dialog == false) {
                    // Guard that keeps index from dropping below 1.
                    if (index != 1) {
                        index--;
                        testbutton.setText("Test buttons (" + index + "/" + remote_size + ")");
                    }
                }

            }
        });

        // Arrow state is driven entirely by label changes, so any code that changes index must
        // also set the label to keep the arrows in step.
        testbutton.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Left arrow is active whenever index is above 1.
                if (index == 1) {
                    id_leftArrow.setClickable(false);
                    id_leftArrow.setAlpha(0.5f);
                } else {
                    id_leftArrow.setClickable(true);
                    id_leftArrow.setAlpha(1.0f);
                }

                // Right arrow is greyed only when index equals remote_size exactly; with
                // remote_size 0 and index 1 it stays active, but the guard in its click handler
                // still blocks any move.
                if (index == remote_size) {
                    id_rightArrow.setClickable(false);
                    id_rightArrow.setAlpha(0.5f);
                } else {
                    id_rightArrow.setClickable(true);
                    id_rightArrow.setAlpha(1.0f);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Reads the code list for name from the "controls/" folder through Share twice, once to take
     * entry id and its object keyed by page as text, and once for the total count. The callers
     * pass the same value for id and page. On any failure both fields keep their previous values.
     */
    private void loadCurrentRemote(String name, int id, int page) {

        try {
            currentRemote = Share.getJSONObjectFromFile(
                    this, name, "controls/").getJSONObject(id).getJSONObject(String.valueOf(page));
            remote_size = Share.getJSONObjectFromFile(
                    this, name, "controls/").length();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {

        // super finishes the activity first; the StartApp calls then load an offerwall ad and show
        // whatever StartApp displays when back is pressed.
        super.onBackPressed();

        StartAppAd startAppAd = new StartAppAd(this);
        startAppAd.loadAd(StartAppAd.AdMode.OFFERWALL);
        StartAppAd.onBackPressed(this);


    }

    /**
     * Sends one code given as comma-separated decimals, the first being the carrier frequency and
     * the rest durations counted in carrier cycles. A code starting with "0000 " is taken as
     * Pronto hex and converted by Share first. For example, "38000,171,171,21,64" gives frequency
     * 38000 and pattern [171,171,21,64].
     */
    public void sendIRCode(String code) {
        try {
            if (code.startsWith("0000 ")) {
                code = Share.convertProntoHexStringToIntString(code);
            }
            String[] arr = code.split(",");
            List<String> numlist = new ArrayList<String>();
            for (int i = 0; i < arr.length; i++) {
                // Skips field 0 because it holds the frequency, not a duration.
                if (i != 0) {
                    numlist.add(arr[i]);
                }
            }
            // A non-numeric field throws NumberFormatException, caught below, so nothing is
            // transmitted for that code.
            int feq = Integer.parseInt(arr[0]);

            String[] arr2 = numlist.toArray(new String[numlist.size()]);
            int[] numbers = new int[arr2.length];
            for (int i = 0; i < arr2.length; i++) {
                numbers[i] = Integer.parseInt(arr2[i]);
            }
            // PatternType.Cycles tells the converter that the numbers are cycle counts to be
            // scaled by feq, not microseconds.
            PatternConverter patternConverter = new PatternConverter(PatternType.Cycles, feq, numbers);

            // The adapter turns the converted pattern into the form the detected transmitter
            // expects.
            infraRed.transmit(patternAdapter.createTransmitInfo(patternConverter));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        // Adds no behaviour; a scan in progress is not paused or resumed here.
        super.onResume();
    }

}
