// Part of the replacement for the com.obd.infrared library: turns a code into what the transmitter
// takes. ConsumerIrManager, the only transmitter here, takes durations in microseconds.
package com.obd.infrared.patterns;

import com.obd.infrared.transmit.TransmitInfo;
import com.obd.infrared.transmit.TransmitterType;

public class PatternAdapter {
    public PatternAdapter(TransmitterType transmitterType) {
    }

    /** Each duration becomes cycles x 1,000,000 / frequency microseconds. */
    public TransmitInfo createTransmitInfo(PatternConverter converter) {
        int[] micros = new int[converter.cycles.length];
        for (int i = 0; i < micros.length; i++) {
            micros[i] = (int) (converter.cycles[i] * 1000000L / converter.frequency);
        }
        return new TransmitInfo(converter.frequency, micros);
    }
}
