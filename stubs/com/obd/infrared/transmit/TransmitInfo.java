// Part of the replacement for the com.obd.infrared library: what a transmitter sends.
package com.obd.infrared.transmit;

public class TransmitInfo {
    /** Carrier frequency in hertz. */
    public final int frequency;
    /** Alternating on and off durations in microseconds. */
    public final int[] pattern;

    public TransmitInfo(int frequency, int[] pattern) {
        this.frequency = frequency;
        this.pattern = pattern;
    }
}
