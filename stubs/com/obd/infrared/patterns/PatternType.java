// Part of the replacement for the com.obd.infrared library: the unit of a pattern's durations.
package com.obd.infrared.patterns;

public enum PatternType {
    /** Durations counted in periods of the carrier frequency. */
    Cycles
}
