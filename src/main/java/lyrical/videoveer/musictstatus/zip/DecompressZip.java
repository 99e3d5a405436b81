/*
 * Extracts a zip file from disk into a target folder and records the paths of recognised entries
 * in the shared Utill fields, then opens the preview screen. The constructor fixes the archive and
 * the destination, and unzip then walks the entries in order. Each file entry is written to a
 * temporary file and renamed into place. The folder it lands in is also saved under the caller's
 * key in default SharedPreferences.
 */
package lyrical.videoveer.musictstatus.zip;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.blogspot.atifsoftwares.animatoolib.Animatoo;
import com.google.gson.Gson;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import lyrical.videoveer.musictstatus.Utill;
import lyrical.videoveer.musictstatus.activity.Video_player_activity;
import lyrical.videoveer.musictstatus.activity.Video_preview_activity;

public class DecompressZip {
    private static final int BUFFER_SIZE = 8192;

    private byte[] _buffer;
    private String _zipFile;
    private String _location;
    Context context;


    /**
     * _location is joined to entry names by plain string concatenation, so it has to end with a
     * separator. dirChecker("") creates the location folder itself up front.
     */
    public DecompressZip(Context context, String zipFile, String location) {
        _zipFile = zipFile;
        this.context=context;
        _location = location;

        _buffer = new byte[BUFFER_SIZE];

        dirChecker("");
    }

    public void unzip(String key) {
        // Only mp4_list is emptied here, so the other Utill lists keep entries from earlier calls.
        Utill.mp4_list.clear();
        File loc = new File(_location);
        FileInputStream fin = null;
        BufferedOutputStream bos = null;
        File bosFile = null;
        File dirFile = null;
        ZipInputStream zin = null;
        try {
            fin = new FileInputStream(_zipFile);

            zin = new ZipInputStream(fin);
            ZipEntry entry = null;
            while((entry = zin.getNextEntry()) != null) {
                Log.d("Decompress", "Unzipping " + entry.getName());
                if(entry.isDirectory()) {
                    // skip entries whose name would place them outside the target location
                    if(!isWithin(loc, new File(_location + entry.getName()))) {
                        zin.closeEntry();
                        continue;
                    }
                    // dirFile keeps the most recent directory entry, and later files report it as
                    // their folder.
                    dirFile = dirChecker(entry.getName());
                } else {
                    // skip entries whose name would place them outside the target location
                    if(!isWithin(loc, new File(_location + entry.getName()))) {
                        zin.closeEntry();
                        continue;
                    }
                    // The temporary file sits in the destination folder, so a half-written entry
                    // never appears under its real name.
                    bosFile = File.createTempFile("decomp", ".tmp", loc);

                    // Matching is by substring, so one entry can land in several of these fields.
                    if(entry.getName().contains("img")){
                        Utill.string_jpg.add(loc + "/" + entry.getName());
                    }
                    if(entry.getName().contains("output")){
                        Utill.mp4_list.add(loc + "/" + entry.getName());
                        Utill.video_file_path=new File(loc + "/" + entry.getName());
                    }
                    if(entry.getName().contains(".json")){
                        Utill.json_path=loc + "/" + entry.getName();
                    }
                    if(entry.getName().contains("outputDir")){
                        Utill.background_video= loc + "/" + entry.getName();
                        Log.d("background_video", "" + Utill.background_video);
                    }

                    // Archives need not list folders, so the entry's own folder is made here, and
                    // it stands for dirFile when no directory entry came before.
                    File entryDir = dirChecker(entry.getName().substring(0, entry.getName().lastIndexOf('/') + 1));
                    // entryDir is the entry's own folder. For example, "pack/img1.png" cuts at
                    // lastIndexOf('/')+1 = 5 to give "pack/", while "a.json" gives index 0 and so
                    // "", which is the location itself.
                    if(dirFile == null) {
                        dirFile = entryDir;
                    }
                    Utill.folder_name=dirFile.getPath();
                    // The key is mapped to the folder again on every file entry, so the last file
                    // entry decides the stored value.
                    Utill.string_download_set.put(key,Utill.folder_name);


                    SharedPreferences sharedPreferences= PreferenceManager.getDefaultSharedPreferences(context);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // store hashmap to prefs
                    String jsonFlavors=new Gson().toJson(Utill.string_download_set);
                    // The whole map is rewritten as Gson JSON on every file entry.
                    editor.putString("new_prefrences",jsonFlavors);
                    editor.apply();


                    bos = new BufferedOutputStream(new FileOutputStream(bosFile));

                    Video_player_activity.copyStream(zin, bos, _buffer, BUFFER_SIZE);
                    zin.closeEntry();
                    bos.close();


                    bosFile.renameTo(new File(_location + entry.getName()));
                    // Clearing the reference stops the finally block from deleting the file once
                    // it has been renamed.
                    bosFile = null;
                }
            }
            zin.close();
        } catch(IOException e) {
            // An I/O error is rethrown unchecked, so the preview activity below is not started.
            throw new RuntimeException(e);
        } finally {
            // A temporary file is still set here only if an entry failed before its rename, and
            // that partial file is deleted.
            if(bosFile != null) {
                try { bosFile.delete(); }
                catch(Exception e) {/*ignore*/}
            }
            if(bos != null) {
                try { bos.close(); }
                catch(Exception e) {/*ignore*/}
            }
            if(zin != null) {
                try { zin.closeEntry(); }
                catch(Exception e) {/*ignore*/}
            }
            if(fin != null) {
                try { fin.close(); }
                catch(Exception e) {/*ignore*/}
            }
        }

        Utill.selected_ids.clear();
        Intent intent=new Intent(context, Video_preview_activity.class);
        context.startActivity(intent);
        Animatoo.animateZoom(context);

    }

    /**
     * Compares canonical paths, so "../y" under "/sdcard/x" resolves to "/sdcard/y" and is
     * rejected. The base itself also counts as inside.
     */
    private static boolean isWithin(File base, File target) throws IOException {
        String basePath = base.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        return targetPath.equals(basePath) || targetPath.startsWith(basePath + File.separator);
    }

    /**
     * Returns the folder whether or not mkdirs succeeded, and callers do not check for that.
     */
    private File dirChecker(String dir) {

        File folder =  new File(_location + dir);
        if(!folder.isDirectory()) {
            folder.mkdirs();
        }
        return folder;
    }
}
