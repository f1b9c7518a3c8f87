/*
 * Pull-style iteration over upload item streams; either step may fail with I/O or upload errors.
 */
package wifi.org.apache.commons.fileupload;

import java.io.IOException;

public interface FileItemIterator {
    boolean hasNext() throws FileUploadException, IOException;
    FileItemStream next() throws FileUploadException, IOException;
}
