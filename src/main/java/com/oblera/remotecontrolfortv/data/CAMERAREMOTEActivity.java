/*
 * Shows one camera remote and sends its keys over infrared. onCreate starts the ad SDKs, detects
 * the phone's transmitter, builds a PatternAdapter for that same type and loads the code set
 * chosen by the "index" extra. onResume starts the transmitter and onDestroy stops it. A key tap
 * reaches onClick, which looks up the key's code by the button's tag and passes it to sendIRCode,
 * where it is parsed into a frequency and cycle counts and transmitted.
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
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.facebook.ads.AdSettings;
import com.facebook.appevents.AppEventsLogger;
import com.oblera.remotecontrolfortv.R;
import com.oblera.remotecontrolfortv.Utils.AddOptimization;
import com.oblera.remotecontrolfortv.Utils.CommonUtilities;
import com.obd.infrared.InfraRed;
import com.obd.infrared.patterns.PatternAdapter;
import com.obd.infrared.patterns.PatternConverter;
import com.obd.infrared.patterns.PatternType;
import com.obd.infrared.transmit.TransmitterType;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import org.json.JSONObject;

/**
 * Camera remote screen, opened by CameraRemoteMatchActivity with the extras index, remote and
 * remote_name. It loads code set index of the JSON asset under "controls/" and sends a key's code
 * when its button is tapped.
 */
public class CAMERAREMOTEActivity extends AppCompatActivity {
    Vibrator vibrator;
    /**
     * Stays null when the code file fails to load; onClick then fails inside its try.
     */
    JSONObject currentRemote = null;
    private InfraRed infraRed;
    PatternAdapter patternAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
        setContentView(R.layout.activity_cameraremote);

        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);

        // The constructor stores this screen in the static field that loadADAudiounce reads, so it
        // has to come first.
        new AddOptimization(this);
        AddOptimization.loadADAudiounce();

        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        infraRed = new InfraRed(getApplication());
        // The detected type is used both to create the transmitter and to build patternAdapter, so
        // patterns are shaped for the transmitter that sends them.
        TransmitterType transmitterType = infraRed.detect();
        infraRed.createTransmitter(transmitterType);
        patternAdapter = new PatternAdapter(transmitterType);

        ((TextView) findViewById(R.id.id_header)).setText(getIntent().getStringExtra("remote_name"));
        int index = getIntent().getIntExtra("index", 0);
        try {
            // Reads controls/<remote>.json, takes array element index and, inside it, the object
            // keyed by the same number as text: index 1 reads element 1's "1" object. A missing
            // file, element or key is caught and printed.
            currentRemote = Share.getJSONObjectFromFile(this, getIntent().getStringExtra("remote"), "controls/")
                    .getJSONObject(index).getJSONObject(String.valueOf(index));
        } catch (Exception e) {
            e.printStackTrace();
        }

        ImageView more = (ImageView) findViewById(R.id.id_more);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConsumerIrManager CIR = (ConsumerIrManager) getSystemService(Context.CONSUMER_IR_SERVICE);
                // The version check runs first, so hasIrEmitter is only called on KitKat or later;
                // with an emitter the ticket screen opens, otherwise a dialog explains.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && CIR.hasIrEmitter()) {
                    startActivity(new Intent(CAMERAREMOTEActivity.this, AddTicketActivity.class));
                } else {
                    AlertDialog dialog = new AlertDialog.Builder(CAMERAREMOTEActivity.this).create();
                    dialog.setTitle("Device Not Supported");
                    dialog.setMessage("Sorry! Your device not supported Infrared sensor for connecting remote");
                    dialog.setButton("OK", new DialogInterface.OnClickListener() {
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
    }

    /** Each button's tag names its code in currentRemote; a missing code only vibrates. */
    public void onClick(View v) {
        try {
            // Vibrates before the lookup; a null tag, a null currentRemote or a missing key throws
            // inside the try and stops there.
            vibrator.vibrate(100);
            sendIRCode(currentRemote.getString(v.getTag().toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        infraRed.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        infraRed.stop();
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first; the StartApp offerwall load and back-press call
        // follow it.
        super.onBackPressed();
        StartAppAd startAppAd = new StartAppAd(this);
        startAppAd.loadAd(StartAppAd.AdMode.OFFERWALL);
        StartAppAd.onBackPressed(this);
    }

    /** A Pronto hex code, or "frequency,cycles,cycles,..."; a code that does not parse is not sent. */
    public void sendIRCode(String irCode) {
        try {
            // Only a code starting with "0000 ", the space included, is treated as Pronto and
            // converted to the comma form first.
            if (irCode.startsWith("0000 ")) {
                irCode = Share.convertProntoHexStringToIntString(irCode);
            }
            String[] values = irCode.split(",");
            // values[0] is the frequency, so the cycles array is one shorter: "40000,96,24,48"
            // gives frequency 40000 and cycles {96, 24, 48}.
            int[] cycles = new int[values.length - 1];
            for (int i = 1; i < values.length; i++) {
                cycles[i - 1] = Integer.parseInt(values[i]);
            }
            // PatternType.Cycles marks the numbers as carrier cycles, not durations; a non-number
            // anywhere throws NumberFormatException before this call, so nothing is sent.
            infraRed.transmit(patternAdapter.createTransmitInfo(
                    new PatternConverter(PatternType.Cycles, Integer.parseInt(values[0]), cycles)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
