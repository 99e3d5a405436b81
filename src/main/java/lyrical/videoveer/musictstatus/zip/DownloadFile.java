package lyrical.videoveer.musictstatus.zip;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class DownloadFile {
    private final static int BUFFER_SIZE = 8192;
      /**
       * The download goes into a temporary file in tempDir and is renamed to destination only
       * after the copy returns and the file is closed, so a partial download is never renamed. A
       * failed close or rename throws, and the temporary file is deleted.
       */
      public static void download(String fromUrl, File destination, File tempDir) {
        InputStream instr = null;
        BufferedOutputStream bos = null;
        File tmpFile = null;
        try {
            tmpFile = File.createTempFile("download", ".tmp", tempDir);

            instr = new URL(fromUrl).openStream();
            bos = new BufferedOutputStream(new FileOutputStream(tmpFile));

            copyStream(instr, bos);
            // Closing flushes the buffered tail, so a failed write fails the download before the rename.
            bos.close();

            if(!tmpFile.renameTo(destination)) {
                throw new IOException("Could not rename " + tmpFile + " to " + destination);
            }
            // Setting this to null marks success, so the finally block does not delete the file.
            tmpFile = null;
        } catch(IOException e) {
            throw new RuntimeException(e);
        } finally {
            if(tmpFile != null) {
                try { tmpFile.delete(); }
                catch(Exception any) {/*ignore*/}
            }
            if(instr != null) {
                try { instr.close(); }
                catch(Exception any) {/*ignore*/}
            }
            if(bos != null) {
                try { bos.close(); }
                catch(Exception any) {/*ignore*/}
            }
        }
    }

    /**
     * Allocates a fresh 8192-byte buffer on every call.
     */
    public static void copyStream(InputStream input, OutputStream output) throws IOException {
        final byte[] buffer = new byte[BUFFER_SIZE];
        copyStream(input, output, buffer, BUFFER_SIZE);
    }

    /**
     * buffer must hold at least bufsize bytes. This copies until end of stream and neither closes
     * nor flushes either stream.
     */
    public static void copyStream(InputStream input, OutputStream output, byte[] buffer, int bufsize) throws IOException {
        int count = -1;
        try {
            while( (count = input.read(buffer, 0, bufsize)) != -1 )
                output.write(buffer, 0, count);
        } catch(IOException e) {
            throw e;
        }
    }
}
