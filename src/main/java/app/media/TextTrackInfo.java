/*
 * Pairs a text track's language with its index and converts both to and from an android Bundle.
 * Both directions use the keys "0" and "1", produced by Util.intToStringMaxRadix.
 */
package app.media;

import android.os.Bundle;

import androidx.media3.common.util.UnstableApi;

import androidx.media3.common.util.Util;
import androidx.media3.common.util.Assertions;

@UnstableApi
public final class TextTrackInfo implements Bundleable {
  public final String language;
  public final int trackIndex;

  public TextTrackInfo(String language, int trackIndex) {
    this.language = language;
    this.trackIndex = trackIndex;
  }

  private static final String FIELD_LANGUAGE = Util.intToStringMaxRadix(0);
  private static final String FIELD_TRACK_INDEX = Util.intToStringMaxRadix(1);

  public static TextTrackInfo fromBundle(Bundle bundle) {
    return new TextTrackInfo(
        Assertions.checkNotNull(bundle.getString(FIELD_LANGUAGE)), bundle.getInt(FIELD_TRACK_INDEX));
  }

  /**
   * Writes the same two keys that fromBundle reads, so the two round-trip.
   */
  public Bundle toBundle() {
    Bundle bundle = new Bundle();
    bundle.putString(FIELD_LANGUAGE, language);
    bundle.putInt(FIELD_TRACK_INDEX, trackIndex);
    return bundle;
  }
}
