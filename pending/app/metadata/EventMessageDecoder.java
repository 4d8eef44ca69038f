/*
 * Decodes an event message payload into Metadata holding one entry. decode wraps the buffer's
 * backing array, up to its limit, in a ParsableByteArray and passes it to parseEventMessage. That
 * method reads two strings, then two longs, and takes whatever bytes are left as the message data.
 */
package app.metadata;

import androidx.media3.common.Metadata;
import androidx.media3.common.util.UnstableApi;

import java.nio.ByteBuffer;
import java.util.Arrays;

import app.decoder.DecoderInput;
import app.decoder.MetadataDecoder;
import app.util.ParsableByteArray;
import app.util.StringUtil2;

@UnstableApi
public final class EventMessageDecoder extends MetadataDecoder {

  @Override
  protected Metadata decode(DecoderInput inputBuffer, ByteBuffer buffer) {
    return new Metadata(
        new Metadata.Entry[] {
          parseEventMessage(new ParsableByteArray(buffer.array(), buffer.limit()))
        });
  }

  public EventMessage parseEventMessage(ParsableByteArray emsgData) {
    // The read order matches EventMessageEncoder.encode: scheme, value, timescale, time delta,
    // then raw data. A null string read fails through checkNotNull.
    String schemeIdUri = StringUtil2.checkNotNull(emsgData.readString());
    String value = StringUtil2.checkNotNull(emsgData.readString());
    long timescale = emsgData.readLong();
    long presentationTimeDeltaUs = emsgData.readLong();
    // Copies from the current read position to the limit. If nothing follows the two longs, the
    // result is a zero-length array.
    byte[] messageData = Arrays.copyOfRange(emsgData.getData(), emsgData.getPosition(), emsgData.limit());
    return new EventMessage(schemeIdUri, value, timescale, presentationTimeDeltaUs, messageData);
  }

}
