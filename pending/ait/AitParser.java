/*
 * Decodes an application information table section into a metadata list of AitEntry values. b
 * checks for table ID 0x74, and parseAitTable then walks the header, the application loop and each
 * application's descriptors. An application is kept only when its descriptors yield both an HTTP
 * base and a path.
 */
package ait;

import androidx.annotation.Nullable;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.common.v_2;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import n4.b_2;
import n4.c_2;

import q3.f0_2;

/** Decodes metadata from application information table section format data (ETSI TS 102 809). */
@UnstableApi
public final class AitParser extends c_2 {

  private static final int TableID_ApplicationInformationTable = 0x74;

  private static final int TransportProtocol_selector_Tag_HTTP = 0x0003;
  private static final int TransportProtocolDescriptor_Tag = 0x02;
  private static final int URL_base_Tag = 0x15;

  @Nullable
  private static v_2 parseAitTable(f0_2 data) {
    data.r(12); // table_id and the leading header bits
    int sectionLength = data.h(12); // section_length
    int position = data.d();
    // section_length counts the bytes after itself, including the 4-byte CRC_32, so the limit
    // leaves the CRC out; e.g. a length of 100 read at position 3 gives a limit of 99.
    int sectionLimit = position + sectionLength - 4;
    // In the standard's layout, 40 bits of type, version and section-number fields plus 4 reserved
    // bits come before common_descriptors_length.
    data.r(44); // header fields before common_descriptors_length
    int commonDescriptorsLength = data.h(12); // common_descriptors_length
    data.s(commonDescriptorsLength);
    data.r(16); // reserved bits and application_loop_length

    ArrayList<AitEntry> entries = new ArrayList<>();
    while (data.d() < sectionLimit) {
      data.r(48); // application identifier
      int controlCode = data.h(8);
      data.r(4);// reserved_future_use
      int descriptorLoopLength = data.h(12);
      int nextLoopPosition = data.d() + descriptorLoopLength;
      String base = null;
      String url = null;
      while (data.d() < nextLoopPosition) {
        int descriptorTag = data.h(8);
        int descriptorLength = data.h(8);
        int descriptorDataEndPosition = data.d() + descriptorLength;
        if (descriptorTag == TransportProtocolDescriptor_Tag) {
          int transport_name = data.h(16);
          data.r(8); // transport protocol label

          if (transport_name == TransportProtocol_selector_Tag_HTTP) {

            // Each HTTP selector overwrites base, so the last one in the descriptor wins.
            while (data.d() < descriptorDataEndPosition) {
              int boundLen = data.h(8);
              base = data.l(boundLen, StandardCharsets.US_ASCII);

              int auth_len = data.h(8);
              // skip the URL extensions
              for (int i = 0; i < auth_len; i++) {
                boundLen = data.h(8);
                data.s(boundLen);
              }

            }
          }
        } else if (descriptorTag == URL_base_Tag) {
          url =  data.l(descriptorLength, StandardCharsets.US_ASCII);
        }
        // Re-seeking to the descriptor's end keeps the loop aligned whether a descriptor was read
        // fully, partly or not at all; the byte offset times 8 gives the bit offset.
        data.p(descriptorDataEndPosition * 8);
      }
        data.p(nextLoopPosition * 8);

      // Applications missing either part are dropped, and a section with no kept application
      // yields null rather than empty metadata.
      if (base != null && url != null) {
          entries.add(new AitEntry( controlCode, base + url));
      }
    }
    return entries.isEmpty() ? null : new v_2(entries);
  }

  @Override
  @Nullable
  protected v_2 b(b_2 inputBuffer, ByteBuffer buffer) {
    byte tableID = buffer.get();
    return tableID == TableID_ApplicationInformationTable
        ? parseAitTable(new f0_2(buffer.array(), buffer.limit()))
        : null;
  }
}
