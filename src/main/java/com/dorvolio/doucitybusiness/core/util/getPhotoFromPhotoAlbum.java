/*
 * Turns an image Uri from the camera, gallery or document picker into a file path. File Uris
 * return their path directly. Media-document Uris are mapped to a row in the external images
 * table. Other content Uris are queried as they are; anything else returns null.
 */
package com.dorvolio.doucitybusiness.core.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * 相册图片 Uri 转本地路径
 */
public class getPhotoFromPhotoAlbum {

    /**
     * @return 文件路径，取不到时为 null
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        //文档选择器返回的图片
        if (DocumentsContract.isDocumentUri(context, uri)
                && "com.android.providers.media.documents".equals(uri.getAuthority())) {
            // Takes the part after the colon in the document id as the numeric image row id.
            // Long.parseLong throws if it is not a number.
            String id = DocumentsContract.getDocumentId(uri).split(":")[1];
            return getDataColumn(context, ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Long.parseLong(id)));
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri);
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri) {
        String path = null;
        // Reads only the DATA column, the file path, from the first row. A missing row gives null.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }
}
