/*
 * Wraps system intents for picking a contact phone, cropping an image and opening the dialer.
 * Picked and cropped results come back through the calling activity's onActivityResult under fixed
 * request codes. getPhoneContacts then reads the returned contact Uri.
 */
package com.dorvolio.doucitybusiness.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;

import java.io.File;

/**
 * 系统多媒体：通讯录、裁剪、拨号
 */
public class MultiMedia {

    /**
     * 打开通讯录选择联系人电话，requestCode 1700
     */
    public static void mobileAddressBook(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        activity.startActivityForResult(intent, 1700);
    }

    /**
     * 读取选中的联系人
     * @param uri 通讯录返回的 Uri
     * @return {姓名, 电话}
     */
    public static String[] getPhoneContacts(Context context, Uri uri) {
        // Defaults to empty strings, so callers always get two non-null entries even when no row
        // is found.
        String[] contact = new String[]{"", ""};
        // The projection order fixes column 0 as the display name and column 1 as the number.
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null);
        if (cursor != null) {
            // Only the first row is read. The cursor is closed whether or not a row existed.
            if (cursor.moveToFirst()) {
                String name = cursor.getString(0);
                String phone = cursor.getString(1);
                contact[0] = name == null ? "" : name;
                contact[1] = phone == null ? "" : phone;
            }
            cursor.close();
        }
        return contact;
    }

    /**
     * 裁剪图片，输出到 外部存储/shear_image_path.jpg，requestCode 1701
     */
    public static void cropphoto(Activity activity, Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        // A square 1:1 crop scaled to 400×400 pixels.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 400);
        intent.putExtra("outputY", 400);
        intent.putExtra("scale", true);
        // The result is written to the EXTRA_OUTPUT file instead of returned as a bitmap in the
        // intent, so the caller reads that fixed file.
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "shear_image_path.jpg")));
        activity.startActivityForResult(intent, 1701);
    }

    /**
     * 打开拨号界面
     */
    public static void systemDirectDialUp(Context context, String phone) {
        // ACTION_DIAL only fills in the number; the user still places the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        context.startActivity(intent);
    }
}
