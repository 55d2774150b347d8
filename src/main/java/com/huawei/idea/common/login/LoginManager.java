/*
 * Persists login tokens to a JSON config file under the user's home directory and reads them back
 * as an AuthInfo. Saving merges into an existing file: the six token and user-name keys are
 * overwritten, any other keys already in the file are kept, and the result is rewritten in UTF-8
 * with indentation. setObjectNode writes the same six key names that getAuthInfo reads, so
 * renaming a key on one side breaks the round trip. A single instance is shared through the holder
 * class.
 */
package com.huawei.idea.common.login;

import com.fasterxml.jackson.core.JsonEncoding;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.util.DefaultIndenter;
import com.fasterxml.jackson.core.util.DefaultPrettyPrinter;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.huawei.idea.common.beans.AuthInfo;
import com.huawei.idea.common.util.Assert;
import com.intellij.openapi.util.io.FileUtil;

import java.io.File;
import java.io.IOException;

/**
 * 登录管理器,用于管理登录信息
 */
public class LoginManager {

    private static final String FAILED_MSG_PREFIX = "Failed to save auth information to config file: ";
    // config文件路径
    private static final String CONFIG_FILE_PATH = System.getProperty("user.home") + "/AppData/Roaming/HiCode/config.json";

    /**
     * The JVM creates INSTANCE when getInstance first touches this class, which makes creation of
     * the singleton lazy and thread-safe.
     */
    private static class Holder {
        private static final LoginManager INSTANCE = new LoginManager();
    }

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 保存授权信息到配置文件
     *
     * @param authInfo AuthInfo
     * @throws Exception 异常
     */
    public void saveAuthInfoToConfigFile(AuthInfo authInfo) throws Exception {
        saveAuthInfoToConfigFile(CONFIG_FILE_PATH, authInfo);
    }

    /**
     * 保存授权信息到配置文件
     *
     * @param configFilePath config文件路径
     * @param authInfo AuthInfo
     * @throws Exception 异常
     */
    public void saveAuthInfoToConfigFile(String configFilePath, AuthInfo authInfo) throws Exception {
        // Both arguments are checked before any file access.
        Assert.notNull(configFilePath, "configFilePath can't be null");
        Assert.notNull(authInfo, "authInfo can't be null");
        try {
            File file = new File(configFilePath);
            // A missing file gets its parent directories created and a fresh JSON object that
            // holds only the six auth keys.
            if (!file.exists()) {
                FileUtil.createParentDirs(file);
                JsonNodeFactory factory = JsonNodeFactory.instance;
                ObjectNode objectNode = factory.objectNode();
                setObjectNode(objectNode, authInfo);

                writeFile(file, objectNode);
            } else {
                if (file.isFile()) {
                    ObjectMapper objectMapper = new ObjectMapper();
                    // An existing file is parsed and updated in place, so unrelated keys survive.
                    // A top-level value that is not a JSON object fails this cast with a
                    // ClassCastException, which the catch below does not wrap.
                    ObjectNode read = (ObjectNode)objectMapper.readTree(file);
                    if (read != null) {
                        setObjectNode(read, authInfo);
                        writeFile(file, read);
                    } else {
                        throw new Exception(FAILED_MSG_PREFIX + "can't parse into json object");
                    }

                } else {
                    // A directory or other non-regular file at the path is rejected rather than
                    // overwritten.
                    throw new Exception(FAILED_MSG_PREFIX + file +" is not file");
                }
            }
        } catch (IOException e) {
            // Only I/O and JSON parsing errors reach this catch and get the prefix added; the
            // exceptions thrown above already carry the prefix and pass through unchanged.
            throw new Exception(FAILED_MSG_PREFIX + e.getMessage(), e);
        }
    }

    private void writeFile(File file, JsonNode objectNode) throws IOException {
        JsonFactory jsonFactory = new JsonFactory();
        JsonGenerator gen = jsonFactory.createGenerator(file, JsonEncoding.UTF8);
        gen.setPrettyPrinter(getDefaultPrettyPrinter());
        // writeTree needs a codec on the generator to serialize a tree, which is why an
        // ObjectMapper is set.
        gen.setCodec(new ObjectMapper());
        gen.writeTree(objectNode);
        gen.flush();
        gen.close();
    }


    /**
     * 获取 DefaultPrettyPrinter
     *
     * @return DefaultPrettyPrinter
     */
    public DefaultPrettyPrinter getDefaultPrettyPrinter() {
        // Four-space indentation with a line feed after each element, used for both objects and
        // arrays.
        DefaultPrettyPrinter.Indenter indenter = new DefaultIndenter("    ", DefaultIndenter.SYS_LF);
        DefaultPrettyPrinter printer = new DefaultPrettyPrinter();
        printer.indentObjectsWith(indenter);
        printer.indentArraysWith(indenter);
        return printer;
    }

    /**
     * json node set fields value
     *
     * @param objectNode json node
     * @param authInfo AuthInfo
     */
    private void setObjectNode(ObjectNode objectNode, AuthInfo authInfo) {
        // Values are written as strings; a null getter result is stored as a JSON null.
        objectNode.put("UserName", authInfo.getUsername());
        objectNode.put("CodeCommitToken", authInfo.getCodeCommitToken());
        objectNode.put("AccessToken", authInfo.getAccessToken());
        objectNode.put("RefreshToken", authInfo.getRefreshToken());
        objectNode.put("GitLabGreenAccessToken", authInfo.getGitlabGreenAccessToken());
        objectNode.put("GitLabGreenRefreshToken", authInfo.getGitlabGreenRefreshToken());
    }

    /**
     * 从配置文件获取AuthInfo信息
     *
     * @return AuthInfo
     * @throws IOException IOException
     */
    public AuthInfo getAuthInfo() throws IOException {
        return getAuthInfo(CONFIG_FILE_PATH);
    }

    /**
     * 从配置文件获取AuthInfo信息
     *
     * @param configFilePath 配置文件路径
     * @return AuthInfo
     * @throws IOException IOException
     */
    public AuthInfo getAuthInfo(String configFilePath) throws IOException {
        Assert.notNull(configFilePath, "configFilePath can't be null");
        File file = new File(configFilePath);
        // Returns null when the path is missing, is not a regular file, or parses to nothing or to
        // a JSON null.
        if (file.exists() && file.isFile()) {
            ObjectMapper objectMapper = new ObjectMapper();
            JsonNode read = objectMapper.readTree(file);
            if (null != read && !read.isNull()) {
                // path never returns null: an absent key yields a missing node whose text is
                // empty, so it reads back as an empty string, while a key holding JSON null reads
                // back as the text null.
                JsonNode userName = read.path("UserName");
                JsonNode codeCommitToken = read.path("CodeCommitToken");
                JsonNode accessToken = read.path("AccessToken");
                JsonNode refreshToken = read.path("RefreshToken");
                JsonNode gitLabGreenAccessToken = read.path("GitLabGreenAccessToken");
                JsonNode gitLabGreenRefreshToken = read.path("GitLabGreenRefreshToken");
                // Only the six persisted fields are filled; status, login time and expiry keep
                // whatever defaults AuthInfo has.
                AuthInfo authInfo = new AuthInfo();
                authInfo.setUsername(userName != null ? userName.asText() : "");
                authInfo.setCodeCommitToken(codeCommitToken != null ? codeCommitToken.asText() : "");
                authInfo.setAccessToken(accessToken != null ? accessToken.asText() : "");
                authInfo.setRefreshToken(refreshToken != null ? refreshToken.asText() : "");
                authInfo.setGitlabGreenAccessToken(gitLabGreenAccessToken != null ? gitLabGreenAccessToken.asText() : "");
                authInfo.setGitlabGreenRefreshToken(gitLabGreenRefreshToken != null ? gitLabGreenRefreshToken.asText() : "");
                return authInfo;
            }
        }
        return null;
    }

}
