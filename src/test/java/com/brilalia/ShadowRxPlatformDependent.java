package com.brilalia;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * RxJava 1's PlatformDependent reads android.os.Build$VERSION through the system class loader, where Robolectric's
 * android-all is not shadowed and fails on a native call; without its static initializer RxJava takes the platform as
 * plain Java (needs rx.internal.util instrumented).
 */
@Implements(className = "rx.internal.util.PlatformDependent")
public class ShadowRxPlatformDependent {
    @Implementation
    protected static void __staticInitializer__() {
    }
}
