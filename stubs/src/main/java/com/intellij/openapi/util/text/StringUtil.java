/*
 * Stand-in for the IDE (IntelliJ IDEA): text helpers.
 */
package com.intellij.openapi.util.text;

public class StringUtil {
    private StringUtil() {
    }

    public static boolean isEmptyOrSpaces(String s) {
        return s == null || s.trim().isEmpty();
    }

    /**
     * Compares dotted versions part by part, numbers as numbers; a missing part counts as 0.
     *
     * @return 1 when v1 is newer, -1 when v2 is newer, else 0
     */
    public static int compareVersionNumbers(String v1, String v2) {
        if (v1 == null || v2 == null) {
            return v1 == null ? (v2 == null ? 0 : -1) : 1;
        }
        String[] parts1 = v1.split("[.\\-_ ]");
        String[] parts2 = v2.split("[.\\-_ ]");
        for (int i = 0; i < Math.max(parts1.length, parts2.length); i++) {
            String part1 = i < parts1.length ? parts1[i] : "0";
            String part2 = i < parts2.length ? parts2[i] : "0";
            int result = part1.matches("\\d+") && part2.matches("\\d+")
                ? new java.math.BigInteger(part1).compareTo(new java.math.BigInteger(part2))
                : part1.compareTo(part2);
            if (result != 0) {
                return result > 0 ? 1 : -1;
            }
        }
        return 0;
    }
}
