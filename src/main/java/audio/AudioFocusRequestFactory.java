package audio;

import android.media.AudioFocusRequest;

public final class AudioFocusRequestFactory {

	/**
     * Requires API Level 26
	 * @param focusGain	日后回调的聚焦变量标记，通常有
	 * {@link AudioManager#AUDIOFOCUS_GAIN}、
	 * {@link AudioManager#AUDIOFOCUS_GAIN_TRANSIENT}、
	 * {@link AudioManager#AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK}
	 * @return	AudioFocusRequest.Builder
     **/
    public static AudioFocusRequest.Builder newBuilder(int focusGain) {
    	// AudioFocusRequest exists only from API level 26, so callers must check the device level
    	// before calling this.
    	return new AudioFocusRequest.Builder(focusGain);
    }

}
