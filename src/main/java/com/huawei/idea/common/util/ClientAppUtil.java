package com.huawei.idea.common.util;

import com.huawei.idea.common.i18n.ClientBundle;
import com.huawei.idea.common.model.Message;
import com.huawei.idea.common.notification.BalloonNotifications;
import com.intellij.execution.ExecutionException;
import com.intellij.execution.configurations.GeneralCommandLine;
import com.intellij.execution.process.OSProcessHandler;
import com.intellij.openapi.diagnostic.Logger;

import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;

/**
 * Indicating a IDEA client util.
 *
 */
public class ClientAppUtil {
    private static final Logger LOG = Logger.getInstance(ClientAppUtil.class);
    private static final String USER_HOME = System.getProperty("user.home");
    /**
     * Group 2 captures a Windows path with an optional drive letter. For example, "HiCode 1.2.3
     * C:\Apps\HiCode,0" yields "C:\Apps\HiCode". Path segments may contain spaces, dots,
     * parentheses and hyphens.
     */
    private static final Pattern IDEA_CLIENT_PATTERN = Pattern.compile("HiCode (\\d+\\.)+\\d+\\s(([a-zA-Z]:)?(\\\\[a-zA-Z0-9_.\\s()-]+)+),\\d+");
    private static final int LAUNCH_PARAMS_INIT_CAPACITY = 2;
    private static final int SHOW_PAGE_INIT_CAPACITY = 1;

    /**
     * Detect Install Path Of IDEA Client App.
     *
     * @return Install Path
     * @throws Exception Exception.
     */
    public static String detect() throws Exception {
        // Only the first match in the command output is used. Form feeds, newlines, carriage
        // returns, tabs and vertical tabs are removed from the path. No match gives "", and launch()
        // then reminds the user to install the app.
        String stdout = CmdUtil.getStdout(FileSystems.getDefault().getPath(USER_HOME), Constant.IDEA_CLIENT_APP_DETECT_COMMANDS);
        Matcher m = IDEA_CLIENT_PATTERN.matcher(stdout);
        if (m.find()) {
            String exePath = m.group(2);
            if (exePath != null) {
                exePath = exePath.replaceAll("[\\f\\n\\r\\t\\v]", "");
            }
            LOG.info("install path: " + exePath);
            return exePath;
        } else {
            LOG.warn("Can't detect location of HiCode App: Can't find location of HiCode App from command stdout");
            return "";
        }
    }

    /**
     * Start Related Process of IDEA Client App.
     *
     * @param exePath Execute file path.
     * @param parameters Param which help HiCode agent to run right scene.
     * @throws Exception Exception
     */
    public static void open(String exePath, List<String> parameters) throws Exception {
        // When either argument is null, nothing is started and no error is raised.
        try {
            if (exePath != null && parameters != null) {
                startProcess(exePath, parameters);
            }
        } catch (ExecutionException e) {
            throw new Exception("Can't start HiCode App");
        }
    }

    /**
     * Determine Whether IDEA Client App is running.
     *
     * @return True - running , False - Not in operation.
     */
    public static boolean running() throws IOException, InterruptedException {
        // Uses tasklist.exe, so this works only on Windows. The check is a plain substring match
        // on the whole process list.
        String stdout = CmdUtil.runCommand(Paths.get(USER_HOME), "UTF-8", "tasklist.exe");
        return stdout.contains("HiCode.exe");
    }

    /**
     * Start InteliJ related Process of IDEA Client App.
     *
     * @param exePath    The execute file path.
     * @param parameters The launch param.
     * @throws ExecutionException ExecutionException
     */
    public static OSProcessHandler startProcess(@NotNull String exePath, @NotNull List<String> parameters) throws ExecutionException {
        // Constructing OSProcessHandler starts the process. Passing false means destroying the
        // handler does not also kill the app's child processes.
        GeneralCommandLine commandLine = new GeneralCommandLine();
        commandLine.withExePath(exePath);
        commandLine.addParameters(parameters);
        OSProcessHandler processHandler = new OSProcessHandler(commandLine);
        processHandler.setShouldDestroyProcessRecursively(false);
        LOG.info(processHandler.toString());
        return processHandler;
    }

    /**
     * Launch HiCode App.
     *
     * @param launchType      Where to launch.
     * @param showPageType    What to show.
     * @param messageType     What to update.
     * @throws Exception Exception
     */
    public static void launch(String launchType, String showPageType, String messageType) throws Exception {
        // detect install path
        String installPath = detect();
        // if install path is null or empty, remind to install it manually
        if (StringUtil.isEmpty(installPath)) {
            BalloonNotifications.showWarnNotification(ClientBundle.message("ideaclient.app.no.install.tips"), null, ClientBundle.message("ideaclient.dialog.title"), true);
            return;
        }

        // A cold start passes "--startup --launch=<launchType>". A running app instead gets a JSON
        // message {"type": showPageType} addressed to "Any" over the localhost connection. A
        // failed start is shown as a dialog, not thrown.
        if (!running()) {
            // HiCode App is not running: startup and open the target page
            try {
                open(installPath, addLaunchParameters(launchType));
            } catch (Exception e) {
                LOG.warn(e.getMessage());
                SettingDialog.showWarningDialog(null, ClientBundle.message("ideaclient.dialog.title"), ClientBundle.message("ideaclient.app.can.not.start.tips"));
            }
        } else {
            // HiCode App is started: send message to show message page
            Map<String, Object> contentMap = new HashMap<>(SHOW_PAGE_INIT_CAPACITY);
            contentMap.put("type", showPageType);
            String messageContent = JsonUtil.toJson(contentMap);
            Message message = Message.getMessage(messageType, messageContent, "Any");
            String jsonString = JsonUtil.toJson(message);
            LocalhostConnection.sendMessage(jsonString);
        }
    }

    /**
     * The order is fixed: "--startup" always comes before "--launch=".
     */
    private static List<String> addLaunchParameters(String launchType) {
        List<String> parameters = new ArrayList<>(LAUNCH_PARAMS_INIT_CAPACITY);
        parameters.add("--startup");
        parameters.add("--launch=" + launchType);
        return parameters;
    }
}
