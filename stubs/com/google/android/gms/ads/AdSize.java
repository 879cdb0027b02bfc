package com.google.android.gms.ads;

/** Stand-in for the ads SDK's AdSize: width and height in dp. */
public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);
    public final int width;
    public final int height;
    public boolean d;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
