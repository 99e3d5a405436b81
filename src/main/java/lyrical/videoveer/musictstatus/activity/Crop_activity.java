/*
 * Lets the user prepare one selected image by cropping it to a given aspect ratio or by placing it
 * whole over a blurred copy of itself. The result is saved as a JPEG in the app cache, and its
 * path is written back into Utill.string_jpg at the selected index. The caller passes the image
 * path, target width and height, and the index as intent extras. The static
 * Utill.check_integer_seletion records the mode (1 crop, 2 blur) and decides what the done button
 * saves. The blur effect runs through the CGE library, which loads asset images via
 * mLoadImageCallback.
 */
package lyrical.videoveer.musictstatus.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.impulsive.zoomimageview.ZoomImageView;
import com.naver.android.helloyako.imagecrop.view.ImageCropView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import lyrical.videoveer.musictstatus.R;
import lyrical.videoveer.musictstatus.Utill;
import lyrical.videoveer.musictstatus.retrofit.Preference;
import lyrical.videoveer.musictstatus.util.AspectRatioLayout;

import org.wysaid.common.SharedContext;
import org.wysaid.nativePort.CGEImageHandler;
import org.wysaid.nativePort.CGENativeLibrary;

public class Crop_activity extends AppCompatActivity {

    ImageCropView imageCropView;
    ImageView iv_back_screen,iv_blur_image,iv_crop_done,iv_crop_icon,iv_blur_icon;
    RelativeLayout loadingView_crop;
    ZoomImageView iv_actual_image;
    /**
     * bitmaping_blur holds the full source image, decoded in onCreate and again on entering crop
     * mode; blur mode draws both its background and its foreground from it.
     */
    Bitmap crop_bitmap,bitmaping_blur;
    AspectRatioLayout ll_container_layout;
    int select_position;
    /**
     * Both start true, so either mode can be chosen first. Entering one mode clears its own flag
     * and sets the other's, so tapping the active mode's button again does nothing.
     */
    Boolean crop=true,blur=true;

    /**
     * Registered with CGENativeLibrary in onCreate. loadImage opens the named file from the app's
     * assets and returns null when it can't be opened.
     */
    public CGENativeLibrary.LoadImageCallback mLoadImageCallback = new CGENativeLibrary.LoadImageCallback() {
        @Override
        public Bitmap loadImage(String name, Object arg) {
            try {
                InputStream in = getAssets().open(name);
                Bitmap bitmaping = BitmapFactory.decodeStream(in);
                in.close();
                return bitmaping;
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        public void loadImageOK(Bitmap bmp, Object arg) {
            // Recycles the bitmap the library reports as loaded, freeing its pixels; it must not
            // be drawn after this.
            bmp.recycle();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_crop_activity);

        imageCropView = findViewById(R.id.imageCropView);
        iv_back_screen = findViewById(R.id.iv_back_screen);

        ll_container_layout = findViewById(R.id.ll_container_layout);
        iv_blur_image = findViewById(R.id.iv_blur_image);

        iv_crop_done = findViewById(R.id.iv_crop_done);

        iv_crop_icon =findViewById(R.id.iv_crop_icon);
        iv_blur_icon =findViewById(R.id.iv_blur_icon);
        loadingView_crop =findViewById(R.id.loadingView_crop);

        iv_actual_image = findViewById(R.id.iv_actual_image);

        iv_back_screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this back arrow resets the mode to 0 before leaving. The system Back key
                // goes straight to onBackPressed and leaves the mode as it was.
                Utill.check_integer_seletion = 0;
                onBackPressed();
            }
        });

        Intent intent = getIntent();
        final String path = intent.getStringExtra("string_path");
        // Width and height each default to 512 when absent, giving a square 1:1 ratio; the index
        // defaults to 0.
        final int height = intent.getIntExtra("string_path_height",512);
        final int width = intent.getIntExtra("string_path_width",512);
        select_position = intent.getIntExtra("string_path_select_position",0);

        imageCropView.setImageFilePath(path);
        imageCropView.setAspectRatio(width, height);


        // Decoded up front so blur mode has a bitmap ready; null here means the file could not be
        // read.
        bitmaping_blur=getBitmap(path);




        iv_crop_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Done acts only in mode 1 or 2; with any other mode value it does nothing.
                if (Utill.check_integer_seletion == 1){
                    Utill.crop_success = true;
                    crop_bitmap = imageCropView.getCroppedImage();

                    File file = saveImage(crop_bitmap);

                    // The loop writes only when i equals select_position, so the path is replaced
                    // only when that index is within the list. An out-of-range index leaves both
                    // string_jpg and selected_ids untouched.
                    for (int i = 0; i < Utill.string_jpg.size(); i++) {
                        if (i == select_position){
                            Utill.string_jpg.set(select_position, file.getPath());
                            Utill.selected_ids.put(select_position, true);
                        }
                    }
                    onBackPressed();
                }else if (Utill.check_integer_seletion == 2){
                    Utill.crop_success = true;
                    // Snapshot of the blurred background with the image laid over it
                    ll_container_layout.setDrawingCacheEnabled(true);
                    // createBitmap copies the cached image, so the copy stays valid after the
                    // cache is switched off on the next line.
                    Bitmap b = Bitmap.createBitmap(ll_container_layout.getDrawingCache());
                    ll_container_layout.setDrawingCacheEnabled(false);
                    File file = saveImage(b);
                    for (int i = 0; i < Utill.string_jpg.size(); i++) {
                        if (i == select_position){
                            Utill.string_jpg.set(select_position, file.getPath());
                            Utill.selected_ids.put(select_position, true);
                        }
                    }
                    onBackPressed();
                }
            }
        });







        iv_crop_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               // Entering crop mode reloads the source into the crop view at the requested ratio
               // and hides the blur container.
               if (crop){
                   Utill.check_integer_seletion = 1;
                   showLoading(true);
                   crop=false;
                   blur=true;
                   imageCropView.setVisibility(View.VISIBLE);
                   iv_crop_icon.setBackground(getResources().getDrawable(R.drawable.crop_select));
                   iv_blur_icon.setBackground(getResources().getDrawable(R.drawable.blur_uselect));

                   imageCropView.setImageFilePath(path);
                   imageCropView.setAspectRatio(width, height);

                   ll_container_layout.setVisibility(View.GONE);

                   // Re-decodes the source into bitmaping_blur, so the next blur mode starts from
                   // a freshly read bitmap.
                   bitmaping_blur=getBitmap(path);
                   showLoading(false);


               }


                }
       });






        iv_blur_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (blur) {
                    Utill.check_integer_seletion = 2;
                    showLoading(true);
                    crop = true;
                    blur = false;
                    ll_container_layout.setVisibility(View.VISIBLE);
                    // The container takes the same width:height ratio as the crop, so the saved
                    // snapshot has that shape.
                    ll_container_layout.setAspectRatio(width, height);
                    imageCropView.setVisibility(View.GONE);

                    iv_blur_icon.setBackground(getResources().getDrawable(R.drawable.blur_select));

                    iv_crop_icon.setBackground(getResources().getDrawable(R.drawable.crop_unselect));

                    // A factor of 5 becomes a blur lerp of 0.5 in getBlurImageFromBitmap. The
                    // blurred copy fills the background view and the unblurred original goes in
                    // the zoomable view above it.
                    Bitmap blurImageFromBitmap = getBlurImageFromBitmap(bitmaping_blur, 5f);
                    iv_blur_image.setImageBitmap(blurImageFromBitmap);
                    iv_actual_image.setImageBitmap(bitmaping_blur);
                    showLoading(false);

                }
            }
        });


        // The asset loader is in place before any filter runs, because blur mode can only be
        // entered by a click, which comes after onCreate returns.
        CGENativeLibrary.setLoadImageCallback(mLoadImageCallback, null);

        // Hides the loading overlay and clears the not-touchable flag, so the screen starts out
        // taking input.
        showLoading(false);
    }




    @Override
    public void onBackPressed() {
        // Same back-counter gate as the other screens. Both paths finish(); on the ad path that
        // happens only after the ad callback.
        if (Utill.backclik == Integer.parseInt(Preference.getBack_click())) {
            Utill.backclik = 0;
            Utill.showAds(Crop_activity.this, new Utill.OnFinishAds() {
                @Override
                public void onFinishAds(boolean adsShown) {
                    finish();
                }
            });
        } else {
            Utill.backclik++;
            finish();
        }
    }



    /**
     * Writes into the cache subfolder myfolder under a name taken from the current time to the
     * second, so two saves in the same second share a name and the later one overwrites the
     * earlier. Write errors are only printed, and the File is returned anyway, so the caller
     * stores its path whatever happened.
     */
    private File saveImage(Bitmap bmp) {
        File cacheDir = getCacheDir();
        File f = new File(cacheDir, "/myfolder/");
        if (!f.exists()) {
            if (!f.mkdir()) {
                Log.e("ERROR", "Cannot create a directory!");
            } else {
                f.mkdirs();
            }
        }
        // The pattern yields eight date digits, an underscore and six time digits.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = timeStamp + ".jpg";
        File file = new File(f, imageFileName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(String.valueOf(file));
            // Quality 100 is the highest JPEG setting, and JPEG keeps no alpha channel.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }


        Log.d("filenameeeee", file + "");
        return file;
    }


    /**
     * Creates a GL context, makes it current on the calling thread, and releases the image handler
     * and the context before returning. Each call pays for a fresh context.
     */
    public static Bitmap getBlurImageFromBitmap(Bitmap bitmap, float blurFactor){

        SharedContext context = SharedContext.create();

        context.makeCurrent();

        CGEImageHandler handler = new CGEImageHandler();

        handler.initWithBitmap(bitmap);

        //Apply some filters.

        final String filter =  "@blur lerp {0}";

        // MessageFormat substitutes the string form of blurFactor / 10, so a factor of 5 gives
        // "@blur lerp 0.5".
        handler.setFilterWithConfig(MessageFormat.format(filter, "" + (blurFactor/10f)));

        //processing start.
        handler.processFilters();

        Bitmap resultBmp = handler.getResultBitmap();

        // The handler is released before the context it was created under.
        handler.release();
        context.release();

        return resultBmp;
    }


    /**
     * Decodes the whole file at full resolution as ARGB_8888, which takes four bytes per pixel, so
     * a 4000 by 3000 image needs about 48 MB. Any failure is printed and null is returned.
     */
    public Bitmap getBitmap(String filePath) {
        Bitmap bitmap = null;
        try {
            File selectedFile = new File(filePath);
            BitmapFactory.Options bfOptions = new BitmapFactory.Options();
            bfOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
            FileInputStream fiStream = new FileInputStream(selectedFile);
            bitmap = BitmapFactory.decodeStream(fiStream, null, bfOptions);
            fiStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * FLAG_NOT_TOUCHABLE makes the window ignore touches while the overlay shows, and clearing it
     * restores input. Calls must come in pairs, or the screen stays unresponsive.
     */
    public void showLoading(boolean loading) {
        if (loading) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            loadingView_crop.setVisibility(View.VISIBLE);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            loadingView_crop.setVisibility(View.GONE);
        }


    }


}
