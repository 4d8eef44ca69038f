/*
 * Turns one ICY metadata block into a Metadata entry that holds the raw bytes plus the StreamTitle
 * and StreamUrl values found in it. decode first converts the whole buffer to text through
 * decodeBuffer, which tries UTF-8 and then ISO-8859-1, and then copies the bytes out. If neither
 * charset decodes the bytes, only the raw bytes are kept. Otherwise the text is scanned for
 * name='value'; pairs, and the names are matched without regard to case.
 */
package app.media.icy;

import androidx.annotation.Nullable;
import androidx.media3.common.Metadata;
import androidx.media3.common.util.UnstableApi;

import com.google.common.base.Ascii;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import decoder.MetadataDecoder;
import decoder.DecoderInput;

// Decodes ICY metadata (stream title and stream URL) from a buffer.
@UnstableApi
public final class IcyMetadataParser extends MetadataDecoder {

  /**
   * Both groups are non-greedy and DOTALL is set, so in "StreamTitle='A';StreamUrl='B';" the first
   * match ends at the first "';" and gives name StreamTitle and value A, even when the text has
   * line breaks.
   */
  private static final Pattern decodeText = Pattern.compile("(.+?)='(.*?)';", Pattern.DOTALL);

  /**
   * The decoders are reused across calls, so every path through decodeBuffer resets whichever one
   * it used.
   */
  private final CharsetDecoder utf8Decoder = StandardCharsets.UTF_8.newDecoder();
  private final CharsetDecoder latin1Decoder = StandardCharsets.ISO_8859_1.newDecoder();

  @Nullable
  private String decodeBuffer(ByteBuffer metadataBuffer) {
    String decoded;
    try {
      decoded = utf8Decoder.decode(metadataBuffer).toString();
    } catch (CharacterCodingException e) {
      utf8Decoder.reset();
      ((Buffer) metadataBuffer).rewind();
      // Falls back to ISO-8859-1 when the bytes are not valid UTF-8.
      try {
        return latin1Decoder.decode(metadataBuffer).toString();
      } catch (CharacterCodingException e2) {
        return null;
      } finally {
        latin1Decoder.reset();
        ((Buffer) metadataBuffer).rewind();
      }
    } catch (Throwable e) {
      utf8Decoder.reset();
      ((Buffer) metadataBuffer).rewind();
      throw e;
    }
    utf8Decoder.reset();
    ((Buffer) metadataBuffer).rewind();
    return decoded;
  }

  @Override
  protected Metadata decode(DecoderInput inputBuffer, ByteBuffer buffer) {
    @Nullable String metadata = decodeBuffer(buffer);
    // This copies bytes 0 to limit, which relies on decodeBuffer having left the position at 0.
    byte[] rawMetadata = new byte[buffer.limit()];
    buffer.get(rawMetadata);
    if (metadata == null) {
      return new Metadata(new IcyInfo(rawMetadata, null, null));
    }

    String streamTitle = null;
    String streamUrl = null;
    @Nullable Matcher matcher = decodeText.matcher(metadata);
    int index = 0;
    // Each search restarts where the previous match ended. A later pair with the same name
    // overwrites the earlier value, and other names are skipped.
    while (matcher.find(index)) {
      @Nullable String name = matcher.group(1);
      @Nullable String value = matcher.group(2);
      if (name != null) {
        switch (Ascii.toLowerCase(name)) {
          case "streamtitle":
            streamTitle = value;
            break;
          case "streamurl":
            streamUrl = value;
            break;
          default:
            break;
        }
      }
      index = matcher.end();
    }

    return new Metadata(new IcyInfo(rawMetadata, streamTitle, streamUrl));
  }
}
