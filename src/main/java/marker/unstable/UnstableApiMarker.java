/*
 * An empty final class whose only content is the Media3 @UnstableApi annotation.
 */
package marker.unstable;

import androidx.media3.common.util.UnstableApi;

@UnstableApi
public final class UnstableApiMarker {
}
