/*
 * Stand-in for the IDE (IntelliJ IDEA): runs a process to its end and captures its output.
 */
package com.intellij.execution.process;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.configurations.GeneralCommandLine;
import com.intellij.openapi.progress.ProgressIndicator;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

public class CapturingProcessHandler extends OSProcessHandler {
    private static final long POLL_MS = 100;

    private final ByteArrayOutputStream stdout = new ByteArrayOutputStream();

    private final ByteArrayOutputStream stderr = new ByteArrayOutputStream();

    private final Thread[] readers;

    public CapturingProcessHandler(GeneralCommandLine commandLine) throws ExecutionException {
        super(commandLine);
        closeInput();
        readers = new Thread[] {reader(getProcess().getInputStream(), stdout),
            reader(getProcess().getErrorStream(), stderr)};
    }

    private void closeInput() {
        try {
            getProcess().getOutputStream().close();
        } catch (IOException ignored) {
            // nothing to close
        }
    }

    private static Thread reader(InputStream in, ByteArrayOutputStream out) {
        Thread thread = new Thread(() -> {
            byte[] buffer = new byte[8192];
            try {
                for (int n; (n = in.read(buffer)) > 0; ) {
                    synchronized (out) {
                        out.write(buffer, 0, n);
                    }
                }
            } catch (IOException ignored) {
                // the process was destroyed
            }
        });
        thread.setDaemon(true);
        thread.start();
        return thread;
    }

    public ProcessOutput runProcess(int timeoutInMilliseconds) {
        boolean finished = waitFor(timeoutInMilliseconds, null);
        return output(!finished, false);
    }

    public ProcessOutput runProcessWithProgressIndicator(ProgressIndicator indicator) {
        boolean finished = waitFor(-1, indicator);
        return output(false, !finished);
    }

    private boolean waitFor(long timeoutMs, ProgressIndicator indicator) {
        long deadline = System.currentTimeMillis() + timeoutMs;
        try {
            while (!getProcess().waitFor(POLL_MS, TimeUnit.MILLISECONDS)) {
                if ((timeoutMs >= 0 && System.currentTimeMillis() >= deadline)
                    || (indicator != null && indicator.isCanceled())) {
                    destroyProcess();
                    return false;
                }
            }
            for (Thread thread : readers) {
                thread.join();
            }
            return true;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            destroyProcess();
            return false;
        }
    }

    private ProcessOutput output(boolean timeout, boolean cancelled) {
        int exitCode = getProcess().isAlive() ? -1 : getProcess().exitValue();
        synchronized (stdout) {
            synchronized (stderr) {
                // This stub always decodes output as UTF-8, while the IDE's handler decodes it
                // with the charset of the command line.
                return new ProcessOutput(new String(stdout.toByteArray(), StandardCharsets.UTF_8),
                    new String(stderr.toByteArray(), StandardCharsets.UTF_8), exitCode, timeout, cancelled);
            }
        }
    }
}
