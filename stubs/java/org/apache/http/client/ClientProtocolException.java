/* Stand-in for Apache HttpClient's org.apache.http.client.ClientProtocolException (the app only
 * catches it; android-all does not ship it): an HTTP protocol error. */
package org.apache.http.client;

import java.io.IOException;

public class ClientProtocolException extends IOException {

    private static final long serialVersionUID = 1L;
}
