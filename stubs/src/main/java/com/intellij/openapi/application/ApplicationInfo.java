/*
 * Stand-in for the IDE (IntelliJ IDEA): the name and version of the stand-in IDE.
 */
package com.intellij.openapi.application;

import com.intellij.openapi.util.BuildNumber;

public class ApplicationInfo {
    private static final ApplicationInfo INSTANCE = new ApplicationInfo();

    private ApplicationInfo() {
    }

    public static ApplicationInfo getInstance() {
        return INSTANCE;
    }

    public String getVersionName() {
        return "Stand-in IDE";
    }

    public String getFullVersion() {
        return "2019.1.4";
    }

    public BuildNumber getBuild() {
        return new BuildNumber("191.8026.42");
    }
}
