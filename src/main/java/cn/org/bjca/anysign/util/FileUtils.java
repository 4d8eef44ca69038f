/*
 * Static helpers that move bytes between memory and files with java.io streams: create or
 * overwrite a file, append under a size cap, copy files and raw resources, save a bitmap as JPEG,
 * and read a cache-directory file back, optionally deleting it. Every method catches its
 * exceptions and prints the trace, so failure shows up to callers only as a null or false result.
 * Several boolean results report what createNewFile returned rather than whether the bytes were
 * written.
 */
package cn.org.bjca.anysign.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

public final class FileUtils
{
    /**
     * 10 MiB, that is 10,485,760 bytes; appendBytesToFile starts a file over once its length
     * passes this.
     */
    private final static long maxFileSize = 1024 * 1024 * 10;


    private static Uri saveToCache(Context context, String filename, byte[] buf)
    {
        try
        {
            // The path is the cache directory plus the given name, which may hold subdirectories
            // that mkdirs creates; the result is a file Uri, or null on any failure.
            String path = context.getCacheDir() + "/" + filename;
            File file = new File(path);
            if(file.exists()) file.delete();
            file.getParentFile().mkdirs();
            file.createNewFile();

            FileOutputStream stream = new FileOutputStream(file);
            stream.write(buf);
            stream.flush();
            stream.close();

            return Uri.fromFile(file);

        }catch (Exception e)
        {
            e.printStackTrace();
        }

        return null;
    }

    private static boolean writeStringToFile(String txt, String filepath)
    {
        // getBytes uses the platform default charset, as do the other string helpers here.
        byte[] buffer = txt.getBytes();
        return writeBytesToFile(buffer, filepath);
    }

    private static boolean copyFile(String file_in, String file_out)
    {
        try
        {
            File fileIn = new File(file_in);
            // A missing source or a directory returns false before any target is created.
            if(!fileIn.exists() || !fileIn.isFile()) return false;

            File fileOut = new File(file_out);
            // createNewFile's result is ignored because an existing target is simply truncated by
            // the output stream; canWrite then decides whether the copy goes ahead.
            fileOut.createNewFile();
            if(!fileOut.canWrite()) return false;

            FileInputStream input = new FileInputStream(fileIn);
            FileOutputStream output = new FileOutputStream(fileOut);
            byte []buf = new byte[2048];
            int count =0 ;
            while((count = input.read(buf)) != -1)
            {
                output.write(buf,0, count);
            }

            output.flush();
            output.close();
            input.close();

            return true;
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean saveStringToFile(String txt, String filepath)
    {
        byte[] buffer = txt.getBytes();
        return saveBytesToFile(buffer, filepath);
    }

    private static boolean appendStringToFile(String txt, String filepath, boolean append)
    {
        byte[] buffer = txt.getBytes();
        return appendBytesToFile(buffer, filepath, append);
    }

    private static boolean writeBytesToFile(byte[] buffer, String filepath)
    {
        boolean res = false;
        try
        {
            File file = new File(filepath);
            // res is true only if the file did not exist; an existing file is still truncated and
            // written, but false is returned.
            res = file.createNewFile();

            FileOutputStream fos = new FileOutputStream(file);
            fos.write(buffer);
            fos.flush();
            fos.close();

        }catch (Exception e)
        {
            e.printStackTrace();
        }
        return res;
    }

    public static boolean saveBytesToFile(byte[] buffer, String filepath)
    {
        boolean res = false;
        try
        {
            File file = new File(filepath);
            // Deleting first lets createNewFile return true on overwrite, and the mkdirs result is
            // replaced because mkdirs returns false when the folders already exist. A path with no
            // parent makes getParentFile null; the NullPointerException is caught and false
            // returned.
            if(file.exists()) file.delete();
            res = file.getParentFile().mkdirs();
            res = file.createNewFile();

            FileOutputStream fos = new FileOutputStream(file);
            fos.write(buffer);
            fos.flush();
            fos.close();
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        return res;
    }

    private static boolean appendBytesToFile(byte[] buffer, String filepath, boolean append)
    {
        boolean res = false;
        try
        {
            File file = new File(filepath);
            // length() is 0 for a missing file. A file of 11,000,000 bytes exceeds maxFileSize, so
            // it is deleted and this write starts it over. res is true only when the file was new,
            // so appending to an existing file returns false.
            long fileLen = file.length();
            if(fileLen > maxFileSize) file.delete();
            res = file.createNewFile();

            FileOutputStream fos = new FileOutputStream(file, append);
            fos.write(buffer);
            fos.flush();
            fos.close();
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        return res;
    }

    public static byte[] readCacheBytes(Context context, String filepath, boolean clear)
    {
        try
        {
            String path = context.getCacheDir() + "/" + filepath;
            File file = new File(path);
            if(!file.exists()) return null;

            FileInputStream input = new FileInputStream(file);
            // available() is only a capacity hint; the loop reads until -1, so the whole file is
            // collected.
            ByteArrayOutputStream baos = new ByteArrayOutputStream(input.available());
            byte []buf = new byte[2048];
            int count = 0;
            while((count = input.read(buf)) != -1)
            {
                baos.write(buf, 0, count);
            }
            baos.flush();
            baos.close();
            input.close();

            // MediaObj.setMediaData passes true, so a recording is deleted once it has been loaded
            // for base64 encoding; an exception before this point leaves the file in place.
            if(clear)
            {
                file.delete();
            }
            return baos.toByteArray();

        }catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    private static boolean copyRawResource(Context context, int resId, String filepath) {
        try {
            File file = new File(filepath);
            if (file.exists())
                file.delete();
            file.getParentFile().mkdirs();
            boolean res = file.createNewFile();

            InputStream input = context
                    .getResources().openRawResource(resId);

            FileOutputStream fos = new FileOutputStream(file);
            // Copies in 32 KB chunks; the result is createNewFile's, which is true after the
            // delete above.
            byte[] buffer = new byte[32768];
            int count = 0;

            while ((count = input.read(buffer)) != -1) {
                fos.write(buffer, 0, count);
            }

            input.close();
            fos.close();

            return res;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    private static boolean saveBitmapAsJpeg(Bitmap bmp, String filepath)
    {
        boolean res = false;
        try
        {
            File ef = Environment.getExternalStorageDirectory();
            // filepath is taken relative to the external storage root.
            String dir = ef + "/" + filepath;                  // 图片路径
            File file = new File(dir);

            file.createNewFile();

            FileOutputStream out = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting; the result is what compress reports.
            res =  bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();

        }catch (Exception e)
        {
            e.printStackTrace();
        }
        return res;
    }

    private static boolean ensureDirectory(String dirpath)
    {
        try
        {
            File file=new File(dirpath);
            // Any existing path, file or directory, counts as success.
            if(file.exists())
            {
                return true;
            }
            else
            {
                return file.mkdirs();
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }

    private static String getCacheDirPath(Context context)
    {
        StringBuilder sb = new StringBuilder();
        sb.append(context.getCacheDir());
        // The trailing slash lets callers append a file name directly.
        sb.append("/");
        return sb.toString();
    }


}
