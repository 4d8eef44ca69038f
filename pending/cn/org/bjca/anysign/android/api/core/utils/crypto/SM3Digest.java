/*
 * Computes SM3 digests incrementally. update fills a 64-byte buffer and compresses each full block
 * into a 32-byte chaining state through Sm3Core. doFinal pads the leftover bytes using the count
 * of blocks already compressed, compresses the padded tail, copies out the state and resets.
 * setPublicKey hashes the signer's user ID, the curve parameters and the public key into a Z value
 * and preloads it as the first buffered bytes, so it must be called before the data to be signed
 * is fed in.
 */
package cn.org.bjca.anysign.android.api.core.utils.crypto;

import java.math.BigInteger;

public class SM3Digest extends AbstractDigest {
    private static final int digestLength = 32;
    private static final int chunkSize = 64;
    private static final int blockSize = 64;

    /**
     * Holds at most one block of input that has not been compressed yet; bufferOffset counts its
     * valid bytes.
     */
    private byte[] buffer = new byte[chunkSize];

    private int bufferOffset;

    /**
     * Cloned so that compress can overwrite it in place without altering the shared IV.
     */
    private byte[] state = (byte[]) Sm3Core.IV.clone();

    /**
     * Counts the 64-byte blocks compressed so far. finalizeState passes it to Sm3Core.pad, so at
     * that point it must cover only real data blocks.
     */
    private int blockCount = 0;

    /**
     * Copies the buffer so Sm3Core gets its own array. Clearing bufferOffset afterwards frees the
     * whole buffer for the next block.
     */
    private void processBlock() {
        byte[] src = new byte[blockSize];
        System.arraycopy(buffer, 0, src, 0, blockSize);
        compress(src);
        bufferOffset = 0;
    }

    /**
     * Pads only the buffered bytes and compresses the result in 64-byte steps, so the padded
     * length must be a multiple of 64 or the copy overruns. Returns the live state array, not a
     * copy.
     */
    private byte[] finalizeState() {
        byte[] src = new byte[blockSize];
        byte[] buf = new byte[bufferOffset];
        System.arraycopy(buffer, 0, buf, 0, bufferOffset);
        byte[] padded = Sm3Core.pad(buf, blockCount);
        for (int i = 0; i < padded.length; i += chunkSize) {
            System.arraycopy(padded, i, src, 0, chunkSize);
            compress(src);
        }
        return state;
    }

    @Override
    public int doFinal(byte[] out, int outOffset) {
        // reset assigns a fresh clone to state, so the bytes already copied into out stay intact.
        // out needs 32 free bytes from outOffset onward.
        byte[] hash = finalizeState();
        System.arraycopy(hash, 0, out, outOffset, hash.length);
        reset();
        return digestLength;
    }

    @Override
    public int getDigestSize() {
        return digestLength;
    }

    @Override
    public void reset() {
        // Buffer contents are left in place; setting bufferOffset to zero alone marks them as
        // unused.
        bufferOffset = 0;
        blockCount = 0;
        state = (byte[]) Sm3Core.IV.clone();
    }

    @Override
    protected void finish() {

    }

    @Override
    public String getAlgorithmName() {
        return "SM3";
    }

    @Override
    protected void processWord(byte[] in, int inOff) {

    }

    @Override
    protected void processLength(long bitLength) {

    }

    private void compress(byte[] block) {
        //get current compress value
        byte[] tmp = Sm3Core.compress(state, block);
        // set new value to cur state
        System.arraycopy(tmp, 0, state, 0, state.length);
        blockCount++;
    }

    @Override
    public void update(byte in) {
        update(new byte[]{in}, 0, 1);
    }

    /**
     * 根据公钥坐标和用户ID计算Z值，重置digest后将Z值写入缓冲区。<br/>
     * 之后将待签数据送入digest中    update(in,offset,len);<br/>
     * 最后完成摘要                doFinal(results, resOff);<br/>
     *
     * @param pubX   是公钥的X值
     * @param pubY   是公钥的Y值
     * @param userId 是用户ID值
     */
    public void setPublicKey(BigInteger pubX, BigInteger pubY, byte[] userId) {
        // 根据公钥和参数计算的Z值
        byte[] z = computeZ(EccConstants.toBytes(pubX),
                EccConstants.toBytes(pubY), userId);
        // 初始化DIGEST的值
        reset();
        // reset has just set bufferOffset to 0, so the 32-byte Z occupies buffer[0..31] and later
        // update calls append message bytes right after it.
        System.arraycopy(z, 0, buffer, bufferOffset, z.length);
        bufferOffset += z.length;

    }

    @Override
    public void update(byte[] in, int inOff, int len) {
        // partLen is the free room in the buffer. For example, with bufferOffset 32 after
        // setPublicKey and len 100: 32 bytes fill the buffer and are compressed, 68 remain, one
        // more block is compressed, and 4 bytes stay buffered.
        int partLen = chunkSize - bufferOffset;
        int inputLen = len;
        int dataOff = inOff;
        // fill the buffer and compress every full block; the last block stays buffered
        if (partLen < inputLen) {
            System.arraycopy(in, dataOff, buffer, bufferOffset, partLen);
            inputLen -= partLen;
            dataOff += partLen;
            processBlock();
            // Using strictly greater than leaves a final exact 64-byte block buffered with
            // bufferOffset 64. The next update then sees partLen 0 and compresses that block
            // first.
            while (inputLen > chunkSize) {
                System.arraycopy(in, dataOff, buffer, 0, chunkSize);
                inputLen -= chunkSize;
                dataOff += chunkSize;
                processBlock();
            }
        }
        System.arraycopy(in, dataOff, buffer, bufferOffset, inputLen);
        bufferOffset += inputLen;
    }

    private byte[] computeZ(byte[] pubX, byte[] pubY, byte[] userId) {
        // ENTL is the user ID length in bits, so a 16-byte ID gives 128. Its two bytes are stored
        // in the reverse of data's order.
        byte[] data = EccConstants.encodeBitLength(userId.length * 8);
        // 194 is the 2 ENTL bytes plus six 32-byte fields. A 16-byte ID gives a 210-byte array,
        // with A at offset 18 and P_Y at offset 178.
        byte[] src = new byte[userId.length + 194];
        // 1. 用户标识ENTL
        src[0] = data[1];
        src[1] = data[0];
        // 2. 椭圆曲线参数a
        byte[] A = EccConstants.getCurveA();
        // 3. 椭圆曲线参数b
        byte[] B = EccConstants.getCurveB();
        // 4. 椭圆曲线生成点G的x坐标
        byte[] G_X = EccConstants.getBaseX();
        // 5. 椭圆曲线生成点G的y坐标
        byte[] G_Y = EccConstants.getBaseY();
        // 6. PA	公钥的x坐标
        byte[] P_X = pubX;
        // 7. PA	公钥的y坐标
        byte[] P_Y = pubY;
        System.arraycopy(userId, 0, src, 2, userId.length);
        // Each field copies exactly 32 bytes, so every getter and toBytes must return at least 32
        // bytes; longer arrays contribute only their first 32.
        System.arraycopy(A, 0, src, 2 + userId.length, 32);
        System.arraycopy(B, 0, src, 2 + userId.length + 1 * 32, 32);
        System.arraycopy(G_X, 0, src, 2 + userId.length + 2 * 32,
                32);
        System.arraycopy(G_Y, 0, src, 2 + userId.length + 3 * 32,
                32);
        System.arraycopy(P_X, 0, src, 2 + userId.length + 4 * 32,
                32);
        System.arraycopy(P_Y, 0, src, 2 + userId.length + 5 * 32,
                32);

        // Uses a separate digest so that Z is hashed without touching this instance's buffer or
        // state, which setPublicKey resets afterwards.
        SM3Digest sm3 = new SM3Digest();
        sm3.update(src, 0, src.length);
        byte[] md = new byte[32];
        sm3.doFinal(md, 0);
        return md;
    }

}
