package com.oblera.remotecontrolfortv.data;

import android.content.Context;
import android.hardware.IConsumerIrService;
import android.os.IBinder;

import org.robolectric.shadows.ShadowServiceManager;

import java.util.ArrayList;
import java.util.List;

/** The phone's IR emitter for tests: published as the consumer IR service, it records each send. */
class FakeIr implements IConsumerIrService {
    private static final FakeIr INSTANCE = new FakeIr();

    private boolean emitter;
    final List<Integer> frequencies = new ArrayList<>();
    final List<int[]> patterns = new ArrayList<>();

    /** Publishes the emitter (its entry outlives a test, so each test sets it again) and clears the record. */
    static FakeIr install(boolean emitter) {
        INSTANCE.emitter = emitter;
        INSTANCE.frequencies.clear();
        INSTANCE.patterns.clear();
        ShadowServiceManager.addBinderService(Context.CONSUMER_IR_SERVICE, IConsumerIrService.class, INSTANCE);
        return INSTANCE;
    }

    @Override
    public boolean hasIrEmitter() {
        return emitter;
    }

    @Override
    public void transmit(String packageName, int carrierFrequency, int[] pattern) {
        frequencies.add(carrierFrequency);
        patterns.add(pattern);
    }

    @Override
    public int[] getCarrierFrequencies() {
        return new int[0];
    }

    @Override
    public IBinder asBinder() {
        return null;
    }
}
