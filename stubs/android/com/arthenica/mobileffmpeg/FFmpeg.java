// Stand-in for mobile-ffmpeg: one run of Debian's ffmpeg binary with the given arguments.
package com.arthenica.mobileffmpeg;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FFmpeg {
    static final int RETURN_CODE_CANCEL = 255;
    private static final AtomicLong ids = new AtomicLong(3000);
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+)\\.(\\d+)");
    final long executionId = ids.incrementAndGet();
    private final String[] arguments;
    private Process process;
    private boolean cancelled;

    FFmpeg(String[] arguments) {
        this.arguments = arguments;
    }

    /** Runs ffmpeg to the end, reporting each time= progress line; its exit code, 255 if cancelled. */
    int run() {
        Process p;
        synchronized (this) {
            if (cancelled) return RETURN_CODE_CANCEL;
            List<String> command = new ArrayList<>(Arrays.asList(arguments));
            // Starts an ffmpeg program found on the host PATH as a separate process, whereas
            // mobile-ffmpeg runs its bundled native library inside the app.
            command.add(0, "ffmpeg");
            try {
                p = process = new ProcessBuilder(command).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            } catch (IOException e) {
                return 1;
            }
        }
        try (Reader err = new InputStreamReader(p.getErrorStream())) {
            p.getOutputStream().close();
            StringBuilder line = new StringBuilder();
            for (int c; (c = err.read()) != -1; ) {
                if (c != '\r' && c != '\n') {
                    line.append((char) c);
                    continue;
                }
                Matcher m = TIME.matcher(line);
                if (m.find()) {
                    long ms = ((Long.parseLong(m.group(1)) * 60 + Long.parseLong(m.group(2))) * 60 + Long.parseLong(m.group(3))) * 1000
                            + Math.round(Double.parseDouble("0." + m.group(4)) * 1000);
                    Config.statistics(new Statistics((int) ms));
                }
                line.setLength(0);
            }
            int code = p.waitFor();
            return isCancelled() ? RETURN_CODE_CANCEL : code;
        } catch (IOException | InterruptedException e) {
            p.destroy();
            return isCancelled() ? RETURN_CODE_CANCEL : 1;
        }
    }

    /** Ends the process (or stops it from starting). */
    synchronized void cancel() {
        cancelled = true;
        if (process != null) process.destroy();
    }

    synchronized boolean isCancelled() {
        return cancelled;
    }
}
