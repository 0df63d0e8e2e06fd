/*
 * Stateless helpers for the online treatment screens. They shorten text and parse a date string to
 * milliseconds. They also prepare photos: reading the EXIF rotation, decoding at a reduced size,
 * rotating, or wrapping as a Drawable.
 */
package com.wellebex.onlinetreatment.a1.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;

import com.wellebex.core.app.Ioc;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 在线诊疗常用方法
 */
public class OnlinetreatToolsMethod {

    /**
     * 截取文字，超过 maxLen 个字时截断并加 "..."
     */
    public static String subTextString(String text, int maxLen) {
        // Null passes through. Length counts UTF-16 chars, so "abcdef" with maxLen 4 gives
        // "abcd...".
        if (text == null || text.length() <= maxLen) {
            return text;
        }
        return text.substring(0, maxLen) + "...";
    }

    /**
     * 按格式解析时间，得到毫秒；解析失败时为 0
     */
    public static long formatDate(String date, String pattern) {
        try {
            // Uses the device's default locale and time zone; a string that does not fit the
            // pattern gives 0.
            return new SimpleDateFormat(pattern).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * 照片的旋转角度（EXIF）
     */
    public static int readPictureDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                // Any other orientation, including the flipped ones, counts as 0, as does a file
                // whose EXIF cannot be read.
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * 按 480x800 以内缩小解码图片
     */
    public static Bitmap getSmallBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int inSampleSize = 1;
        // Doubles the sample size only while halving still leaves at least 480 wide and 800 high,
        // so a large source never drops below that size. For example, a 3000x4000 image stops at 4
        // and decodes near 750x1000.
        while (options.outWidth / (inSampleSize * 2) >= 480 && options.outHeight / (inSampleSize * 2) >= 800) {
            inSampleSize *= 2;
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // Returns a new bitmap. At 90 or 270 degrees the width and height swap, and the true flag
        // filters the result.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 图片文件的 Drawable；文件不是图片时为 null
     */
    public static Drawable getImageDrawable(String path) {
        // Decodes at full size; an undecodable file gives null.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        return bitmap == null ? null : new BitmapDrawable(Ioc.getIoc().getApplication().getResources(), bitmap);
    }
}
