package com.elrozo.virtual.client.ad;

import com.elrozo.virtual.client.ClientCore;

import java.lang.reflect.Constructor;

import app.boost.Reflect;

/**
 * Reflective handle on the Facebook SDK's com.facebook.ads.InterstitialAd. The SDK ships with the
 * app that runs in this process, not with ours, so the class is looked up in that app's class
 * loader when first used. Without the SDK every use throws.
 */
final class InterstitialAd {

    static final String CLASS_NAME = "com.facebook.ads.InterstitialAd";

    public static final Ctor ctor = new Ctor();
    public static final Call loadAd = new Call("loadAd");
    public static final Call show = new Call("show");

    private InterstitialAd() {
    }

    static final class Ctor {

        /** Creates an InterstitialAd from the constructor that takes these arguments. */
        public Object newInstance(Object... args) {
            try {
                Class<?> type = Class.forName(CLASS_NAME, true,
                        ClientCore.get().getCurrentApplication().getClassLoader());
                for (Constructor<?> constructor : type.getConstructors()) {
                    Class<?>[] params = constructor.getParameterTypes();
                    if (params.length == args.length && takes(params, args)) {
                        return constructor.newInstance(args);
                    }
                }
                throw new NoSuchMethodException(CLASS_NAME + ".<init>");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        private static boolean takes(Class<?>[] params, Object[] args) {
            for (int i = 0; i < params.length; i++) {
                if (args[i] != null && !params[i].isInstance(args[i])) {
                    return false;
                }
            }
            return true;
        }
    }

    static final class Call {
        private final String name;

        Call(String name) {
            this.name = name;
        }

        /** Calls the method on an InterstitialAd and returns its result. */
        public Object call(Object receiver, Object... args) {
            return Reflect.on(receiver).call(name, args).get();
        }
    }
}
