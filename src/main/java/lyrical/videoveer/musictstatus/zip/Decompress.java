package lyrical.videoveer.musictstatus.zip;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;

import com.blogspot.atifsoftwares.animatoolib.Animatoo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import lyrical.videoveer.musictstatus.Utill;
import lyrical.videoveer.musictstatus.activity.Video_preview_activity;

//ye wo class hai jo th zip path or location pass krne ke bd wo hmare zip file ko unzip krke extract krke yaha nhn ho jata hai

public class Decompress {
    /**
     * When set, this stream is read instead of _zipFile, and it is closed when extraction ends.
     */
    private  InputStream _zipFileStream;
    private File _zipFile;

    private final static String TAG = "UNZIPUTIL";
    private Context context;
    //ROOT_LOCATION path root location path hai mtlb ye wo location path hai jha hmare zip file jaati hai
    private static final File ROOT_LOCATION = Environment.getExternalStorageDirectory();


    //do constructer bhi hai jo hmare folder name ke path le rkhte hai jisme hmara unzip folder rehta hai
    //phir iska path hai zip folder
    public Decompress(Context context,File zipFile) {
        // Entries are extracted under ROOT_LOCATION, not next to the zip file.
        _zipFile = zipFile;
        this.context = context;
        _dirChecker("");
    }

    public Decompress(Context context,InputStream zipFileStream) {
        _zipFileStream = zipFileStream;
        this.context = context;
        _dirChecker("");
    }

    /**
     * Any exception is only logged, and the preview activity still opens with whatever was
     * extracted up to that point.
     */
    public void unzip() {
        //yha se hmara main unzipping function start hota hai
        File path =null;
        ZipInputStream zis = null;
        FileOutputStream fout = null;
        try  {
            Log.i(TAG, "Starting to unzip");
            //input stream wo location hai jha hmare file wakni hoti hai
            InputStream is = _zipFileStream == null ? new FileInputStream(_zipFile) : _zipFileStream;
            zis = new ZipInputStream(is);
            ZipEntry entry = null;
            //wo entry hai zip folder ke andar ke video wakni

            while ((entry = zis.getNextEntry()) != null) {
                Log.v(TAG, "Unzipping " + entry.getName());
                //agr entry directory hai to uska path nikal kr ham unko banate hai kuki zip folder se pahle path se hi kam krna hota hai
                if (entry.isDirectory()) {
                    // skip entries whose name would place them outside ROOT_LOCATION
                    if (!isWithin(ROOT_LOCATION, new File(ROOT_LOCATION, entry.getName()))) {
                        zis.closeEntry();
                        continue;
                    }
                    // path keeps the last directory entry seen, and later files take folder_name
                    // from it; a file before any directory entry puts its own folder there.
                    path = _dirChecker(ROOT_LOCATION + "/" + entry.getName());
                }
                //agr hame file path chahiye to ye file path se file banakar uska path pass krna hoga
                else {
                    // Unlike the directory check, this one requires the file to lie strictly below
                    // ROOT_LOCATION, so a name that resolves to the root itself is skipped.
                    File outFile = new File(ROOT_LOCATION, entry.getName());
                    // skip entries whose name would place them outside ROOT_LOCATION
                    if (!outFile.getCanonicalPath().startsWith(ROOT_LOCATION.getCanonicalPath() + File.separator)) {
                        zis.closeEntry();
                        continue;
                    }
                    // Archives need not list folders, so the file's own folder is made here.
                    File folder = _dirChecker(outFile.getParent());
                    if (path == null) {
                        path = folder;
                    }
                    fout = new FileOutputStream(outFile);
                    //yha ham sb ko laste hai jo hme kam ki lagti hai isme hame output.json background_video or image hai usko leke aate hai

                    if(entry.getName().contains("img")){
                        Utill.string_jpg.add(ROOT_LOCATION + "/" + entry.getName());

                    }
                    // Names are matched by substring and the checks are independent, so
                    // "output.json" goes into both mp4_list and json_path.
                    if(entry.getName().contains("output")){
                        Utill.mp4_list.add(ROOT_LOCATION + "/" + entry.getName());
                        Utill.video_file_path=new File(ROOT_LOCATION + "/" + entry.getName());

                    }
                    if(entry.getName().contains(".json")){
                        Utill.json_path=ROOT_LOCATION + "/" + entry.getName();

                    }
                    if(entry.getName().contains("background_video")){
                        Utill.background_video= ROOT_LOCATION + "/" + entry.getName();
                        Log.d("background_video", "" + Utill.background_video);
                    }

                    Utill.folder_name=path.getPath();

                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    int length = 0;
                    // Each chunk of up to 1024 bytes is written to the file at once, and bos never
                    // holds more than one chunk.
                    while ((length = zis.read(buffer)) != -1) {
                        bos.write(buffer, 0, length);
                        fout.write(bos.toByteArray());
                        bos.reset();
                    }
                    fout.close();
                    zis.closeEntry();

                }

            }
            zis.close();
            Log.i(TAG, "Finished unzip");
        }
        catch(Exception e)
        {
            Log.e(TAG, "Unzip Error", e);
        }
        finally
        {
            // On an error the entry's file and the zip are still open; closing twice is harmless.
            if (fout != null) {
                try { fout.close(); } catch (IOException e) {/*ignore*/}
            }
            if (zis != null) {
                try { zis.close(); } catch (IOException e) {/*ignore*/}
            }
        }

        //then we itent to the next activity
        Intent intent=new Intent(context,Video_preview_activity.class);

        // unzip_path stays null if the archive had no accepted entry.
        Utill.unzip_path=path;
        // Utill.dialog must be set before unzip() runs, because a failure here is outside the try.
        Utill.dialog.dismiss();
        context.startActivity(intent);
        Animatoo.animateZoom(context);

    }

    /**
     * Canonical paths resolve ".." and symbolic links before the compare. The separator suffix
     * stops a sibling from matching by prefix: base "/sdcard" does not contain "/sdcard2/x". The
     * base itself counts as within.
     */
    private static boolean isWithin(File base, File target) throws IOException
    {
        String basePath = base.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        return targetPath.equals(basePath) || targetPath.startsWith(basePath + File.separator);
    }

    /**
     * This also creates missing parent folders, and it returns the File whether or not mkdirs
     * succeeded.
     */
    private File _dirChecker(String dir)
    {
        // ye hmara path banane ka fnx hai jiski help se hmar folder banta hai
        File path=new File(dir);
        Log.i(TAG, "creating dir " + dir);
        if(dir.length()>=0 && !path.isDirectory())
        {
            path.mkdirs();
        }
        return  path;



    }




}
