/*
 * Drains a process output stream on its own thread, collecting each line plus CRLF into a shared
 * buffer, then writes the text to the debug log labelled stderr or stdout by the level string.
 * getOutput reads that same buffer, so callers should read it only after run has finished.
 */
package com.huawei.idea.common.util;

import com.intellij.openapi.diagnostic.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * ProcessStreamHandler
 *
 */
public class ProcessStreamHandler extends Thread {
    private static final Logger LOG = Logger.getInstance(ProcessStreamHandler.class);
    private InputStream is;
    private String encoding;
    private String logLevel;
    private StringBuilder output;

    /**
     * ProcessStreamHandler
     *
     * @param is is
     * @param encoding encoding
     * @param logLevel logLevel
     */
    public ProcessStreamHandler(final InputStream is, final String encoding, final String logLevel) {
        this.output = new StringBuilder();
        this.is = is;
        this.encoding = encoding;
        this.logLevel = logLevel;
    }

    @Override
    public void run() {
        if (null == is) {
            return;
        }
        try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is, encoding))) {
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                // readLine drops line terminators, so every line gets CRLF here whatever the
                // source used: "a\nb" becomes "a\r\nb\r\n".
                output.append(line).append("\r\n");
            }
            String msg = getOutput();
            if ("error".equals(logLevel)) {
                LOG.debug("stderr: \n" + msg);
            } else if ("info".equals(logLevel)) {
                LOG.debug("stdout: \n" + msg);
            } else {
                // Any level other than "error" or "info" throws here, after the stream is read;
                // the catch below handles only IOException, so this ends the thread.
                throw new IllegalArgumentException("log level error");
            }
        } catch (IOException exception) {
            LOG.error("Read file error", exception);
        }
    }

    /**
     * getOutput
     *
     * @return out put
     */
    public String getOutput() {
        String content = output.toString();
        // Drops one trailing CRLF: "a\r\nb\r\n" returns "a\r\nb".
        return content.endsWith("\r\n") ? content.substring(0, content.length() - 2) : content;
    }
}
