/*
 * Declares an empty marker interface with no methods. TextTrackInfo and EmptyBundleable implement
 * it.
 */
package app.media;

import androidx.media3.common.util.UnstableApi;

@UnstableApi
public interface Bundleable {
}
