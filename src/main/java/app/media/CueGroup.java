/*
 * Holds an immutable list of cues with a time in microseconds. EMPTY is a shared instance with no
 * cues at time 0.
 */
package app.media;

import androidx.media3.common.text.Cue;
import androidx.media3.common.util.UnstableApi;

import com.google.common.collect.ImmutableList;

import java.util.List;

import androidx.media3.common.util.Util;

public final class CueGroup {

  @UnstableApi
  public static final CueGroup EMPTY = new CueGroup(ImmutableList.of(), 0);

  public final ImmutableList<Cue> cues;

  @UnstableApi public final long timeUs;

  @UnstableApi
  public CueGroup(List<Cue> cues, long timeUs) {
    // ImmutableList.copyOf detaches the group from the caller's list, so later changes there are
    // not seen. It rejects null elements.
    this.cues = ImmutableList.copyOf(cues);
    this.timeUs = timeUs;
  }

  private static final String FIELD_CUES = Util.intToStringMaxRadix(0);
  private static final String FIELD_TIME_US = Util.intToStringMaxRadix(1);

}
