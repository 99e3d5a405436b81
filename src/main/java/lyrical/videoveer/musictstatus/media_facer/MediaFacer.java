/*
 * Static entry point whose withPictureContex passes the given Context to PictureGet.getInstance
 * and returns that call's result.
 */
package lyrical.videoveer.musictstatus.media_facer;

import android.content.Context;

public class MediaFacer {


    public static void Initialize(){}

    public static PictureGet withPictureContex(Context context){

        return PictureGet.getInstance(context);
    }


    private void ScanAllMedia(){

    }

    private void UpdateGeneralMediaInfo(){

    }

}
