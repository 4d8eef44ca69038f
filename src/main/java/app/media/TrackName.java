/*
 * Wraps a track's name string and converts it to and from an android Bundle under the key "0".
 */
package app.media;

import android.os.Bundle;

import androidx.media3.common.util.UnstableApi;

import androidx.media3.common.util.Util;
import androidx.media3.common.util.Assertions;

@UnstableApi
public final class TrackName {
  public final String name;

  public TrackName(String name) {
    this.name = name;
  }

  private static final String FIELD_NAME = Util.intToStringMaxRadix(0);

  public static TrackName fromBundle(Bundle bundle) {
    // Reading fails through checkNotNull when the bundle has no string under the key.
    return new TrackName(Assertions.checkNotNull(bundle.getString(FIELD_NAME)));
  }

  public Bundle toBundle() {
    Bundle bundle = new Bundle();
    // Uses the same key that fromBundle reads back.
    bundle.putString(FIELD_NAME, name);
    return bundle;
  }

}
