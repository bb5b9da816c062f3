// Stand-in for Fabric: not served by any registry; a kit does nothing.
package io.fabric.sdk.android;

public abstract class Kit {
}
