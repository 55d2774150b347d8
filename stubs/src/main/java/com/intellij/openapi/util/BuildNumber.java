/*
 * Stand-in for the IDE (IntelliJ IDEA): a build number such as "191.7479.19".
 */
package com.intellij.openapi.util;

public class BuildNumber {
    private final String asString;

    public BuildNumber(String asString) {
        this.asString = asString;
    }

    public int getBaselineVersion() {
        return Integer.parseInt(asString.split("\\.")[0]);
    }
}
