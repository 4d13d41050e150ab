// Part of the replacement for the com.obd.infrared library: the kinds of IR transmitter it knows.
package com.obd.infrared.transmit;

public enum TransmitterType {
    /** The phone's emitter behind android.hardware.ConsumerIrManager. */
    ConsumerIr,
    /** No emitter: nothing is sent. */
    None
}
