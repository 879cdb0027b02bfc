package z2;

/** Stand-in for the ads SDK's initialization runnable. */
public final class f2_2 implements Runnable {
    public final g2_2 ads;

    public f2_2(g2_2 ads, int kind) {
        this.ads = ads;
    }

    @Override
    public void run() {
        ads.c();
    }
}
