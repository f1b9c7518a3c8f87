package wifi.org.apache.commons.fileupload.util;

import java.io.IOException;

/**
 * Own Closeable with isClosed, so callers can check state before closing again.
 */
public interface Closeable {

    /**
     * Schließt den Stream. Es wird eine IOException abgefangen oder
     * an den Caller weitergegeben.
     * @throws IOException Schließen des Streams fehlgeschlagen.
     */
    void close() throws IOException;

    /**
     * Prüft, ob der Stream schon geschlossen wurde.
     * @throws IOException der Stream ist
     * geöffnet, aber es konnte trotzdem nicht dessen Status ermittelt werden.
     */
    boolean isClosed() throws IOException;
}
