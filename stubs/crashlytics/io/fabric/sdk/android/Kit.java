// Stand-in for Fabric's Kit (not served here): a tool that Fabric.with starts.
package io.fabric.sdk.android;

public abstract class Kit {
}
