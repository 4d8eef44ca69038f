/*
 * Plays a local video file onto a Surface on its own thread, looping back to the start when the
 * stream ends. The constructor opens the file once with MediaExtractor just to read the width,
 * height and frame rate, then releases it. run() opens the file again, creates a MediaCodec
 * decoder for the first video track that renders straight to the surface, and drives it until
 * stopDecoding is called. Playback is paced by a fixed sleep of one frame interval per loop
 * iteration, not by the presentation timestamps. The surface is released when decoding ends,
 * whether it ended normally or by an exception.
 */
package app.video;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.view.Surface;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * 视频播放线程，控制视频解码，通过{@link Surface surface}, 其中还包含回调
 * 还做了无限循环播放
 */
public class VideoDecodeThread extends Thread {
    private final Surface surface;
    private final String filePath;
    private FrameDecoder decoder;

    private static class FrameDecoder {
        private File file;
        private Surface surface;
        private boolean loop;
        /**
         * Set by stopDecoding from another thread and read once per iteration of the decode loop,
         * which is why it is volatile.
         */
        private volatile boolean stopped;
        private int width, height;
        /**
         * Frames per second, used only to size the sleep between loop iterations.
         */
        private int frameRate;
        /**
         * Reused for every dequeueOutputBuffer call; it holds the flags, size and timestamp of the
         * current output buffer.
         */
        private MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

        /**
         * Reads only the track format. The extractor is released in finally, even when no video
         * track exists and the RuntimeException is thrown.
         */
        public FrameDecoder(File file, Surface surface, FrameListener frameListener) throws IOException {
            this.file = file;
            this.surface = surface;
            MediaExtractor extractor = null;
            try {
                extractor = new MediaExtractor();
                extractor.setDataSource(file.toString());
                int trackIndex = findVideoTrack(extractor);
                if (trackIndex < 0) {
                    throw new RuntimeException("No video track found in " + file);
                }   //需要先setDataSource
                extractor.selectTrack(trackIndex);
                MediaFormat format = extractor.getTrackFormat(trackIndex);
                width = format.getInteger(MediaFormat.KEY_WIDTH);
                height = format.getInteger(MediaFormat.KEY_HEIGHT);
                // A missing or non-positive frame rate falls back to 15, which keeps the later
                // 1000 / frameRate from dividing by zero; 15 fps gives a 66 ms sleep.
                frameRate = format.containsKey(MediaFormat.KEY_FRAME_RATE)
                        ? format.getInteger(MediaFormat.KEY_FRAME_RATE) : 0;
                if (frameRate <= 0) {
                    frameRate = 15;
                }
            }
            finally {
                if (extractor != null) {
                    extractor.release();
                }
            }
        }

        /**
         * 打开MediaCodec，然后解码，交给{@link Surface Surface}接收查看
         * 内有一个无限运行的方法{@link #decodeLoop}
         * @throws IOException 读取本地文件失败，异常抛出
         */
        public void decode() throws IOException {
            // Checked before MediaExtractor is touched, so an unreadable file fails with
            // FileNotFoundException.
            if (!file.canRead()) {
                throw new FileNotFoundException("Unable to read " + file);
            }
            MediaExtractor extractor = null;
            MediaCodec decoder = null;
            try {
                extractor = new MediaExtractor();
                extractor.setDataSource(file.toString());
                int trackIndex = findVideoTrack(extractor);
                if (trackIndex < 0) {
                    throw new RuntimeException("No video track found in " + file);
                }   //需要先setDataSource
                extractor.selectTrack(trackIndex);
                MediaFormat format = extractor.getTrackFormat(trackIndex);
                // Create a MediaCodec decoder, and configure it with the MediaFormat from
                // the extractor.
                String mime = format.getString(MediaFormat.KEY_MIME);
                // The decoder type comes from the track's MIME. Passing the surface to configure
                // makes released output buffers render to it directly.
                decoder = MediaCodec.createDecoderByType(mime);
                //输出到surface，不使用加密
                decoder.configure(format, surface, null, 0);
                decoder.start();
                decodeLoop(extractor, trackIndex, decoder, null);
                // On the normal path everything is stopped, released and nulled here, so the
                // finally block only cleans up after an exception.
                decoder.stop();
                decoder.release();
                decoder = null;
                extractor.release();
                extractor = null;
            }
            finally {
                if (decoder != null) {
                    decoder.stop();
                    decoder.release();
                }
                if (extractor != null) {
                    extractor.release();
                }
            }
        }

        /**
         * 循环解码，直到输出EOS（循环播放时回到开头继续）或被停止
         * @param extractor 存放帧指针
         * @param trackIndex extractor中指定视频轨道，见{@link FrameDecoder#findVideoTrack}
         * @param decoder 负责解码
         * @param frameListener 解码完成回调
         */
        private void decodeLoop(MediaExtractor extractor, int trackIndex, MediaCodec decoder, FrameListener frameListener) {
            // Each dequeue waits at most 10 ms (10000 µs) for a buffer.
            final int TIMEOUT_US = 10000;
            boolean outputDone = false;
            boolean inputDone = false;
            int inputCount = 0;
            ByteBuffer[] decoderInputBuffers = decoder.getInputBuffers();
            long firstInputTimeNs = -1;
            // Each iteration feeds at most one sample and drains at most one output buffer, so the
            // sleep per iteration sets the playback rate.
            while (!outputDone) {
                // Checked at the top of each iteration; returning here leaves the stop and release
                // steps to decode().
                if (stopped) return;
                try {
                    // Uses integer division: 30 fps gives 33 ms and 15 fps gives 66 ms. An
                    // interrupt is printed and the loop carries on.
                    Thread.sleep(1000 / frameRate);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Feed more data to the decoder.
                if (!inputDone) {
                    // A negative index means no input buffer was free within the timeout, so this
                    // iteration only tries to drain output.
                    int inputBufIndex = decoder.dequeueInputBuffer(TIMEOUT_US);    //拿了一个input
                    if (inputBufIndex >= 0) {
                        if (firstInputTimeNs == -1) {
                            firstInputTimeNs = System.nanoTime();
                        }
                        ByteBuffer inputBuf = decoderInputBuffers[inputBufIndex];   //获取input
                        // Read the sample data into the ByteBuffer.
                        int chunkSize = extractor.readSampleData(inputBuf, 0);  //第二个值代表偏移，拷贝多少数据到input，并返回拷贝数量
                        // readSampleData returns a negative size once the track has no more
                        // samples. An empty buffer flagged END_OF_STREAM then tells the decoder
                        // that input is finished.
                        if (chunkSize < 0) {    //读取样本失败表示到尽头了
                            // End of stream -- send empty frame with EOS flag set.
                            decoder.queueInputBuffer(inputBufIndex, 0, 0, 0L,
                                    MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            long presentationTimeUs = extractor.getSampleTime();    //给它一个时间戳
                            //第二个值代表偏移，第三个值代表读入数量，第四个值代表PTS，第五个值代表flags
                            decoder.queueInputBuffer(inputBufIndex, 0, chunkSize,
                                    presentationTimeUs, 0 /*flags*/);
                            inputCount++;
                            extractor.advance();    //读取下一sample
                        }
                    }
                }
                if (!outputDone) {
                    // The known negative status codes are informational. Any other negative code
                    // aborts decoding with a RuntimeException, and decode()'s finally block then
                    // cleans up.
                    int decoderStatus = decoder.dequeueOutputBuffer(bufferInfo, TIMEOUT_US);
                    if (decoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                        // no output available yet
                    } else if (decoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                        // 输出到surface，无需处理
                    } else if (decoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                        MediaFormat newFormat = decoder.getOutputFormat();
                    } else if (decoderStatus < 0) {
                        throw new RuntimeException(
                                "unexpected result from decoder.dequeueOutputBuffer: " + decoderStatus);
                    } else { // decoderStatus >= 0
                        if (firstInputTimeNs != 0) {
                            firstInputTimeNs = 0;
                        }
                        boolean doLoop = false;
                        // With looping on, the end-of-stream buffer triggers a restart instead of
                        // ending the loop; with looping off, it ends decodeLoop.
                        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                            if (loop){
                                doLoop = true;
                            } else
                                outputDone = true;
                        }
                        // Only buffers that carry data are rendered; a zero-size buffer, such as
                        // an empty EOS buffer, is released without rendering.
                        boolean doRender = (bufferInfo.size != 0);
                        if (doRender && frameListener !=null){
                            frameListener.onFrame(bufferInfo.presentationTimeUs);
                        }
                        // Passing true renders the frame to the surface. Every output buffer has
                        // to be returned to the codec this way, or the decoder runs out of output
                        // buffers.
                        decoder.releaseOutputBuffer(decoderStatus, doRender);   //渲染到surface中
                        if (doRender && frameListener !=null){
                            frameListener.onFrameRendered();
                        }
                        // 循环播放：回到开头重新送入数据
                        if (doLoop) {
                            // Seeks back to the first sync frame and flushes the codec so that
                            // pending buffers from the old pass are dropped. inputDone is reset so
                            // that feeding starts again from the beginning.
                            extractor.seekTo(0, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
                            decoder.flush();
                            if (frameListener !=null)
                                frameListener.onLoop();
                            inputDone = false;
                        }
                    }
                }
            }
        }

        /**
         * 在一个extractor中查找是否有其子轨道是视频头，当然是查找整个文件
         * @param extractor 打开好的extractor
         * @return 有，返回其子轨道号；没有，-1
         */
        private static int findVideoTrack(MediaExtractor extractor) {
            // Returns the first track whose MIME starts with "video/"; for example, a file with
            // audio on track 0 and video on track 1 returns 1.
            int numTracks = extractor.getTrackCount();
            for (int i = 0; i < numTracks; ++i) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime.startsWith("video/")) {
                    return i;
                }
            }
            return -1;
        }

        public int getHeight() {
            return height;
        }

        public int getWidth() {
            return width;
        }

        public void requestStop() {
            stopped = true;
        }

        public void setLoop(boolean loop) {
            this.loop = loop;
        }

        public interface FrameListener{
            void onFrame(long presentationTimeUs);
            void onFrameRendered();
            void onLoop();
        }
    }

    /**
     * The format is read here so that getWidth and getHeight work before the thread starts.
     * Looping is always on for this thread.
     */
    public VideoDecodeThread(String path, Surface surface) {
        filePath = path;
        this.surface = surface;
        try {
            File file = new File(this.filePath);
            decoder = new FrameDecoder(file, this.surface, null);
            decoder.setLoop(true);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public int getWidth(){ return decoder.getWidth();}
    public int getHeight(){return decoder.getHeight();}
    /**
     * Only sets the flag. The loop sees it on its next iteration, which can be up to one sleep
     * plus two dequeue timeouts later.
     */
    public void stopDecoding() {
        decoder.requestStop();
    }

    /**
     * Entry point.
     */
    @Override
    public void run() {
        try {
            // Blocks for the whole playback; with looping on, it returns only after stopDecoding
            // or an error.
            decoder.decode();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The thread releases the surface it was given once decoding ends, so the caller must
            // not use that surface afterwards.
            surface.release();
        }
    }

}
