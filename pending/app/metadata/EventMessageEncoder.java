/*
 * Serializes an EventMessage into the byte layout that EventMessageDecoder.parseEventMessage reads
 * back: two zero-terminated strings, two big-endian longs, then the raw message bytes. One
 * ByteArrayOutputStream and its DataOutputStream wrapper live for the whole encoder and are reused
 * by each encode call.
 */
package app.metadata;

import androidx.media3.common.util.UnstableApi;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

@UnstableApi
public final class EventMessageEncoder {

  private final ByteArrayOutputStream byteStream;
  private final DataOutputStream dataStream;

  public EventMessageEncoder() {
    // 512 is only the starting capacity. The stream grows for longer messages.
    byteStream = new ByteArrayOutputStream(/* size= */ 512);
    dataStream = new DataOutputStream(byteStream);
  }

  public byte[] encode(EventMessage eventMessage) {
    // Clears bytes left from the previous call, so the returned array holds only this message.
    byteStream.reset();
    try {
      writeNullTerminatedString(dataStream, eventMessage.schemeIdUri);
      // A null value is written as an empty string, so a terminator byte is still emitted for the
      // decoder to find.
      String nullEnsuredValue = eventMessage.value != null ? eventMessage.value : "";
      writeNullTerminatedString(dataStream, nullEnsuredValue);
      dataStream.writeLong(eventMessage.timescale);
      dataStream.writeLong(eventMessage.presentationTimeDeltaUs);
      dataStream.write(eventMessage.messageData);
      dataStream.flush();
      return byteStream.toByteArray();
    } catch (IOException ioException) {
      // Should never happen.
      throw new RuntimeException(ioException);
    }
  }

  private static void writeNullTerminatedString(DataOutputStream stream, String value)
      throws IOException {
    // writeBytes keeps only the low eight bits of each char. The zero byte after it marks the end
    // of the string.
    stream.writeBytes(value);
    stream.writeByte(0);
  }

}
