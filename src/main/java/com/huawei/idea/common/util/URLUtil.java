package com.huawei.idea.common.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * URL utility class.
 */
public class URLUtil {
    private static final Pattern SSH_URL_PATTERN = Pattern.compile(
        "ssh://(.+@)?([\\w\\d\\-.]+)(:[\\d]+){0,1}/{0,1}(.*)");
    private static final Pattern GIT_URL_PATTERN = Pattern.compile("(.+@)*([\\w\\d\\-.]+):(.*)");
    private static final Pattern HTTP_URL_PATTERN = Pattern.compile(
        "(https?)://(.+@)?([\\w\\d\\-.]+)(:[\\d]+){0,1}/{0,1}(.*)");

    /**
     * Get the host from a git remote URL in http(s), ssh or scp-like form.
     *
     * @param gitUrl git remote URL
     * @return remote host, or an empty string if none is found
     */
    public static String getRepoHost(String gitUrl) {
        if (null == gitUrl) {
            return "";
        }

        // Get relative information from git remote URL
        Matcher httpUrlMatcher = HTTP_URL_PATTERN.matcher(gitUrl);
        Matcher sshUrlMatcher = SSH_URL_PATTERN.matcher(gitUrl);
        Matcher gitUrlMatcher = GIT_URL_PATTERN.matcher(gitUrl);

        String host = "";
        if (httpUrlMatcher.find()) {
            host = httpUrlMatcher.group(3);
        } else if (sshUrlMatcher.find()) {
            host = sshUrlMatcher.group(2);
        } else if (gitUrlMatcher.find()) {
            host = gitUrlMatcher.group(2);
        }
        return null == host ? "" : host;
    }
}
