package com.huawei.idea.common.util;

import com.intellij.openapi.diagnostic.Logger;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URISyntaxException;

/**
 * socket connection.
 *
 */
public class LocalhostConnection {
    private static final Logger LOG = Logger.getInstance(LocalhostConnection.class);

    /**
     * websocket connect object
     */
    public static Socket socket;

    /**
     * client is connect or not
     */
    public static boolean isConnected = true;

    private static String ip = ClientProperties.getIp();
    private static String port = ClientProperties.getPort();

    /**
     * servers url
     */
    private static String url = "http://" + ip + ":" + port;

    static {
        // The first use of this class opens the connection.
        connect();
    }

    /**
     * connect server
     */
    public static void connect() {
        try {
            // Each call creates a new socket and replaces the static reference.
            socket = IO.socket(url);
            socket.connect();
            isConnected = true;
            socket.on("connect", new Emitter.Listener() {
                public void call(Object... args) {
                    LOG.info("Socket client Connected!");
                }
            });
        } catch (URISyntaxException ex) {
            LOG.error(ex);
        }
    }

    /**
     * close client
     */
    public static void disConnect() {
        socket.disconnect();
        isConnected = false;
        socket.on("disconnect", new Emitter.Listener() {
            public void call(Object... args) {
                LOG.info("Socket client DisConnected!");
            }
        });
    }

    /**
     * send message to server
     * @param message message
     */
    public static void sendMessage(final String message) {
        // isConnected is cleared by disConnect and set back by connect, so after a disconnect only
        // the next send creates a new socket.
        if (!isConnected) {
            connect();
        }
        // Messages are emitted under the event name "codeaction".
        socket.emit("codeaction", message);
    }
}
