/*
 * Handles files in the app's internal cache and in shared storage: it works out names and
 * extensions for content URIs and base64 data strings, builds cache and external subdirectories,
 * and copies files into the public Downloads folder. saveBase64File decodes the payload into the
 * cache directory and passes that file to saveToDownloads. saveToDownloads picks a free name on an
 * IO thread. On Android Q and later it publishes the bytes through a MediaStore Downloads row, and
 * on older versions it copies the file directly, then reports to the callback. uriToFile copies
 * URI content into the media_cache subdirectory, which clearCache removes along with the rest of
 * the cache.
 */
package com.alleno.txutils.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;
import android.webkit.MimeTypeMap;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.UriUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.alleno.txutils.widget.LoadingDialog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.List;

import app.callback.ResultCallback;
import kotlin.Triple;

/**
 * 文件工具.
 */
public class MediaFileHelper {

    /**
     * 删除缓存
     */
    public static void clearCache() {
        // Deletes the whole internal cache directory, including media_cache, any getCacheSubDir
        // folder and the files saveBase64File writes there.
        deleteFile(getCacheDir());

    }

    /**
     * 删除文件
     */
    public static void deleteFile(File file) {
        FileUtils.delete(file);
    }

    /**
     * 文件后缀名
     */
    public static String guessExtension(String base64) {
        if (!TextUtils.isEmpty(base64)) {
            try {
                // indexOf returns -1 when there is no comma, so +1 gives 0 and the whole string is
                // decoded; for "data:image/png;base64,AAAA" only the text after the comma is
                // decoded.
                String b64 = base64.substring(base64.indexOf(',') + 1);
                byte[] fileBytes = Base64.decode(b64, Base64.DEFAULT);
                InputStream inputStream = new ByteArrayInputStream(fileBytes);
                // Guesses the type from the leading bytes of the decoded content; if no extension
                // results, the header parse below is tried instead.
                String contentType = URLConnection.guessContentTypeFromStream(inputStream);
                String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(contentType);
                if (!TextUtils.isEmpty(extension)) {
                    return extension.toLowerCase();
                }
            } catch (Exception ignore) {
            }
            try {
                // Fallback that reads the type from the data-URI header:
                // "data:image/png;base64,..." gives the text between the first '/' and the first
                // ';', so "png"; with no ';' the substring throws and the method returns "".
                String extension = base64.substring(base64.indexOf("/") + 1, base64.indexOf(";"));
                if (!TextUtils.isEmpty(extension)) {
                    return extension.toLowerCase();
                }
            } catch (Exception ignore) {
            }
        }
        return "";
    }

    /**
     * 分割文件名和格式
     *
     * @return first:不包含格式的文件名称 <br/>second：后缀名（不含.）
     */
    public static Pair<String, String> splitFileName(String displayName) {
        if (TextUtils.isEmpty(displayName)) {
            // An empty name gets the current time in millis as its base name and no extension.
            return Pair.create(String.valueOf(TimeUtils.getNowMills()), "");
        }
        String first = displayName;
        String second = "";
        int doIndex = displayName.lastIndexOf(".");
        // doIndex > 0 keeps a leading-dot name such as ".env" whole with no extension; "a.b.txt"
        // splits into ("a.b", "txt") and "name." into ("name", "").
        if (doIndex > 0) {
            first = displayName.substring(0, doIndex);
            try {
                second = displayName.substring(doIndex + 1);
            } catch (Exception e) {
            }
        }
        return Pair.create(first, second);
    }

    /**
     * 获取文件名称
     */
    @Nullable
    public static String getDisplayName(Uri uri) {
        String displayName = null;
        try {
            // Only content URIs are queried; other schemes, a failed query or a missing
            // DISPLAY_NAME column all give null.
            if (TextUtils.equals(uri.getScheme(), "content")) {
                // try-with-resources closes the cursor, and only the first row is read.
                try (Cursor cursor = Utils.getApp().getContentResolver().query(uri, null, null, null, null)) {
                    if (cursor != null && cursor.moveToFirst()) {
                        int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                        displayName = nameIndex != -1 ? cursor.getString(nameIndex) : null;
                    }
                }
            }
        } catch (Exception e) {
        }
        return displayName;
    }

    /**
     * 缓存目录。注意：在特殊情况处理时需要清理缓存
     */
    public synchronized static File getMediaCacheDir() {
        // getMediaCacheDir and getCacheSubDir both lock the class monitor, so directory lookups
        // and creation run one at a time.
        return getCacheSubDir("media_cache");
    }

    /**
     * 缓存目录。注意：在特殊情况处理时需要清理缓存
     */
    public static File getCacheDir() {
        return FileUtils.getFileByPath(PathUtils.getInternalAppCachePath());
    }

    public synchronized static File getCacheSubDir(String subDirName) {
        // Creates the subdirectory if it is absent, so callers can write into it directly.
        File file = new File(getCacheDir().getAbsolutePath() + "/" + subDirName);
        FileUtils.createOrExistsDir(file);
        return file;
    }

    /**
     * 外部存储目录
     */
    public static File getExternalDir() {
        return FileUtils.getFileByPath(PathUtils.getFilesPathExternalFirst());
    }

    public synchronized static File getExternalSubDir(String subDirName) {
        File file = new File(getExternalDir().getAbsolutePath() + "/" + subDirName);
        FileUtils.createOrExistsDir(file);
        return file;
    }

    /**
     * 获取文件名称，如果名称已存在，则添加角标区分
     *
     * @param dir      文件夹路径
     * @param fileName 文件名
     * @return 文件名称
     */
    public static String uniqueFileName(File dir, String fileName) {
        // An empty name returns the millis value with no extension and skips the existence check.
        if (TextUtils.isEmpty(fileName)) {
            return String.valueOf(TimeUtils.getNowMills());
        }
        String nameWithoutExtension = fileName;
        String extension = "";
        int doIndex = fileName.lastIndexOf(".");
        // Unlike splitFileName, the extension keeps its dot here, so if "report.pdf" exists the
        // result is "report(1).pdf", then "report(2).pdf"; a name without an inner dot gets the
        // counter at the end, e.g. ".env(1)".
        if (doIndex > 0) {
            nameWithoutExtension = fileName.substring(0, doIndex);
            extension = fileName.substring(doIndex);
        }
        File file = new File(dir, fileName);
        int count = 1;
        // The counter restarts at 1 on each call and climbs until no file of that name exists in
        // dir.
        while (file.exists()) {
            fileName = StringUtils.format("%s(%d)%s", nameWithoutExtension, count, extension);
            file = new File(dir, fileName);
            count++;
        }

        // Returns only the name, not the full path.
        return FileUtils.getFileName(file);
    }

    /**
     * 常用文档格式
     */
    private static final List<String> documentExtensions = Arrays.asList("doc", "docx", "xls", "xlsx", "pdf", "ppt", "pptx", "zip", "rar", "apk");

    /**
     * 是否是文档
     */
    public static boolean isDocument(String fileName) {
        if (!TextUtils.isEmpty(fileName)) {
            for (String ext : documentExtensions) {
                // The match ignores case, so "A.PDF" counts as a document.
                if (StringUtils.equalsIgnoreCase(ext, FileUtils.getFileExtension(fileName))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 保存base64文件
     */
    public static void saveBase64File(Context context, String base64, String finalName, ResultCallback callback) {
        // base64 must not be null; the same comma stripping as guessExtension removes any data-URI
        // header.
        String b64 = base64.substring(base64.indexOf(',') + 1);
        byte[] fileBytes = Base64.decode(b64, Base64.DEFAULT);
        String fileName;
        if (!TextUtils.isEmpty(finalName)) {
            // A given finalName is used as is inside the cache dir; otherwise the name is the
            // current millis plus the guessed extension, e.g. "<millis>.png", or no extension if
            // none is found.
            fileName = getCacheDir() + "/" + finalName;
        } else {
            String extension = guessExtension(base64);
            fileName = getCacheDir() + "/" + TimeUtils.getNowMills();
            if (!TextUtils.isEmpty(extension)) {
                fileName += "." + extension;
            }
        }
        FileIOUtils.writeFileFromBytesByStream(fileName, fileBytes);

        // Passes a null MIME type so saveToDownloads derives one from the extension; the cached
        // copy stays in the cache until clearCache.
        saveToDownloads(context, FileUtils.getFileByPath(fileName), null, FileUtils.getFileName(fileName), callback);
    }

    /**
     * 保存至下载目录
     *
     * @param file     保存的文件
     * @param mimeType 文件类型
     */
    public static void saveToDownloads(Context context, File file, @Nullable String mimeType, String requestedName, ResultCallback callback) {
        // The loading dialog is shown before the background task starts and is closed in
        // onSuccess.
        LoadingDialog.showLoading();
        // The task result is (success, saved path, error message).
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Triple<Boolean, String, String>>() {
            @Override
            public Triple<Boolean, String, String> doInBackground() {
                String downloadDirPath = Environment.DIRECTORY_DOWNLOADS;
                File dir = FileUtils.getFileByPath(PathUtils.getExternalDownloadsPath());
                // The name is made unique by checking files in the public downloads path.
                String fileName = uniqueFileName(dir, requestedName);
                String realMime = mimeType;
                // From Android Q the file is published through a MediaStore Downloads row with a
                // relative path; older versions copy straight into the downloads path.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Downloads.DISPLAY_NAME, fileName);
                    // MIME fallback order: the given mimeType, then the source file's extension,
                    // then requestedName's extension; if none resolves, MIME_TYPE is left unset.
                    if (TextUtils.isEmpty(realMime)) {
                        String ext = FileUtils.getFileExtension(file);
                        if (TextUtils.isEmpty(ext)) {
                            ext = FileUtils.getFileExtension(requestedName);
                        }
                        if (!TextUtils.isEmpty(ext)) {
                            realMime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
                        }
                    }
                    if (!TextUtils.isEmpty(realMime)) {
                        values.put(MediaStore.Downloads.MIME_TYPE, realMime);
                    }
                    values.put(MediaStore.Downloads.RELATIVE_PATH, downloadDirPath);
                    Uri uri = context.getContentResolver().insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
                    // A null insert is retried once with millis added to the name: "report.pdf"
                    // becomes "report(<millis>).pdf", and a name with no extension gets no dot; a
                    // second null ends in the failure message.
                    if(uri == null) {
                        // 插入失败，附加时间戳后重新保存
                        Pair<String, String> split = splitFileName(fileName);
                        fileName = String.format("%s(%s)%s", split.first, TimeUtils.getNowMills(),
                                TextUtils.isEmpty(split.second) ? "" : "." + split.second);
                        values.put(MediaStore.Downloads.DISPLAY_NAME, fileName);
                        uri = context.getContentResolver().insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
                    }

                    // 写入文件
                    if (uri != null) {
                        try {
                            // save file.
                            try (OutputStream outputStream = context.getContentResolver().openOutputStream(uri)) {
                                try (FileInputStream inputStream = new FileInputStream(file)) {
                                    // Copies in 1024-byte chunks until read returns -1 at end of
                                    // stream.
                                    byte[] buff = new byte[1024];
                                    int len;
                                    while ((len = inputStream.read(buff)) > 0) {
                                        if (outputStream != null) {
                                            outputStream.write(buff, 0, len);
                                        }
                                    }
                                    // The reported path is built from the downloads path and the
                                    // final display name, not read back from the URI.
                                    return new Triple<>(true, dir + "/" + fileName, "");
                                }
                            }
                        } catch (Exception e) {
                            // Any IO error gives a failed result carrying the exception message.
                            return new Triple<>(false, "", e.getMessage());
                        }
                    } else {
                        return new Triple<>(false, "", "下载失败，请稍后再试");
                    }
                } else {
                    // Before Q the file is copied to the downloads path, and the result of
                    // FileUtils.copy decides success.
                    String path = dir + "/" + fileName;
                    if(FileUtils.copy(file, FileUtils.getFileByPath(path))) {
                        return new Triple<>(true, path, "");
                    } else {
                        return new Triple<>(false, "", "下载失败，请稍后再试");
                    }
                }
            }

            @Override
            public void onSuccess(Triple<Boolean, String, String> value) {
                LoadingDialog.dismissTop();
                boolean success = value.component1();
                String path = value.component2();
                String msg = value.component3();
                // callback may be null; on success it gets the saved path, otherwise the error
                // message.
                if (success) {
                    if (callback != null) {
                        callback.success(path);
                    }
                } else {
                    if (callback != null) {
                        callback.error(msg);
                    }
                }
            }
        });

    }

    /**
     * uri转file 会把file复制到缓存目录
     */
    @Nullable
    public static File uriToFile(Uri uri) {
        File file = null;
        try {
            String displayName = getDisplayName(uri);
            String extension = FileUtils.getFileExtension(uri.getPath());
            // Reads the whole content into memory before writing it to the cache.
            byte[] fileBytes = UriUtils.uri2Bytes(uri);
            File cacheDir = getMediaCacheDir();
            String postfix = TextUtils.isEmpty(extension) ? "" : "." + extension;
            // getName drops any directory part of the display name, so "../x.png" becomes "x.png";
            // "." and ".." are rejected and a temp file named after the URI path's extension is
            // used instead.
            String baseName = TextUtils.isEmpty(displayName) ? null : new File(displayName).getName();
            if (!TextUtils.isEmpty(baseName) && !".".equals(baseName) && !"..".equals(baseName)) {
                // An existing file with the same name in media_cache is written over.
                file = new File(cacheDir, baseName);
            } else {
                file = File.createTempFile("tmp_media_file", postfix, cacheDir);
            }
            boolean copy = FileIOUtils.writeFileFromIS(file, ConvertUtils.bytes2InputStream(fileBytes));
            // A failed write or any exception makes the method return null.
            if (!copy) {
                file = null;
            }
        } catch (Exception ignore) {
            file = null;
        }
        return file;
    }
}
