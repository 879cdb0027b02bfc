package com.google.android.gms.internal.consent_sdk;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicReference;

/** Stand-in for the consent SDK's record of form request times. */
public final class a0_2 {
    public final AtomicReference<Queue<Long>> g = new AtomicReference<>(new ArrayDeque<>());
}
