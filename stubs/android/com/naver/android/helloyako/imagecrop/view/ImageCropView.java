// Stand-in for ImageCropView: shows a picture file and crops its centre at the set aspect ratio.
package com.naver.android.helloyako.imagecrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageCropView extends ImageView {
    private Bitmap bitmap;
    private int ratioWidth, ratioHeight;

    public ImageCropView(Context context) {
        super(context);
    }

    public ImageCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageFilePath(String path) {
        bitmap = BitmapFactory.decodeFile(path);
        setImageBitmap(bitmap);
    }

    public void setAspectRatio(int width, int height) {
        ratioWidth = width;
        ratioHeight = height;
    }

    /** The largest centred part of the picture at the ratio (all of it when no ratio is set). */
    public Bitmap getCroppedImage() {
        if (bitmap == null) return null;
        int w = bitmap.getWidth(), h = bitmap.getHeight(), cw = w, ch = h;
        if (ratioWidth > 0 && ratioHeight > 0) {
            ch = (int) Math.max(1, (long) w * ratioHeight / ratioWidth);
            if (ch > h) {
                ch = h;
                cw = (int) Math.max(1, (long) h * ratioWidth / ratioHeight);
            }
        }
        return Bitmap.createBitmap(bitmap, (w - cw) / 2, (h - ch) / 2, cw, ch);
    }
}
