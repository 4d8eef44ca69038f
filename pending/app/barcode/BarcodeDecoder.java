/*
 * Reads raw codewords from a bit matrix, repairs them in place with Reed-Solomon correction and
 * passes the repaired data codewords to DataDecoder. The first 20-byte block must be corrected
 * first, because the low four bits of its first byte give the symbol type, and that type sets the
 * layout of the rest. The second block starts at offset 20 and is stored interleaved. It is
 * corrected as two halves, the even and the odd positions, and each half gets half the
 * error-correction codewords.
 */
package app.barcode;

import common.BitMatrix2;
import common.DecodeResult;

import com.dcloud.zxing2.ChecksumException;
import com.dcloud.zxing2.DecodeHintType;
import com.dcloud.zxing2.FormatException;
import com.dcloud.zxing2.common.reedsolomon.ReedSolomonException;

import reedsolomon.GaloisField;
import reedsolomon.ReedSolomonDecoder;

import java.util.Map;

/**
 * <summary>
 * 条码解码：先纠错，再解析数据码字
 * </summary>
 */
public final class BarcodeDecoder {
    /**
     * Built once over GaloisField.CODEWORD_FIELD and reused for every block and every decode call.
     */
    private final ReedSolomonDecoder rsDecoder;

    public BarcodeDecoder() {
        rsDecoder = new ReedSolomonDecoder(GaloisField.CODEWORD_FIELD);
    }

    /**
     * <summary>
     * 对指定区块纠错，结果写回原数组
     * </summary>
     */
    private void correctErrors(byte[] codewordBytes, int start, int dataCodewords, int ecCodewords, int mode) throws ChecksumException {
        int codewordsInBlock = dataCodewords + ecCodewords;
        // Mode 0 corrects the whole block, mode 1 takes relative positions 0, 2, 4 and so on, and
        // mode 2 takes positions 1, 3, 5 and so on, so in modes 1 and 2 the array holds half the
        // block. For example, 84 data and 40 EC codewords in mode 1 give 62 values: 42 data
        // codewords and then 20 EC codewords.
        int divisor = mode == 0 ? 1 : 2;

        int[] codewordsInts = new int[codewordsInBlock / divisor];
        for (int i = 0; i < codewordsInBlock; i++) {
            if (mode == 0 || i % 2 == mode - 1) {
                // Pass every other element beginning with 0
                codewordsInts[i / divisor] = codewordBytes[i + start] & 0xFF;
            }
        }
        try {
            rsDecoder.decode(codewordsInts, ecCodewords / divisor);
        } catch (ReedSolomonException rse) {
            throw ChecksumException.getChecksumInstance();
        }
        // Only data positions are written back, and the corrected EC codewords stay in the int
        // array.
        for (int i = 0; i < dataCodewords; i++) {
            if (mode == 0 || i % 2 == mode - 1) {
                // Pass every other element beginning with 0
                codewordBytes[i + start] = (byte) codewordsInts[i / divisor];
            }
        }
    }

    public DecodeResult decode(BitMatrix2 bits,
                      Map<DecodeHintType, ?> hints) throws FormatException, ChecksumException {
        // Construct a parser
        CodewordParser parser = new CodewordParser(bits);

        // Read codewords
        byte[] codewords = parser.readCodewords();
        int numDataCodewords;
        int numECCodewords;
        int startECCodewords;
        int symbolType;
        // First block: bytes 0 to 19, 10 data codewords followed by 10 EC codewords, corrected as
        // one.
        correctErrors(codewords, 0, 10, 10, 0);
        symbolType = codewords[0] & 0x0F;   // 只需要第一块，第0个字节的低4位
        byte[] dataCodewords;
        switch (symbolType) {
            case 2:
            case 3:
            case 4:
                numDataCodewords = 84;
                numECCodewords = 40;
                startECCodewords = 20;
                // The two calls touch disjoint positions, so their order does not matter.
                correctErrors(codewords, 20, numDataCodewords, numECCodewords, 1);
                correctErrors(codewords, 20, numDataCodewords, numECCodewords, 2);
                dataCodewords = new byte[10 + numDataCodewords];
                break;
            case 5:
                numDataCodewords = 68;
                numECCodewords = 56;
                startECCodewords = 20;
                correctErrors(codewords, 20, numDataCodewords, numECCodewords, 1);
                correctErrors(codewords, 20, numDataCodewords, numECCodewords, 2);
                dataCodewords = new byte[10 + numDataCodewords];
                break;
            case 0:
            case 1:
            case 6:
            default:
                throw FormatException.getFormatInstance();
        }
        // The result is the 10 data bytes of the first block followed by the data bytes of the
        // second block. For type 5 that is 78 bytes, copied from indexes 0 to 9 and 20 to 87.
        System.arraycopy(codewords, 0, dataCodewords, 0, 10);
        System.arraycopy(codewords, startECCodewords, dataCodewords, 10, dataCodewords.length - 10);
        return DataDecoder.decode(dataCodewords, symbolType);
    }

}
