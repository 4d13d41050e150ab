/*
 * Cycles through candidate projector power codes from a JSON file named by the "remote" intent
 * extra, sending each over infrared until the user confirms that the projector responded, then
 * opens the full remote for the chosen entry. Holding the power image posts code_send, which sends
 * one code per second and advances the 1-based index. Releasing it stops the cycle and shows a
 * yes/no panel. The arrows move index by hand, and a TextWatcher on the counter text re-derives
 * the arrow states. The dialog flag blocks arrows and power touches while the panel is shown, and
 * index_no carries the 0-based choice to the next screen.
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
import com.facebook.ads.AdListener;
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

public class PROJRemoteMatchActivity extends AppCompatActivity {

    //Facebook banner, falling back to AdMob and then StartApp
    private void BannerAdd() {
        try {
            // Declared final so the listener callbacks below can place whichever banner loads into
            // this same container.
            final RelativeLayout BannerContainer = (RelativeLayout) findViewById(R.id.adViewContainer);
            AdView adView = new AdView(PROJRemoteMatchActivity.this, CommonUtilities.BG_BANNER_ON_HOME, AdSize.BANNER_HEIGHT_50);
            adView.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {

                    // The fallback runs only for this placement, compared as strings by
                    // concatenating the id with an empty string.
                    if (ad.getPlacementId().equals("" + CommonUtilities.BG_BANNER_ON_HOME)) {

                        try {

                            final com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(PROJRemoteMatchActivity.this);
                            adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
                            adView.setAdUnitId(CommonUtilities.AM_BANNER_ON_HOME);
                            // Requests from the registered test device are marked as test traffic.
                            AdRequest adRequest = new AdRequest.Builder().addTestDevice(CommonUtilities.TestDeviceID).build();
                            adView.loadAd(adRequest);
                            adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    super.onAdLoaded();

                                    try {
                                        // Clearing first makes the AdMob view the only child of
                                        // the container.
                                        BannerContainer.removeAllViews();
                                        BannerContainer.addView(adView);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onAdFailedToLoad(int i) {

                                    super.onAdFailedToLoad(i);

                                    //Banner Add
                                    Banner startAppBanner = new Banner(PROJRemoteMatchActivity.this);
                                    // Reached when AdMob also fails; the StartApp banner is added
                                    // without clearing the container.
                                    BannerContainer.addView(startAppBanner);

                                }
                            });
                        } catch (Exception e) {

                        }

                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // On Facebook success the view is added straight away and the other networks
                    // are never tried.
                    BannerContainer.addView(adView);
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            // Loading is asynchronous; the listener above decides later what ends up in the
            // container.
            adView.loadAd();
        } catch (Exception f) {
}

    }





    /**
     * Created in onCreate with the detected transmitter type; sendIRCode transmits through it.
     */
    private InfraRed infraRed;
    /**
     * Built for the same transmitter type as infraRed, and turns cycle patterns into transmit info
     * for it.
     */
    PatternAdapter patternAdapter;
    /**
     * Replaced on each loadCurrentRemote call; only its "power" key is read here.
     */
    JSONObject currentRemote;
    /**
     * remote_size is the length of the JSON array, and index_no is the 0-based position of the
     * code most recently sent.
     */
    int remote_size, index_no;
    ImageView back, power, id_leftArrow, id_rightArrow;
    TextView testbutton, header, layout_dailog_yes, layout_dailog_no;
    Animation bottomup, upbottom;
    LinearLayout layout_dailog;
    Vibrator vibrator;
    /**
     * Created with the activity on the main thread, so code_send runs there and may touch views.
     */
    Handler code_handler = new Handler();
    /**
     * Each run updates the counter, vibrates for 100 ms and sends entry index-1, then either
     * reposts itself or stops at the last entry. With remote_size 3 and index 1, it sends entry 0
     * and sets index to 2, sends entry 1 a second later and sets index to 3, then takes the last
     * branch, sends entry 2 and opens the panel with index left at 3.
     */
    Runnable code_send = new Runnable() {
        @Override
        public void run() {
            // The text is set before index changes, so the counter names the code about to be
            // sent; the change also fires the TextWatcher that updates the arrows.
            testbutton.setText("Test buttons (" + index + "/" + remote_size + ")");
            vibrator.vibrate(100);
            if (index >= remote_size) {
                // Drops any pending repost so no further code follows once the last one is sent.
                code_handler.removeCallbacks(code_send);
                // Blocks arrow and power input until the No button clears it.
                dialog = true;
                layout_dailog.startAnimation(bottomup);
                layout_dailog.setVisibility(View.VISIBLE);
                // Converts the 1-based counter into the array position; the same value also
                // selects the key inside that entry.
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
                // Incremented only after sending, so the next run sends the following entry.
                index++;
                code_handler.postDelayed(code_send, 1000);
            }
        }
    };
    /**
     * True while the yes/no panel is showing; the touch and arrow listeners ignore input while it
     * is set.
     */
    boolean dialog = false;
    /**
     * 1-based counter; the arrows keep it between 1 and remote_size.
     */
    int index = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        //Ads
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);

        setContentView(R.layout.activity_remote_match);

        //Facebook
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);

        new AddOptimization(this);
        AddOptimization.loadADAudiounce();

        BannerAdd();



        ConsumerIrManager cirManager = (ConsumerIrManager) getSystemService(CONSUMER_IR_SERVICE);
        // The version check comes first, so hasIrEmitter is queried only on KitKat or later.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle("Device Not Supported");
            alertDialog.setMessage("Sorry! Your device not supported Infrared sensor for connecting remote");
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // OK also finishes the selection screen held in the static
                    // SelectPROJActivity.selectPROJActivity field, closing both screens.
                    SelectPROJActivity.selectPROJActivity.finish();
                    PROJRemoteMatchActivity.this.finish();
                }
            });


            alertDialog.show();
        } else if (!cirManager.hasIrEmitter()) {
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle("Device Not Supported");
            alertDialog.setMessage("Sorry! Your device not supported Infrared sensor for connecting remote");
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    SelectPROJActivity.selectPROJActivity.finish();
                    PROJRemoteMatchActivity.this.finish();
                }

            });


            alertDialog.show();
        }


        // show() does not block, so the setup below runs even while an unsupported-device dialog
        // is up.
        infraRed = new InfraRed(getApplication());
        // The detected type is passed to both createTransmitter and PatternAdapter, which keeps
        // the two consistent.
        TransmitterType transmitter = infraRed.detect();
        infraRed.createTransmitter(transmitter);
        header = (TextView) findViewById(R.id.header);
        header.setText(getIntent().getStringExtra("remote_name") + " Remote");
        TextView txt1 = (TextView) findViewById(R.id.txt1);
        txt1.setText("Point the remote at Projector and tap the button.");
        TextView txt2 = (TextView) findViewById(R.id.txt2);
        txt2.setText("Make sure Projector responds.");
        patternAdapter = new PatternAdapter(transmitter);
        testbutton = (TextView) findViewById(R.id.testbutton);
        back = (ImageView) findViewById(R.id.id_back);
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
        // Loads entry 0 so that remote_size is known before the counter text and arrow states are
        // set further down.
        loadCurrentRemote(getIntent().getStringExtra("remote"), 0, 0);
        ImageView back = (ImageView) findViewById(R.id.id_back);
        ImageView id_more = (ImageView) findViewById(R.id.id_more);
        // index starts at 1, so the left arrow starts disabled.
        id_leftArrow.setClickable(false);
        id_leftArrow.setAlpha(0.5f);

        id_rightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!dialog) {
                    // Caps index at remote_size; the setText call then lets the TextWatcher
                    // refresh both arrows.
                    if (index < remote_size) {
                        index++;
                        testbutton.setText("Test buttons (" + index + "/" + remote_size + ")");
                    }
                }
            }
        });
        id_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // AddTicketActivity opens only on KitKat or later with an IR emitter; otherwise a
                // dismiss-only dialog is shown and this screen stays open.
                final ConsumerIrManager irManager = (ConsumerIrManager) PROJRemoteMatchActivity.this.getSystemService(Context.CONSUMER_IR_SERVICE);

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    AlertDialog alertDialog = new AlertDialog.Builder(PROJRemoteMatchActivity.this).create();
                    alertDialog.setTitle("Device Not Supported");
                    alertDialog.setMessage("Sorry! Your device not supported Infrared sensor for connecting remote");
                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();
                        }
                    });


                    alertDialog.show();
                } else {

                    if (irManager.hasIrEmitter()) {
                        Intent intent = new Intent(PROJRemoteMatchActivity.this, AddTicketActivity.class);
                        startActivity(intent);


                    } else {
                        AlertDialog alertDialog = new AlertDialog.Builder(PROJRemoteMatchActivity.this).create();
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
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        testbutton.setText("Test buttons (" + index + "/" + remote_size + ")");
        // A remote_size of 0 (nothing loaded) or 1 leaves no next entry, so the right arrow is
        // disabled.
        if ((index == remote_size) || remote_size == 0) {
            id_rightArrow.setClickable(false);
            id_rightArrow.setAlpha(0.5f);
        } else {
            id_rightArrow.setClickable(true);
            id_rightArrow.setAlpha(1.0f);
        }
        // Pressing starts the cycle at once, releasing stops it and opens the panel, and a cancel
        // stops it without the panel. Returning true keeps delivering the UP event after DOWN.
        power.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (dialog == false) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // post runs the first send immediately instead of waiting a second.
                            code_handler.post(code_send);
                            break;
                        case MotionEvent.ACTION_UP:
                            code_handler.removeCallbacks(code_send);
                            // Releasing before the last entry opens the same panel that code_send
                            // opens at the end, with index_no naming the last code sent.
                            dialog = true;
                            layout_dailog.startAnimation(bottomup);
                            layout_dailog.setVisibility(View.VISIBLE);
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            code_handler.removeCallbacks(code_send);
                            break;
                        default:
                            break;
                    }
                }
                return true;
            }
        });

        layout_dailog_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the 0-based index_no and appends its 1-based number to the name, so an
                // index_no of 2 yields "<name> 3".
                Intent intent = new Intent(PROJRemoteMatchActivity.this, PROREMOTEActivity.class);
                intent.putExtra("index", index_no);
                intent.putExtra("remote", getIntent().getStringExtra("remote"));
                intent.putExtra("remote_name", getIntent().getStringExtra("remote_name") + " " + (index_no + 1));
                startActivity(intent);
                // Share.remote decides whether the earlier selection screens are finished as well.
                if (Share.remote) {
                    SelecActivity.selecActivity.finish();
                    SelectPROJActivity.selectPROJActivity.finish();
                }
                PROJRemoteMatchActivity.this.finish();
            }
        });
        layout_dailog_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // index is not reset, so the next hold resumes from the current position rather
                // than from 1.
                testbutton.setText("Test buttons (" + index + "/" + remote_size + ")");
                layout_dailog.startAnimation(upbottom);
                layout_dailog.setVisibility(View.GONE);
                dialog = false;
                // At the last entry there is nothing further to try, so a hint is shown instead.
                if (index == remote_size) {
                    Toast.makeText(PROJRemoteMatchActivity.this, "Set device proper to sensor", Toast.LENGTH_SHORT).show();
                }
            }
        });
        id_leftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!dialog) {
                    // Keeps index from dropping below 1.
                    if (index != 1) {
                        index--;
                        testbutton.setText("Test buttons (" + index + "/" + remote_size + ")");
                    }
                }
            }
        });
        // The arrow states are computed only here, so any change to index needs a matching setText
        // on the counter to refresh them.
        testbutton.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int text_count) {

                // At the first entry the left arrow is dimmed to half alpha and made unclickable.
                if (index == 1) {
                    id_leftArrow.setClickable(false);
                    id_leftArrow.setAlpha(0.5f);

                } else {
                    id_leftArrow.setClickable(true);
                    id_leftArrow.setAlpha(1.0f);
                }
                // At the last entry the right arrow is disabled the same way.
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
     * Reads the file from the "proj/" folder through Share, takes array element remote_make_index
     * and then the key String.valueOf(index_power) inside it; with 2 and 2 that is element 2, key
     * "2". Exceptions are printed, and fields not yet assigned keep their earlier values.
     */
    private void loadCurrentRemote(String json_name, int remote_make_index, int index_power) {
        try {
            currentRemote = Share.getJSONObjectFromFile(this, json_name, "proj/").getJSONObject(remote_make_index).getJSONObject(String.valueOf(index_power));
            // Reads the file a second time just to take the array length as remote_size.
            remote_size = Share.getJSONObjectFromFile(this, json_name, "proj/").length();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pronto hex strings (starting with "0000 ") are first converted through Share into a
     * comma-separated list. The first value is the carrier frequency and the rest are cycle
     * counts, so "38000,342,171,21" gives 38000 Hz and [342, 171, 21]. Any parse or transmit error
     * is printed and nothing is sent.
     */
    public void sendIRCode(String irCode) {
        try {
            if (irCode.startsWith("0000 ")) {
                irCode = Share.convertProntoHexStringToIntString(irCode);
            }

            // First value is the carrier frequency, the rest is the pattern
            String[] s = irCode.split(",");
            List<String> numlist = new ArrayList<String>();

            for (int i = 0; i < s.length; i++) {
                // Skips position 0, the frequency, so numlist holds only the pattern.
                if (i != 0) {
                    numlist.add(s[i]);
                }
            }

            int frequency = Integer.parseInt(s[0]);
            String[] sp = numlist.toArray(new String[numlist.size()]);
            int[] array = new int[sp.length];
            for (int i = 0; i < sp.length; i++) {
                array[i] = Integer.parseInt(sp[i]);
            }
            // PatternType.Cycles makes the converter read each value as a count of carrier cycles
            // at the given frequency.
            PatternConverter patternConverter = new PatternConverter(PatternType.Cycles, frequency, array);
            infraRed.transmit(patternAdapter.createTransmitInfo(patternConverter));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onBackPressed() {
        // The default handling runs first, then a StartApp offerwall is loaded and StartApp's own
        // back-press hook is called.
        super.onBackPressed();
        StartAppAd startAppAd = new StartAppAd(this);
        startAppAd.loadAd(StartAppAd.AdMode.OFFERWALL);
        StartAppAd.onBackPressed(this);
    }
}
