package com.huawei.idea.common.util;

import com.intellij.openapi.diagnostic.Logger;

import java.io.IOException;
import java.nio.file.Path;

/**
 * the util of command
 *
 */
public class CmdUtil {
    private static final Logger LOG = Logger.getInstance(CmdUtil.class);

    private static final int SUCCESS = 0;

    /**
     * command
     *
     * @param directory director
     * @param streamEncoding stream encoding
     * @param command command
     * @return string
     * @throws IOException io
     * @throws InterruptedException interrupted
     */
    public static String runCommand(Path directory, String streamEncoding, String... command) throws IOException, InterruptedException {
        Assert.notNull(directory, "path can't be null");
        Assert.notNull(command, "command can't be null");
        // stdin is closed at once so a child that reads input gets end-of-file instead of waiting.
        ProcessBuilder pb = new ProcessBuilder().command(command).directory(directory.toFile());
        Process process = pb.start();
        process.getOutputStream().close();

        // Both streams are drained on their own threads before waitFor. This keeps a full pipe
        // buffer from stalling the child.
        final ProcessStreamHandler errorStreamHandler = new ProcessStreamHandler(process.getErrorStream(), streamEncoding, "error");
        final ProcessStreamHandler infoStreamHandler = new ProcessStreamHandler(process.getInputStream(), streamEncoding, "info");

        infoStreamHandler.start();
        errorStreamHandler.start();

        int exitValue = process.waitFor();
        LOG.info("exitValue = " + exitValue);

        // The joins come after waitFor so the collected output is complete before it is read.
        errorStreamHandler.join();
        infoStreamHandler.join();

        // on failure return the error output if it has content, otherwise the standard output
        String stderr = errorStreamHandler.getOutput();
        // On a non-zero exit with non-blank stderr, stderr is returned; otherwise stdout is
        // returned. The exit code itself is not passed on.
        if (SUCCESS != exitValue && !com.intellij.openapi.util.text.StringUtil.isEmptyOrSpaces(stderr)) {
            return stderr;
        }
        return infoStreamHandler.getOutput();
    }

    /**
     * command
     *
     * @param directory director
     * @param streamEncoding stream encoding
     * @param command command
     * @return string
     * @throws IOException io
     * @throws InterruptedException interrupted
     */
    public static String runCommand2(Path directory, String streamEncoding, String... command) throws IOException, InterruptedException {
        Assert.notNull(directory, "path can't be null");
        Assert.notNull(command, "command can't be null");
        ProcessBuilder pb = new ProcessBuilder().command(command).directory(directory.toFile());
        Process process = pb.start();
        process.getOutputStream().close();

        final ProcessStreamHandler errorStreamHandler = new ProcessStreamHandler(process.getErrorStream(), streamEncoding, "error");
        final ProcessStreamHandler infoStreamHandler = new ProcessStreamHandler(process.getInputStream(), streamEncoding, "info");

        infoStreamHandler.start();
        errorStreamHandler.start();

        int exitValue = process.waitFor();
        LOG.info("exitValue = " + exitValue);

        errorStreamHandler.join();
        infoStreamHandler.join();

        // Returns "" on success. On failure it returns stderr, which may itself be empty.
        if (SUCCESS == exitValue) {
            return "";
        }
        return errorStreamHandler.getOutput();
    }

    /**
     * stdout
     *
     * @param directory directory
     * @param command command
     * @return standard output
     * @throws IOException io
     * @throws InterruptedException interrupted
     */
    public static String getStdout(Path directory, String... command) throws IOException, InterruptedException {
        // Only stdout is returned, always decoded as UTF-8; stderr is drained so a full pipe buffer
        // cannot stall the child. The exit code is logged, and stdout is returned whatever it was.
        Assert.notNull(directory, "path can't be null");
        Assert.notNull(command, "command can't be null");
        ProcessBuilder pb = new ProcessBuilder().command(command).directory(directory.toFile());
        Process process = pb.start();
        process.getOutputStream().close();
        final ProcessStreamHandler errorStreamHandler = new ProcessStreamHandler(process.getErrorStream(), "UTF-8", "error");
        final ProcessStreamHandler infoStreamHandler = new ProcessStreamHandler(process.getInputStream(), "UTF-8", "info");
        infoStreamHandler.start();
        errorStreamHandler.start();

        int exitValue = process.waitFor();
        LOG.info("exitValue = " + exitValue);

        errorStreamHandler.join();
        infoStreamHandler.join();
        return infoStreamHandler.getOutput();
    }
}
