package com.huawei.idea.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.configurations.GeneralCommandLine;

import java.nio.file.Path;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Tests of CmdUtil and CmdUtils with sh scripts that print to stdout and stderr and exit.
 */
public class CmdUtilTest {
    private static final String FAIL = "echo out; echo err >&2; exit 3";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * A command's output lines come back joined by CRLF, run in the given folder.
     */
    @Test
    public void runCommandReturnsStdout() throws Exception {
        Path dir = tmp.getRoot().toPath();
        assertEquals("a\r\n" + dir.toFile().getCanonicalPath(), CmdUtil.runCommand(dir, "UTF-8", "sh", "-c",
            "echo a; pwd -P"));
    }

    /**
     * On failure runCommand gives stderr unless it is blank, runCommand2 gives "" on success and
     * stderr on failure, getStdout always gives stdout, also past a full stderr pipe.
     */
    @Test(timeout = 30000)
    public void failureRules() throws Exception {
        Path dir = tmp.getRoot().toPath();
        assertEquals("err", CmdUtil.runCommand(dir, "UTF-8", "sh", "-c", FAIL));
        assertEquals("out", CmdUtil.runCommand(dir, "UTF-8", "sh", "-c", "echo out; exit 3"));
        assertEquals("out", CmdUtil.runCommand(dir, "UTF-8", "sh", "-c", "echo out; echo err >&2"));
        assertEquals("", CmdUtil.runCommand2(dir, "UTF-8", "sh", "-c", "echo out; echo err >&2"));
        assertEquals("err", CmdUtil.runCommand2(dir, "UTF-8", "sh", "-c", FAIL));
        assertEquals("out", CmdUtil.getStdout(dir, "sh", "-c", FAIL));
        assertEquals("out", CmdUtil.getStdout(dir, "sh", "-c", "seq 1 30000 >&2; echo out"));
    }

    /**
     * getProcessOutput returns the output of a clean run.
     */
    @Test
    public void processOutput() throws Exception {
        assertEquals("ok\n", CmdUtils.getProcessOutput(sh("echo ok")).getStdout());
    }

    /**
     * stderr text, even with exit 0, or a non-zero exit throws, with the colours stripped.
     */
    @Test
    public void processErrors() throws Exception {
        assertFails(sh("echo ok; printf '\\033[31mbad\\033[0m' >&2"), "exitCode=0 errors: bad");
        assertFails(sh("exit 2"), "exitCode=2 errors: ");
    }

    private static GeneralCommandLine sh(String script) {
        GeneralCommandLine commandLine = new GeneralCommandLine().withExePath("sh");
        commandLine.addParameters(Arrays.asList("-c", script));
        return commandLine;
    }

    private static void assertFails(GeneralCommandLine commandLine, String end) throws Exception {
        try {
            CmdUtils.getProcessOutput(commandLine);
            fail();
        } catch (ExecutionException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("Errors while executing sh -c ")
                && e.getMessage().endsWith(end));
        }
    }
}
