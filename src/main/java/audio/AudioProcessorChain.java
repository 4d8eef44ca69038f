package audio;

import androidx.media3.common.audio.AudioProcessor;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.common.PlaybackParameters;

/** Chain of audio processors that can be applied to audio buffers. */
@UnstableApi
public interface AudioProcessorChain {

  /** Returns the list of audio {@link AudioProcessor}s that process audio in the chain. */
  AudioProcessor[] getAudioProcessors();

  /**
   * Applies the given playback parameters to the audio processing chain and returns the applied
   * parameters.
   */
  PlaybackParameters applyPlaybackParameters(PlaybackParameters playbackParameters);

  /**
   * Applies the given skip silence mode to the audio processing chain and returns whether the
   * silence mode has been applied.
   */
  boolean applySkipSilenceEnabled(boolean skipSilenceEnabled);
  
  /** 
   * Returns the duration corresponding to the {@code playoutDuration} in the input to the audio 
   * processing chain.
   */
  long getMediaDuration(long playoutDuration);

  /** Returns the number of output frames skipped since the playback parameters were applied. */
  long getSkippedOutputFrameCount();
}
