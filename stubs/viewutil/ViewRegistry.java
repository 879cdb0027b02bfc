package viewutil;

import java.util.WeakHashMap;

/** Stand-in for androidx ViewCompat's map of view animators (also seen as o0.m0_2.a). */
public final class ViewRegistry {
    public static final WeakHashMap animatorMap = new WeakHashMap();
}
