// Stand-in for Fabric (io.fabric.sdk.android), which no registry serves.
package io.fabric.sdk.android;

/** A library that Fabric starts. */
public abstract class Kit {
}
