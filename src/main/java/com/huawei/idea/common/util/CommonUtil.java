package com.huawei.idea.common.util;

/**
 * 公共工具类
 */
public class CommonUtil {
    /**
     * 获取文件相对路径
     *
     * @param repoPath 仓库的全路径
     * @param fileFullPath 文件的全路径
     * @return String
     */
    public static String getRelativePath(String repoPath, String fileFullPath) {
        Assert.notNull(repoPath, "repoPath can't be null");
        Assert.notNull(fileFullPath, "fileFullPath can't be null");
        // Both paths are normalized to "/" before the prefix test, so a backslash path still
        // matches a forward-slash one. The prefix ends at a "/", so a sibling such as "repo2" is
        // outside "repo". A file outside the repo yields "", never null.
        String repoPathStr = repoPath.replaceAll("\\\\", "/");
        String fileFullPathStr = fileFullPath.replaceAll("\\\\", "/");
        String relativePath = "";
        if (fileFullPathStr.startsWith(repoPathStr.endsWith("/") ? repoPathStr : repoPathStr + "/")) {
            relativePath = fileFullPathStr.substring(repoPathStr.length());
            if (relativePath.startsWith("/")) {
                relativePath = relativePath.substring(1);
            }
        }
        return relativePath;
    }
}
