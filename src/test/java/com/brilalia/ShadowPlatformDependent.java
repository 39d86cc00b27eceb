package com.brilalia;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * RxJava's platform check, under Robolectric: it looks up android.os.Build$VERSION on the system class loader, where
 * the plain android-all jar of the build's class path fails natively (UnsatisfiedLinkError, not caught there). Here
 * its static fields keep their defaults: not Android, as on any JVM.
 */
@Implements(className = "rx.internal.util.PlatformDependent")
public class ShadowPlatformDependent {
    @Implementation
    protected static void __staticInitializer__() {
    }
}
