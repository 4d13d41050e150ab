/*
 * Activity that acts as an infrared DVD remote: it reads the chosen remote from intent extras,
 * loads that remote's key-to-code map from a JSON file, and records the remote in a list stored
 * through TinyDB. When a button is tapped, onClick looks up the code under the button's tag and
 * hands it to sendIRCode. sendIRCode parses the code and builds a pattern with the PatternAdapter
 * set up for the detected transmitter, then sends it. The InfraRed instance is created in
 * onCreate, started in every onResume and stopped only in onDestroy. A banner ad is loaded
 * alongside, falling back from Facebook to AdMob to StartApp.
 */
package com.oblera.remotecontrolfortv.data;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.ConsumerIrManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.appevents.AppEventsLogger;
import com.oblera.remotecontrolfortv.R;
import com.oblera.remotecontrolfortv.Utils.AddOptimization;
import com.oblera.remotecontrolfortv.Utils.CommonUtilities;
import com.google.android.gms.ads.AdRequest;
import com.obd.infrared.InfraRed;
import com.obd.infrared.patterns.PatternAdapter;
import com.obd.infrared.patterns.PatternConverter;
import com.obd.infrared.patterns.PatternType;
import com.obd.infrared.transmit.TransmitInfo;
import com.obd.infrared.transmit.TransmitterType;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DVDREMOTEActivity extends AppCompatActivity
{
    Vibrator vibrator;
    private int counterFan = 0, counterMode = 0, counterSwing = 0, counterTemp = 24;
    TinyDB tinyDB;
    private InfraRed infraRed;
    /**
     * Stays null until loadCurrentRemote succeeds; while it is null, every key press throws inside
     * onClick's try and no code is sent.
     */
    JSONObject currentRemote = null;
    ArrayList<SaveRemoteModel> saveRemoteModelArrayList = new ArrayList<SaveRemoteModel>();
    ConsumerIrManager CIR;
    TextView id_header;
    /**
     * Taken from the "index" extra, defaulting to 0, and used both as the array position and as
     * the key name in loadCurrentRemote.
     */
    int index;
    boolean enabled = false;
    /**
     * Set while scanning the saved list; after the loop it is true only if an entry was replaced
     * or the list was empty.
     */
    boolean match = false;
    String remote_name;
    Boolean power = false;
    PatternAdapter patternAdapter;


    // Facebook banner, falling back to AdMob and then StartApp
    private void BannerAdd() {

        // Any exception while building the Facebook banner is swallowed, so the screen simply
        // shows no ad.
        try {


            final RelativeLayout BannerContainer = (RelativeLayout) findViewById(R.id.adViewContainer);
            // The Facebook view is added to the container only in onAdLoaded; until then the
            // container stays as it is.
            final com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, CommonUtilities.BG_BANNER_ON_HOME, com.facebook.ads.AdSize.BANNER_HEIGHT_50);

            // Set a listener to get notified on changes or when the user interact with the ad.
            adView.setAdListener(new com.facebook.ads.AdListener() {
                @Override
                public void onError(Ad ad, AdError adError)
                {
                    // The AdMob fallback runs only for errors from the home banner placement.
                    if (ad.getPlacementId().equals(CommonUtilities.BG_BANNER_ON_HOME + ""))
                    {
                        try {

                            final com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(DVDREMOTEActivity.this);
                            adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
                            adView.setAdUnitId(CommonUtilities.AM_BANNER_ON_HOME);
                            // The request is built with the test device ID from CommonUtilities
                            // registered.
                            AdRequest adRequest = new AdRequest.Builder().addTestDevice(CommonUtilities.TestDeviceID).build();
                            adView.loadAd(adRequest);

                            adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    super.onAdLoaded();
                                    try {
                                        // Clearing the container first means only the AdMob view
                                        // is shown once it loads.
                                        BannerContainer.removeAllViews();
                                        BannerContainer.addView(adView);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onAdFailedToLoad(int i) {
                                    super.onAdFailedToLoad(i);

                                    // If AdMob also fails, a StartApp banner is added as the last
                                    // fallback.
                                    Banner startAppBanner = new Banner(DVDREMOTEActivity.this);

                                    BannerContainer.addView(startAppBanner);
                                }
                            });

                        } catch (Exception e2) {
                        }
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Ad loaded callback
                    BannerContainer.addView(adView);
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                }
            });

            // Request an ad
            adView.loadAd();
        } catch (Exception e1) {
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // StartApp is initialised before any StartApp ad or banner is created, including the
        // back-press ad and the banner fallback.
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);

        setContentView(R.layout.activity_dvdremote);

        // The Facebook SDK is initialised before BannerAdd, which builds the Facebook AdView.
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);

        AddOptimization ad = new AddOptimization(this);
        ad.loadADAudiounce();
        BannerAdd();

        id_header = (TextView) findViewById(R.id.id_header);

        CIR = (ConsumerIrManager) getSystemService(Context.CONSUMER_IR_SERVICE);
        tinyDB = new TinyDB(this);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);


        // Instantiate the InfraRED library
        infraRed = new InfraRed(getApplication());

        // The detected transmitter type is used both to create the transmitter and to build
        // patternAdapter, so patterns are converted for the same hardware that sends them.
        TransmitterType transmitter =  infraRed.detect();
        infraRed.createTransmitter(transmitter);
        patternAdapter = new PatternAdapter(transmitter);

        // "remote_name" is the display name shown in the header and used to match saved entries;
        // "remote" is the JSON file name passed to loadCurrentRemote.
        id_header.setText(getIntent().getStringExtra("remote_name"));
        index = getIntent().getIntExtra("index", 0);
        remote_name = getIntent().getStringExtra("remote");

        ImageView back = (ImageView) findViewById(R.id.id_back);
        ImageView info =  (ImageView) findViewById(R.id.id_more);
        // On click listner for info button
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConsumerIrManager CIR = (ConsumerIrManager) getSystemService(Context.CONSUMER_IR_SERVICE);

                // Below KitKat the dialog is shown without checking for an emitter; from KitKat
                // on, AddTicketActivity opens only if hasIrEmitter reports an IR emitter.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    AlertDialog alertDialog = new AlertDialog.Builder(
                            DVDREMOTEActivity.this).create();

                    // Setting Dialog Title
                    alertDialog.setTitle("Device Not Supported");

                    // Setting Dialog Message
                    alertDialog.setMessage("Sorry! Your device not supported Infrared sensor for connecting remote");


                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    // Showing Alert Message
                    alertDialog.show();
                } else {
                    if (CIR.hasIrEmitter()) {
                        startActivity(new Intent(DVDREMOTEActivity.this, AddTicketActivity.class));
                    } else {
                        AlertDialog alertDialog = new AlertDialog.Builder(
                                DVDREMOTEActivity.this).create();

                        // Setting Dialog Title
                        alertDialog.setTitle("Device Not Supported");

                        // Setting Dialog Message
                        alertDialog.setMessage("Sorry! Your device not supported Infrared sensor for connecting remote");


                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                        // Showing Alert Message
                        alertDialog.show();
                    }
                }
            }
        });

        // On click listner for back button
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Passing index twice selects the array element at index and then its member whose name is
        // the same number as a string; for example, index 3 reads element 3's "3" object.
        loadCurrentRemote(remote_name, index, index);
        // When the "main" extra is present, the saved list is neither read nor written.
        if (!getIntent().hasExtra("main"))
        {
            saveRemoteModelArrayList = tinyDB.getAdListObject_SaveModel(Share.key_save_remote);

            if (saveRemoteModelArrayList.size() != 0) {
                // The loop stops at the first entry with the same company name (case-insensitive)
                // and index. That entry is replaced at the same position and the list is saved.
                // Example: with three entries and a match at i = 1, entry 1 is rewritten, match
                // becomes true, and no new entry is added.
                for (int i = 0; i < saveRemoteModelArrayList.size(); i++) {
                    SaveRemoteModel model1 = saveRemoteModelArrayList.get(i);
                    // An existing entry matches when its stored company name equals the
                    // "remote_name" extra (ignoring case) and its index is the same.
                    if (model1.getCompany_name().equalsIgnoreCase(getIntent().getStringExtra("remote_name")) && model1.getIndex()== index)
                    {
                        match = true;
                        saveRemoteModelArrayList.remove(i);
                        model1.setImageid(R.drawable.dvd);
                        model1.setIndex(index);
                        model1.setRemote_id(getIntent().getStringExtra("remote"));
                        model1.setCatagory_name("dvd");
                        model1.setCompany_name(getIntent().getStringExtra("remote_name"));
                        saveRemoteModelArrayList.add(i, model1);
                        tinyDB.putAdListObject(Share.key_save_remote, saveRemoteModelArrayList);
                        break;
                    }
                    else
                    {
                        // Each non-matching entry resets match, so after a full loop with no hit
                        // match is false and the block below appends a new entry.
                        match = false;

                    }

                }

            }
            else {
                // With an empty list the first entry is created here, and match is set true so the
                // append below does not add it a second time.
                match = true;
                SaveRemoteModel model1 = new SaveRemoteModel();
                model1.setCatagory_name("dvd");
                model1.setImageid(R.drawable.dvd);
                model1.setIndex(index);
                model1.setRemote_id(getIntent().getStringExtra("remote"));
                model1.setCompany_name(getIntent().getStringExtra("remote_name"));
                saveRemoteModelArrayList.add(model1);
                tinyDB.putAdListObject(Share.key_save_remote, saveRemoteModelArrayList);

            }
            // Reached with match false only when the list was non-empty and no entry matched; the
            // new remote goes at the end of the list.
            if (!match) {
                SaveRemoteModel model1 = new SaveRemoteModel();
                model1.setCatagory_name("dvd");
                model1.setImageid(R.drawable.dvd);
                model1.setIndex(index);
                model1.setRemote_id(getIntent().getStringExtra("remote"));
                model1.setCompany_name(getIntent().getStringExtra("remote_name"));
                saveRemoteModelArrayList.add(model1);
                tinyDB.putAdListObject(Share.key_save_remote, saveRemoteModelArrayList);

            }
        }
    }

    /**
     * Each tap vibrates for 100 ms, then sends the code stored under the view's tag. A missing
     * tag, a missing key or a null currentRemote throws, is caught and printed, and nothing is
     * sent.
     */
    public void onClick(View v) {

        try {
            vibrator.vibrate(100);

            // The view's tag is the key of the IR code in the current remote
            final JSONObject current_key_ir_pattern = currentRemote;

            sendIRCode(current_key_ir_pattern.getString(v.getTag().toString()));


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Share.getJSONObjectFromFile reads the file named by remote from the "cust/" location. The
     * element at index is taken from it, then that element's member named by key in decimal. On
     * any failure currentRemote keeps its previous value.
     */
    private void loadCurrentRemote(String remote, int index, int key) {
        try {
            currentRemote = Share.getJSONObjectFromFile(this, remote, "cust/").getJSONObject(index).getJSONObject(String.valueOf(key));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The transmitter is started again on every resume, while it is stopped only in onDestroy.
        infraRed.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        infraRed.stop();
    }


    @Override
    public void onBackPressed() {
        // The super call runs first, then a StartApp offerwall ad is loaded and StartApp's
        // back-press handling is invoked.
        super.onBackPressed();

        StartAppAd as = new StartAppAd(this);
        as.loadAd(StartAppAd.AdMode.OFFERWALL);


        StartAppAd.onBackPressed(this);

    }

    public void sendIRCode(String irCode) {

        try {

            // Codes beginning with "0000 " are treated as Pronto hex and converted by Share into
            // the comma-separated integer form parsed below.
            if (irCode.startsWith("0000 "))
            {
                irCode = Share.convertProntoHexStringToIntString(irCode);
            }

            // First value is the carrier frequency, the rest are the pattern cycles
            String irCode_array[] = irCode.split(",");

            List<String> numlist = new ArrayList<String>();
            for (int i = 0; i < irCode_array.length; i++) {
                if (i != 0) {
                    numlist.add(irCode_array[i]);
                }
            }
            // Integer.parseInt does not trim, so an empty or space-padded field throws
            // NumberFormatException; the outer catch prints it and nothing is transmitted.
            int Frequency = Integer.parseInt(irCode_array[0]);
            String[] mystringarray = numlist.toArray(new String[numlist.size()]);

            int[] numbers = new int[mystringarray.length];
            for (int i = 0; i<mystringarray.length; i++) {
                numbers[i] = Integer.parseInt(mystringarray[i]);
            }

            // PatternType.Cycles tells the converter that the values are cycle counts at Frequency
            // rather than time durations.
            PatternConverter pc =
                    new PatternConverter(PatternType.Cycles , Frequency , numbers);

            // Use adapter to create transmit pattern
            TransmitInfo ti = patternAdapter.createTransmitInfo(pc);

            infraRed.transmit(ti);


        } catch (Exception ex) {
            ex.printStackTrace();

        }

    }

}
