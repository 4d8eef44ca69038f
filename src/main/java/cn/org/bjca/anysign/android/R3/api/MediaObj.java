package cn.org.bjca.anysign.android.R3.api;

import android.content.Context;
import android.util.Base64;

import cn.org.bjca.anysign.util.FileUtils;

public class MediaObj extends DataObj{
	protected String mediaType = "audio";// 固定变量，仅限两个值：audio、video
	protected String mediaFormat = "mpeg4";// 固定变量，仅限三个值：mpeg4、3gp、wav
	/**
	 * In seconds; the default is 10, and the allowed range is 1 to RECORD_DURATION_LIMIT (50).
	 */
	protected int max_duration = 10;
	
	public final static String MEDIA_TYPE_AUDIO = "audio";
	public final static String MEDIA_TYPE_VIDEO = "video";

	public final static String MEDIA_FORMAT_MPEG4 = "mpeg4";
	public final static String MEDIA_FORMAT_3GP = "3gp";
	public final static String MEDIA_FORMAT_WAV = "wav";
	
	public final static int RECORD_DURATION_LIMIT = 50;

	protected MediaObj(int Cid, String Data,String Name, boolean nessesary,boolean encodeToDataGram) {
		super(Cid, Data,Name, nessesary,encodeToDataGram);
	}
	
	
	/**
	 * max duration of record
	 * 
	 * @param seconds
	 *            limit is RECORD_DURATION_LIMIT seconds
	 */
	public void setMaxDuration(int seconds) {
		// Values out of range, e.g. 0 or 51, are ignored and the previous value is kept.
		if (seconds > 0 && seconds <= RECORD_DURATION_LIMIT)
			max_duration = seconds;
	}

	public int getMaxDuration() {
		return max_duration;
	}

	/**
	 * loads the cached file as base64 data into this dataObj and deletes the file
	 * 
	 * @param context
	 *            context
	 * @param cacheFilename
	 *            the cache file name in cache dir
	 */
	protected void setMediaData(Context context, String cacheFilename) {
		byte[] buffer = FileUtils.readCacheBytes(context, cacheFilename,
				true);
		// If the read fails, Data keeps its earlier value. NO_WRAP gives a single line of base64
		// with no line breaks.
		if (null != buffer) {
			this.Data = new String(Base64.encode(buffer, Base64.NO_WRAP));
		}
	}

	/**
	 * return only 2 types: <b>audio</b> or <b>video</b>
	 * 
	 * @return MEDIA_TYPE_AUDIO or MEDIA_TYPE_VIDEO
	 */
	public String getMediaType() {
		return mediaType;
	}

	public String getMediaFormat() {
		return mediaFormat;
	}

	/**
	 * return true if type is audio
	 * 
	 * @return true if type is audio
	 */
	public boolean isAudioObj() {
		return MEDIA_TYPE_AUDIO.equals(mediaType);
	}

	/**
	 * return true if type is video
	 * 
	 * @return true if type is video
	 */
	public boolean isVideoObj() {
		return MEDIA_TYPE_VIDEO.equals(mediaType);
	}

	public boolean setMediaType(String mediaType) {
		// Accepts only the two exact, case-sensitive constants. Anything else, including null,
		// leaves the type unchanged and returns false.
		if (null != mediaType && (mediaType.equals(MEDIA_TYPE_AUDIO) || mediaType.equals(MEDIA_TYPE_VIDEO))) {
			
			this.mediaType = mediaType;
			return true;
		} else {
			return false;
		}
	}

	public boolean setMediaFormat(String format) {
		if (null != format
				&& (format.equals(MEDIA_FORMAT_MPEG4)
						|| format.equals(MEDIA_FORMAT_3GP) || format
						.equals(MEDIA_FORMAT_WAV))) {
			this.mediaFormat = format;
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Maps mediaFormat to the Format string; any other value leaves Format as it was.
	 */
	protected void autoAsignDataFormat() {
		if (MEDIA_FORMAT_MPEG4.equals(mediaFormat)) {
			this.Format = "media/mp4";
		} else if (MEDIA_FORMAT_3GP.equals(mediaFormat)) {
			this.Format = "media/3gp";
		} else if (MEDIA_FORMAT_WAV.equals(mediaFormat)) {
			this.Format = "media/wave";
		} else {
			return;
		}
	} 

	/**
	 * Anything that is not video, including the default "audio", becomes TYPE_AUDIO.
	 */
	protected void autoAsignEvidenceType() {
		if (MEDIA_TYPE_VIDEO.equals(mediaType)) {
			this.evidenceType = DataObj.TYPE_VIDEO;
		} else {
			this.evidenceType = DataObj.TYPE_AUDIO;
		}
	}

	/**
	 * Constructor<br>
	 * call setMediaType before using other methods
	 * 
	 * @param Cid
	 * @param encodeToDataGram
	 */
	public MediaObj(int Cid, boolean encodeToDataGram) {
		super(Cid, encodeToDataGram);
	}
	
}
