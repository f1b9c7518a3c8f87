package wifi.org.apache.commons.fileupload;

import java.util.Iterator;

/**
 * <p>Dieses Interface ist optional, welches von Apache Commons FileUpload
 * zu verwenden ist. Es bietet program Zugriff auf MIME Header, welches
 * einen Teil der mehrteiligen Anfrage ausmachte.</p>
 */
public interface FileItemHeaders {

    /**
     * Returns one value; for a header repeated in a part, use getHeaders.
     */
    String getHeader(String name);

    Iterator<String> getHeaderNames();

    Iterator<String> getHeaders(String name);
}
