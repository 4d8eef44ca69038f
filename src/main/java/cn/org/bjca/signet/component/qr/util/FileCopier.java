/*
 * Copies a stream into a file in app-private storage, returning true on success and false after
 * any exception.
 */
package cn.org.bjca.signet.component.qr.util;

import android.content.Context;

import java.io.Closeable;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 复制文件工具
 */
public class FileCopier {

    /**
     * 将输入流复制到应用私有文件
     * @param context 上一级context
     * @param inputStream 原始文件读取方式
     * @param destFileName 目标文件名称
     */
    public static boolean copyStreamToFile(Context context, InputStream inputStream, String destFileName) {
        FileOutputStream fos = null;
        try {
            // MODE_PRIVATE replaces any existing file of the same name.
            fos = context.openFileOutput(destFileName, Context.MODE_PRIVATE);
            /*每次读取到的字节数*/
            int byteRead;

            byte[] buffer=new byte[1024];
            // read returns -1 at end of stream; only byteRead bytes are written because the last
            // chunk may not fill the 1024-byte buffer.
            while((byteRead=inputStream.read(buffer))!=-1){
                fos.write(buffer,0,byteRead);
            }
            fos.flush();
            inputStream.close();
            fos.close();
            return true;
        }catch (Exception e) {
            e.printStackTrace();
            // The caller's stream is closed on failure as well as on success, so it cannot be
            // reused afterwards.
            closeQuietly(fos);
            closeQuietly(inputStream);
        }
        return false;
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }
}
