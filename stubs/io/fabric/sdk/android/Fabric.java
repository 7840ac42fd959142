/*
 * Stand-in for the Twitter/Fabric SDK (a sign-in service, not served here): only what SMTwitter
 * calls, written from those calls.
 */
package io.fabric.sdk.android;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/** Keeps the kits it is given, one per class; a later kit of the same class replaces it. */
public class Fabric {
    private static final Map<Class<?>, Object> kits = new LinkedHashMap<>();

    public static synchronized void with(Context context, Object... given) {
        for (Object kit : given) {
            kits.put(kit.getClass(), kit);
        }
    }

    public static synchronized <T> T getKit(Class<T> type) {
        Object kit = kits.get(type);
        if (kit == null) {
            throw new IllegalStateException("Fabric has no " + type.getSimpleName() + " kit");
        }
        return type.cast(kit);
    }
}
