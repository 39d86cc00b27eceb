package com.brilalia;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host part: RxJava 1 asks the JVM's class loader, not the sandbox's, for android.os.Build to tell that it runs on
 * Android; under Robolectric it gets the sandbox's, as on a device it gets the one that holds the framework.
 */
@Implements(className = "rx.internal.util.PlatformDependent", isInAndroidSdk = false)
public class ShadowRxPlatformDependent {
    /**
     * Returns the loader that loaded this shadow, which under Robolectric is the sandbox's, so
     * android.os.Build is found there.
     */
    @Implementation
    protected static ClassLoader getSystemClassLoader() {
        return ShadowRxPlatformDependent.class.getClassLoader();
    }
}
