package wifi.org.apache.commons.fileupload;

/**
 * <p> The {@link ProgressListener} may be used to display a progress bar
 * or do stuff like that.
 */
public interface ProgressListener {

    /**
     * @param pBytesRead Anzahl der bis jetzt gelesenen Bytes
     * @param pContentLength Gesamtlänge der Inhalte, k.A. wenn nicht bekannt.
     * @param pItems Momentan in Behandlung befindlicher interpretierte Teil. Bei einem Wert von 0, wurde noch kein Teil identifiziert.
     */
    void update(long pBytesRead, long pContentLength, int pItems);
}
