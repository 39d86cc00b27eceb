// Stand-in for Fabric (not served here): remembers the kits started for the app and logs each start.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Fabric {

    private static Fabric instance;

    private final List<Kit> kits = new ArrayList<>();

    private Fabric() {
    }

    public static synchronized Fabric with(Context context, Kit... kits) {
        if (instance == null) {
            instance = new Fabric();
        }
        instance.kits.addAll(Arrays.asList(kits));
        Log.i("Fabric", "started by " + context.getClass().getSimpleName() + " with kits " + instance.kits);
        return instance;
    }
}
