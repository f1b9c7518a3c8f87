package com.quabelix.bookos;

import bookserver.BookServer;
import java.net.URI;

/**
 * Starts the book-server stand-in (stubs/java/bookserver) once per test JVM, on the loopback port of the
 * bookos.apiHost setting that surefire's argLine gives the app.
 */
public final class TestServer {
    private static BookServer server;

    private TestServer() {
    }

    public static synchronized BookServer get() throws Exception {
        if (server == null) {
            server = BookServer.start(URI.create(System.getProperty("bookos.apiHost")).getPort());
        }
        return server;
    }
}
