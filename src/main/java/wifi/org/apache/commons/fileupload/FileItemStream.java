package wifi.org.apache.commons.fileupload;

import java.io.IOException;
import java.io.InputStream;

public interface FileItemStream extends FileItemHeadersSupport {

    /**
     * Thrown when an item's stream is read after the iterator has moved past it.
     */
    public static class ItemSkippedException extends IOException {
        private static final long serialVersionUID = -7280778431581963740L;
    }


    /**
     * Body of this part; read it before advancing the iterator.
     */
    InputStream openStream() throws IOException;

    /**
     * <p>Gibt den Inhaltstyp passend zu dem Eintrag.</p>
     * @return Inhaltstyp des Eintrags,
     *   oder null, wenn der Inhaltstyp durch den Browser nicht definiert wurde.
     */
   String getContentType();

    /**
     * File name sent by the client, or null when none was given.
     */
    public String getName();

    /**
     * <p>Gibt den Feldnamen, welches dem Formfeld in der mehrteiligen Anfrage entspricht.</p>
     *
     * @return Feldname im Formular.
     */
    public String getFieldName();

    boolean isFormField();
}
