package e3;

import java.util.concurrent.Executor;

/** Stand-in for the ads SDK's executors: both run the work at once on the calling thread. */
public final class b_2 {
    public static final Executor a = Runnable::run;
    public static final Executor b = Runnable::run;
}
