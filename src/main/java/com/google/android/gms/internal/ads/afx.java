package com.google.android.gms.internal.ads;

/**
 * One chunk of the bit-sliced circuit, run on the afv it was built with.
 */
interface afx {
    void a(byte[] input, byte[] output);
}
