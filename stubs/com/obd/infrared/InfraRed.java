// Replacement for the com.obd.infrared library, which no registry serves: it drives the phone's own
// IR emitter through android.hardware.ConsumerIrManager.
package com.obd.infrared;

import android.content.Context;
import android.hardware.ConsumerIrManager;

import com.obd.infrared.transmit.TransmitInfo;
import com.obd.infrared.transmit.TransmitterType;

public class InfraRed {
    private final Context context;
    private ConsumerIrManager irManager;

    public InfraRed(Context context) {
        this.context = context;
    }

    /** ConsumerIr where the phone reports an IR emitter, else None. */
    public TransmitterType detect() {
        ConsumerIrManager manager = consumerIrManager();
        return manager != null && manager.hasIrEmitter() ? TransmitterType.ConsumerIr : TransmitterType.None;
    }

    public void createTransmitter(TransmitterType transmitterType) {
        irManager = transmitterType == TransmitterType.ConsumerIr ? consumerIrManager() : null;
    }

    /** ConsumerIrManager needs no session, so there is nothing to open. */
    public void start() {
    }

    /** ConsumerIrManager needs no session, so there is nothing to close. */
    public void stop() {
    }

    /** Sends the pattern; with no transmitter nothing is sent. */
    public void transmit(TransmitInfo transmitInfo) {
        if (irManager != null) {
            irManager.transmit(transmitInfo.frequency, transmitInfo.pattern);
        }
    }

    private ConsumerIrManager consumerIrManager() {
        return (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
    }
}
