// Part of the replacement for the com.obd.infrared library: a code as the remote's data gives it.
package com.obd.infrared.patterns;

public class PatternConverter {
    final int frequency;
    final int[] cycles;

    /** The pattern's durations are in the unit that patternType names; only Cycles exists. */
    public PatternConverter(PatternType patternType, int frequency, int[] pattern) {
        this.frequency = frequency;
        this.cycles = pattern;
    }
}
