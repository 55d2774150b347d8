/*
 * Runs an external command through the IDE's process API and returns its captured output only on a
 * clean success. getProcessOutput runs under the current progress indicator when one exists,
 * otherwise under a fixed time limit. It turns a timeout, a cancellation, a nonzero exit code or
 * any stderr output into separate exceptions. convertMessage strips terminal color codes from
 * stderr before that text goes into the error message.
 */
package com.huawei.idea.common.util;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.configurations.GeneralCommandLine;
import com.intellij.execution.process.CapturingProcessHandler;
import com.intellij.execution.process.ProcessOutput;
import com.intellij.openapi.progress.ProcessCanceledException;
import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.progress.ProgressManager;

import java.util.Locale;
import java.util.concurrent.TimeoutException;

import org.jetbrains.annotations.NotNull;

/**
 * command util
 *
 */
public class CmdUtils {
    /**
     * 20000 ms is the limit, applied only when the calling thread has no progress indicator.
     */
    private static final int TIMEOUT_MS = 20000;

    private CmdUtils() {
    }

    /**
     * process output
     *
     * @param commandLine commandline
     * @return process output
     * @throws ExecutionException exception
     * @throws TimeoutException timeout
     */
    @NotNull
    public static ProcessOutput getProcessOutput(GeneralCommandLine commandLine) throws ExecutionException, TimeoutException {
        CapturingProcessHandler handler = new CapturingProcessHandler(commandLine);
        ProgressIndicator indicator = ProgressManager.getInstance().getProgressIndicator();
        // With an indicator the run is tied to that indicator and can be cancelled through it;
        // TIMEOUT_MS is not applied on that path.
        ProcessOutput result = indicator == null ? handler.runProcess(TIMEOUT_MS) : handler.runProcessWithProgressIndicator(indicator);

        String commandLineStr = commandLine.toString();

        if (result.isTimeout()) {
            String message = String.format(Locale.ENGLISH, "Couldn't %s - stopped by timeout. Please try again.",
                    commandLineStr);
            throw new TimeoutException(message);
        }

        if (result.isCancelled()) {
            throw new ProcessCanceledException();
        }

        // Success needs both exit code 0 and empty stderr, so a command that exits 0 but writes
        // warnings to stderr still throws ExecutionException.
        if (result.getExitCode() == 0 && result.getStderr().isEmpty()) {
            return result;
        }

        // Example: exit code 1 with stderr "fatal" gives "Errors while executing <command>.
        // exitCode=1 errors: fatal".
        String message = String.format(Locale.ENGLISH, "Errors while executing %s. exitCode=%d errors: %s",
                commandLineStr, result.getExitCode(), convertMessage(result.getStderr()));
        throw new ExecutionException(message);
    }

    /**
     * Only the reset codes and the foreground color codes 30 to 37 are removed; any other escape
     * sequence, such as bold or a background color, passes through unchanged.
     */
    private static String convertMessage(String message) {
        // strip ANSI color escape sequences
        return message
                .replaceAll("\\u001B\\[m", "")
                .replaceAll("\\u001B\\[0m", "")
                .replaceAll("\\u001B\\[30m", "")
                .replaceAll("\\u001B\\[31m", "")
                .replaceAll("\\u001B\\[32m", "")
                .replaceAll("\\u001B\\[33m", "")
                .replaceAll("\\u001B\\[34m", "")
                .replaceAll("\\u001B\\[35m", "")
                .replaceAll("\\u001B\\[36m", "")
                .replaceAll("\\u001B\\[37m", "");
    }
}
