/*
 * Modal login form that collects a region, username and password, remembers the region and
 * username between sessions, and on confirmation calls LoginService to authenticate. The
 * constructor builds the Swing components in setupUI before it calls init, because init fills the
 * combo box and text field and the base dialog asks createCenterPanel for rootPanel. After a
 * successful login, doOKAction stores the returned tokens in the application-wide
 * PropertiesComponent, shows a balloon, writes the tokens to the config file through LoginManager
 * and closes the dialog. A failed login leaves the dialog open with a warning balloon.
 */
package com.huawei.idea.common.login;

import com.huawei.idea.common.beans.AuthInfo;
import com.huawei.idea.common.i18n.ClientBundle;
import com.huawei.idea.common.notification.BalloonNotifications;
import com.huawei.idea.common.util.StringListCellRenderer;
import com.huawei.idea.common.util.UIUtil;
import com.intellij.ide.util.PropertiesComponent;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.ui.ValidationInfo;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.ui.CollectionComboBoxModel;
import com.intellij.ui.ComboboxSpeedSearch;
import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;

import java.awt.Dimension;
import java.awt.Insets;
import java.util.Arrays;

import javax.swing.Action;
import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.jdesktop.swingx.prompt.PromptSupport;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class LoginDialog extends DialogWrapper {
    private static final Logger LOG = Logger.getInstance(LoginDialog.class);
    /**
     * Region choices in display order; index 0 is the default selection, and a saved region is
     * restored only if it equals one of these strings exactly.
     */
    private static final String[] REGIONS = {"Yellow Zone", "Green Zone"};

    private JPanel rootPanel;

    private JTextField usernameTextField;

    private JPasswordField passwordField;

    private JComboBox<String> regionComboBox;

    private Project project;
    /**
     * Application-level rather than project-level property store, so the saved region, username
     * and tokens are shared by every project.
     */
    private PropertiesComponent loginProperties;

    public LoginDialog(@Nullable Project project) {
        super(project);
        this.project = project;
        // Must run before anything below, since every component field is null until setupUI
        // creates it.
        setupUI();
        loginProperties = PropertiesComponent.getInstance();

        PromptSupport.setPrompt("Acme domain account", usernameTextField);

        regionComboBox.setRenderer(new StringListCellRenderer());
        // Lets the user type to jump to a region in the combo box; items that are not strings are
        // matched as empty text.
        new ComboboxSpeedSearch(regionComboBox) {
            @Override
            protected String getElementText(Object object) {
                return object instanceof String ? (String)object : "";
            }
        };
        // Called last so that the overridden init sees the components and the speed search already
        // configured.
        init();
    }

    @Override
    public void init() {
        super.init();
        setTitle("Login HiCode");
        // The model is rebuilt on each init call, so the selection starts at the first region and
        // is then replaced by the saved value if one matches.
        regionComboBox.setModel(new CollectionComboBoxModel<String>(Arrays.asList(REGIONS)));
        regionComboBox.setSelectedIndex(0);
        final String region = PropertiesComponent.getInstance().getValue("region");
        ComboBoxModel<String> model = regionComboBox.getModel();
        // Linear match against the saved region: a saved value of Green Zone selects index 1,
        // while a null or unknown value leaves index 0 selected because equals returns false for
        // it.
        for (int i = 0, size = model.getSize(); i < size; i++) {
            final String elementAt = model.getElementAt(i);
            if (elementAt.equals(region)) {
                model.setSelectedItem(region);
                break;
            }
        }
        final String username = PropertiesComponent.getInstance().getValue("username");
        // A saved name that is blank or only whitespace is ignored in favour of the
        // operating-system login name; a saved name is trimmed before it is shown.
        if (!StringUtil.isEmptyOrSpaces(username)) {
            usernameTextField.setText(username.trim());
        } else {
            usernameTextField.setText(System.getProperty("user.name"));
        }
    }

    @Nullable
    @Override
    public JComponent createCenterPanel() {
        return rootPanel;
    }

    @Nullable
    @Override
    public ValidationInfo doValidate() {
        // Checks run in order and only the first failure is reported, so an empty username hides a
        // missing password; input that is only whitespace counts as empty. Returning null lets the
        // OK action proceed.
        final String username = UIUtil.getTextForJComponent(usernameTextField);
        if (StringUtil.isEmptyOrSpaces(username)) {
            return new ValidationInfo(ClientBundle.message("login.dialog.username.required"), usernameTextField);
        }

        final String password = UIUtil.getTextForJComponent(passwordField);
        if (StringUtil.isEmptyOrSpaces(password)) {
            return new ValidationInfo(ClientBundle.message("login.dialog.password.required"), passwordField);
        }
        return null;
    }

    @NotNull
    @Override
    public Action getOKAction() {
        final Action okAction = super.getOKAction();
        // Relabels the OK button; the Action returned by the base dialog is changed and passed on,
        // so the new label applies wherever that action is used.
        okAction.putValue(Action.NAME, "Login");
        return okAction;
    }

    @Override
    public void doOKAction() {
        // Validation runs again here; an invalid form returns silently, without closing the dialog
        // or contacting the server.
        ValidationInfo validationInfo = doValidate();
        if (validationInfo != null) {
            return;
        }
        String region = UIUtil.getTextForJComponent(regionComboBox);
        final String username = UIUtil.getTextForJComponent(usernameTextField);
        final String password = UIUtil.getTextForJComponent(passwordField);

        // Region and username are saved before the login call, so they are remembered even when
        // authentication fails.
        loginProperties.setValue("region", region);
        loginProperties.setValue("username", username);
        try {
            // LoginService throws on a rejected reply or a transport error, and the outer catch
            // handles that. A null result skips every step below and leaves the dialog open
            // without a message.
            AuthInfo authInfo = LoginService.getInstance().login(username, password);
            if (authInfo != null) {
                loginProperties.setValue("authToken", authInfo.getCodeCommitToken());
                loginProperties.setValue("accessToken", authInfo.getAccessToken());
                loginProperties.setValue("gitLabGreenAccessToken", authInfo.getGitlabGreenAccessToken());
                // The numeric values are stored as floats, with 0.0f as the default.
                loginProperties.setValue("expiresIn", (float)authInfo.getExpiresIn(), 0.0f);
                loginProperties.setValue("loginTime", (float)authInfo.getLoginTime(), 0.0f);

                BalloonNotifications.showSuccessNotification(ClientBundle.message("login.dialog.login.success"),
                    project, ClientBundle.message("ideacode.dialog.title"), false);

                // Saving to the config file is best-effort: a failure only shows a warning, and
                // the dialog still closes through super.doOKAction below.
                try {
                    // login to save auth information to file
                    LoginManager.getInstance().saveAuthInfoToConfigFile(authInfo);
                } catch (Exception e) {
                    LOG.warn(e.getMessage());
                    BalloonNotifications.showWarnNotification(e.getMessage(), project,
                        ClientBundle.message("ideacode.dialog.title"), true);
                }
                super.doOKAction();
            }
        } catch (Exception e) {
            // Any login failure, including LoginServiceException, is logged and shown as a warning
            // balloon with its message, and the dialog stays open for another attempt.
            LOG.warn(e.getMessage());
            BalloonNotifications.showWarnNotification(e.getMessage(), project,
                ClientBundle.message("ideacode.dialog.title"), true);
        }

    }

    /**
     * setupUI
     */
    private void setupUI() {
        rootPanel = new JPanel();
        // Four rows by two columns with a 10-pixel margin: row 0 holds the region, row 1 the
        // username, row 2 the password, and row 3 a vertical spacer that takes any extra height so
        // the fields stay at the top. Labels keep a fixed 100x30 preferred size, while the input
        // controls prefer 150x30 and stretch horizontally.
        rootPanel.setLayout(new GridLayoutManager(4, 2, new Insets(10, 10, 10, 10), -1, -1, false, false));
        final JLabel usernameLabel = new JLabel();
        usernameLabel.setText("Username :");
        rootPanel.add(usernameLabel, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE,
                GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(100, 30), null));
        final Spacer spacer = new Spacer();
        rootPanel.add(spacer, new GridConstraints(3, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_VERTICAL,
                1, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, null, null, null));
        usernameTextField = new JTextField();
        rootPanel.add(usernameTextField,
                new GridConstraints(1, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL,
                        GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW,
                        GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(150, 30), null));
        final JLabel passwordLabel = new JLabel();
        passwordLabel.setText("Password :");
        rootPanel.add(passwordLabel, new GridConstraints(2, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE,
                GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(100, 30), null));
        passwordField = new JPasswordField();
        rootPanel.add(passwordField,
                new GridConstraints(2, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL,
                        GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW,
                        GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(150, 30), null));
        final JLabel regionLabel = new JLabel();
        regionLabel.setText("Region ");
        rootPanel.add(regionLabel, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE,
                GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(100, 30), null));
        regionComboBox = new JComboBox<>();
        rootPanel.add(regionComboBox,
                new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL,
                        GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED,
                        null, new Dimension(150, 30), null));
    }

    /**
     * getRootComponent
     *
     * @return JComponent
     */
    public JComponent $$$getRootComponent$$$() {
        // Returns the same panel that createCenterPanel returns.
        return rootPanel;
    }
}
