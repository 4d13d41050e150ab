/*
 * Shows a projector remote whose button codes come from a JSON asset, and sends those codes
 * through the infrared transmitter. onCreate sets up the ad SDKs and the banner, detects the
 * transmitter, and loads the selected remote's code object into currentRemote. Unless the "main"
 * extra is present, it also records the remote in the saved-remote list held by TinyDB. A button
 * press goes through onClick(View), which uses the view's tag as the key into currentRemote and
 * hands the code string to sendIRCode. The infrared object is started in onResume and stopped in
 * onDestroy, so codes are only sent between those two calls.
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

import org.json.JSONArray;
import org.json.JSONObject;

public class PROREMOTEActivity extends AppCompatActivity {
    Vibrator vibrator;
    private int counterFan = 0;
    private int counterMode = 0;
    private int counterSwing = 0;
    private int counterTemp = 24;
    TextView id_header;
    String remote_name;
    int index;

    /**
     * The key-to-code map for the selected remote, filled by loadCurrentRemote; it stays null if
     * that load fails, and every button press then ends in a caught exception.
     */
    JSONObject currentRemote = null;
    ConsumerIrManager CIR;
    boolean flag = false;

    private InfraRed infraRed;
    PatternAdapter patternAdapter;
    TinyDB tinyDB;
    /**
     * Ends onCreate true when an existing saved entry was updated or the first entry was created;
     * false means a new entry must be appended.
     */
    boolean match=false;
    ArrayList<SaveRemoteModel> saveRemoteModelArrayList=new ArrayList<>();
    Boolean power = false;

    /**
     * Tries a Facebook banner first, then an AdMob smart banner if the Facebook one fails, then a
     * StartApp banner if AdMob fails too; whichever banner loads is put into adViewContainer.
     */
    private void BannerAdd() {
        try {

            final RelativeLayout BannerContainer = (RelativeLayout) findViewById(R.id.adViewContainer);
            final AdView adView = new AdView(this, CommonUtilities.BG_BANNER_ON_HOME, AdSize.BANNER_HEIGHT_50);
            adView.setAdListener(new com.facebook.ads.AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {

                    // Prefixing "" turns the constant into a string, so the failed ad's placement
                    // id can be compared by value.
                    if (ad.getPlacementId().equals("" + CommonUtilities.BG_BANNER_ON_HOME)) {
                        try {
                            com.google.android.gms.ads.AdView mAdView = new com.google.android.gms.ads.AdView(PROREMOTEActivity.this);
                            mAdView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
                            mAdView.setAdUnitId(CommonUtilities.AM_BANNER_ON_HOME);
                            AdRequest adRequest = new AdRequest.Builder()
                                    .addTestDevice(CommonUtilities.TestDeviceID)
                                    .build();
                            mAdView.loadAd(adRequest);
                            mAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    super.onAdLoaded();
                                    try {
                                        // Clearing the container first stops the AdMob banner from
                                        // being stacked on top of any view already in it.
                                        BannerContainer.removeAllViews();
                                        BannerContainer.addView(mAdView);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onAdFailedToLoad(int i) {
                                    super.onAdFailedToLoad(i);
                                    Banner startAppBanner = new Banner(PROREMOTEActivity.this);
                                    BannerContainer.addView(startAppBanner);
                                }
                            });
                        } catch (Exception e) {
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
        } catch (Exception e) {
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppSDK.init(this,"YOUR_STARTAPP_APP_ID", false);
        setContentView(R.layout.activity_proremote);
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);

        new AddOptimization(PROREMOTEActivity.this);
        AddOptimization.loadADAudiounce();

        BannerAdd();

        id_header = (TextView) findViewById(R.id.id_header);


        CIR =(ConsumerIrManager) getSystemService(CONSUMER_IR_SERVICE);

        tinyDB=new TinyDB(this);
        vibrator=(Vibrator)getSystemService(this.VIBRATOR_SERVICE);

        // The pattern adapter is built for the same detected transmitter type that the transmitter
        // was created with, so the converted patterns suit that transmitter.
        infraRed  = new InfraRed(getApplication());
        TransmitterType transmitterType = infraRed.detect();
        infraRed.createTransmitter(transmitterType);
        patternAdapter = new PatternAdapter(transmitterType);

        id_header.setText(getIntent().getStringExtra("remote_name"));

        // The same index is used below both as the position in the JSON array and as the key
        // inside that element, and it defaults to 0 when the extra is absent.
        index=getIntent().getIntExtra("index",0);
        remote_name= getIntent().getStringExtra("remote");

        ImageView add = (ImageView) findViewById(R.id.id_more);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConsumerIrManager mCIR = (ConsumerIrManager) getSystemService(Context.CONSUMER_IR_SERVICE);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    AlertDialog dialog = new AlertDialog.Builder(
                            PROREMOTEActivity.this).create();
                    dialog.setTitle("Device Not Supported");
                    dialog.setMessage("Sorry! Your device not supported Infrared sensor for connecting remote");
                    dialog.setButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    dialog.show();
                } else if (mCIR.hasIrEmitter()) {
                    startActivity(new Intent(PROREMOTEActivity.this, AddTicketActivity.class));
                } else {
                    AlertDialog dialog = new AlertDialog.Builder(
                            PROREMOTEActivity.this).create();
                    dialog.setTitle("Device Not Supported");
                    dialog.setMessage("Sorry! Your device not supported Infrared sensor for connecting remote");
                    dialog.setButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    dialog.show();
                }
            }
        });

        ImageView back = (ImageView) findViewById(R.id.id_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // For example, an index of 2 reads array element 2 and then its member "2".
        loadCurrentRemote(remote_name, index,index);

        // The saved-remote list is only updated when the intent has no "main" extra.
        if(!getIntent().hasExtra("main")) {
            saveRemoteModelArrayList = tinyDB.getAdListObject_SaveModel(Share.key_save_remote);

            if (saveRemoteModelArrayList.size() != 0) {
                // Looks for an entry with the same company name (ignoring case) and the same
                // index; a match is replaced at the same position so the list order is kept, and
                // the loop stops at the first match.
                for (int i = 0; i < saveRemoteModelArrayList.size(); i++) {
                    SaveRemoteModel saveRemoteModel = saveRemoteModelArrayList.get(i);
                    if (saveRemoteModel.getCompany_name().equalsIgnoreCase(getIntent().getStringExtra("remote_name")) && saveRemoteModel.getIndex() == index) {
                        match = true;
                        saveRemoteModelArrayList.remove(i);
                        saveRemoteModel.setCatagory_name("pro");
                        saveRemoteModel.setImageid(R.drawable.projector);
                        saveRemoteModel.setRemote_id(getIntent().getStringExtra("remote"));
                        saveRemoteModel.setIndex(index);
                        saveRemoteModel.setCompany_name(getIntent().getStringExtra("remote_name"));
                        saveRemoteModelArrayList.add(i, saveRemoteModel);
                        tinyDB.putAdListObject(Share.key_save_remote, saveRemoteModelArrayList);
                        break;
                    } else {
                        // Reset on each non-matching entry, so after the loop match is true only
                        // if the break was reached.
                        match = false;
                    }
                }
            } else {
                // An empty list gets its first entry here, and match is set to true so the append
                // below is skipped.
                match = true;
                SaveRemoteModel saveRemoteModel = new SaveRemoteModel();
                saveRemoteModel.setCatagory_name("pro");
                saveRemoteModel.setImageid(R.drawable.projector);
                saveRemoteModel.setIndex(index);
                saveRemoteModel.setCompany_name(getIntent().getStringExtra("remote_name"));
                saveRemoteModel.setRemote_id(getIntent().getStringExtra("remote"));
                saveRemoteModelArrayList.add(saveRemoteModel);
                tinyDB.putAdListObject(Share.key_save_remote, saveRemoteModelArrayList);
            }

            // No existing entry matched, so the remote is appended to the end of the list and the
            // list is saved again.
            if (!match) {
                SaveRemoteModel saveRemoteModel = new SaveRemoteModel();
                saveRemoteModel.setCatagory_name("pro");
                saveRemoteModel.setIndex(index);
                saveRemoteModel.setImageid(R.drawable.projector);
                saveRemoteModel.setCompany_name(getIntent().getStringExtra("remote_name"));
                saveRemoteModel.setRemote_id(getIntent().getStringExtra("remote"));
                saveRemoteModelArrayList.add(saveRemoteModel);
                tinyDB.putAdListObject(Share.key_save_remote, saveRemoteModelArrayList);
            }
        }
    }
    /**
     * Vibrates for 100 ms and then sends the code stored under the view's tag. A missing tag, a
     * missing key or a null currentRemote throws, and the exception is caught and printed, so only
     * the vibration happens.
     */
    public void onClick(View v) {
        try {
            vibrator.vibrate(100);

            sendIRCode(currentRemote.getString(v.getTag().toString()));

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reads the JSON array from the remoteName file under "proj/", takes the element at position
     * device, and then takes that element's member named by the decimal form of remote.
     */
    private void loadCurrentRemote(String remoteName, int device, int remote) {
        try {
            JSONArray arr = Share.getJSONObjectFromFile(PROREMOTEActivity.this, remoteName,"proj/");
            JSONObject devIR = arr.getJSONObject(device);
            currentRemote = devIR.getJSONObject(String.valueOf(remote));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    protected void onResume() {
        super.onResume();
        infraRed.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        infraRed.stop();
    }

    /**
     * Accepts either a Pronto hex string, which must start with "0000 ", or a comma-separated list
     * whose first value is the carrier frequency. For example, "38000,342,171,21" gives feq 38000
     * and the numbers [342,171,21], and these are sent as cycle counts. Any value that is not an
     * integer throws NumberFormatException, which is caught, and nothing is transmitted.
     */
    public void sendIRCode(String irCode) {

        try {

            String pattern = "";
            if (irCode.startsWith("0000 ")) {
                // The converter's output is then parsed as the same comma list, with the frequency
                // first.
                pattern = Share.convertProntoHexStringToIntString(irCode);
            } else {
                pattern = irCode;
            }
            // first value is the carrier frequency, the rest is the pattern
            String str[] = pattern.split(",");

            List<String> numList = new ArrayList<String>();

            // Copies every element after the first, so the frequency is kept out of the duration
            // array.
            for (int i = 0; i < str.length; i++) {

                if (i == 0) {
                    continue;
                }
                numList.add(str[i]);
            }
            int feq = Integer.parseInt(str[0]);
            str = numList.toArray(new String[numList.size()]);
            int[] numbers = new int[str.length];

            for (int i = 0; i < str.length; i++) {
                numbers[i] = Integer.parseInt(str[i]);
            }
            // PatternType.Cycles marks each number as a count of carrier cycles rather than
            // microseconds.
            infraRed.transmit(patternAdapter.createTransmitInfo(new PatternConverter(PatternType.Cycles, feq, numbers)));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    @Override
    public void onBackPressed() {
        // The activity closes first; then a StartApp offerwall is loaded and StartApp's own
        // back-press handling runs.
        super.onBackPressed();
        StartAppAd startAppAd = new StartAppAd(this);
        startAppAd.loadAd(StartAppAd.AdMode.OFFERWALL);
        StartAppAd.onBackPressed(this);
    }
}
