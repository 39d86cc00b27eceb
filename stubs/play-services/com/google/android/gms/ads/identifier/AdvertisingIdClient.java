// Stand-in for Google Play services' AdvertisingIdClient (not served here): there is no advertising id, so asking for it fails.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.io.IOException;

public class AdvertisingIdClient {

    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        // Unlike Play services, no main-thread check.
        throw new IOException("no advertising id: the advertising id service is not available here");
    }

    public static final class Info {

        private final String id;

        Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
