/*
 * Implements the Bundleable marker and carries no state or methods.
 */
package app.media;

import androidx.media3.common.util.UnstableApi;

@UnstableApi
public final class EmptyBundleable implements Bundleable {
}
