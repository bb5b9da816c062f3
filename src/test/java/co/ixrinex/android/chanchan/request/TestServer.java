package co.ixrinex.android.chanchan.request;

import server.ApiServer;

/**
 * One server stand-in for the whole test run. Urls reads the system property "api.base.url" once,
 * when the class loads, so every test must talk to the same server: call start() before any app
 * class builds a URL.
 */
public final class TestServer {

    private static ApiServer server;

    private TestServer() {
    }

    public static synchronized ApiServer start() {
        if (server == null) {
            server = ApiServer.start(0);
            System.setProperty("api.base.url", server.baseUrl());
        }
        return server;
    }
}
