/*
 * Resolves a file:, content: or document uri to a readable local path. It first maps known
 * document providers to a path or a media store row, then reads the data column of the uri itself,
 * and if both fail it copies the content into the app cache. getDataColumn and copyToCache swallow
 * query errors and answer null, which getPath treats as not found.
 */
package com.brivatix.service.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class MySafUtil {

    /** Absolute file path behind a file:, content: or document uri, or null when none can be had. */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) return null;
        if ("file".equalsIgnoreCase(uri.getScheme())) return uri.getPath();
        if (!"content".equalsIgnoreCase(uri.getScheme())) return null;
        String path = null;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // Document ids are split at ':'. For example, "primary:DCIM/a.jpg" gives ["primary",
            // "DCIM/a.jpg"] and so the external storage root plus "/DCIM/a.jpg". A volume other
            // than primary leaves path null, so the content is copied instead.
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority) && split.length > 1) {
                if ("primary".equalsIgnoreCase(split[0])) {
                    path = Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(authority) && "raw".equals(split[0]) && split.length > 1) {
                // For a "raw" download id, the part after the prefix is taken as the file path
                // itself.
                path = split[1];
            } else if ("com.android.providers.media.documents".equals(authority) && split.length > 1) {
                // A media id such as "image:42" looks up _id 42 in the image collection. Types
                // other than image, video and audio use the generic external files collection.
                Uri contentUri = "image".equals(split[0]) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        : "video".equals(split[0]) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        : "audio".equals(split[0]) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        : MediaStore.Files.getContentUri("external");
                path = getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            }
        } else {
            path = getDataColumn(context, uri, null, null);
        }
        // A found path is used only if it can be read. Otherwise the content is copied, even when
        // a path was found.
        if (path != null && new File(path).canRead()) return path;
        return copyToCache(context, uri);
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] args) {
        // try-with-resources closes the cursor. A null cursor, an empty result or a thrown error
        // all end in null.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, args, null)) {
            if (cursor != null && cursor.moveToFirst()) return cursor.getString(0);
        } catch (Exception ignored) {
        }
        return null;
    }

    // Scoped storage hides the real path: the content is copied into the cache under its display name.
    private static String copyToCache(Context context, Uri uri) {
        String name = null;
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) name = cursor.getString(0);
        } catch (Exception ignored) {
        }
        // Without a display name, the last path segment names the copy. With neither, there is
        // nothing to name the file and null is returned.
        if (name == null) name = uri.getLastPathSegment();
        if (name == null) return null;
        // getName keeps only the final part, so a name "a/b.txt" is written as b.txt directly in
        // the cache dir. An existing file of that name is overwritten.
        File file = new File(context.getCacheDir(), new File(name).getName());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) return null;
            byte[] buf = new byte[8192];
            // read answers -1 at end of stream, which ends the loop. The copy is streamed in
            // 8192-byte chunks.
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
