package wifi.org.apache.commons.fileupload;

import java.io.IOException;
import java.io.InputStream;

/**
 * The int content length tops out at Integer.MAX_VALUE, hence the long contentLength in
 * UploadContext.
 */
public interface RequestContext {

    /***
     *
     * Retrieve the content length of the request.
     *
     * @return The content length of the request.
     * @deprecated Use {@link UploadContext#contentLength()} instead
     */
    @Deprecated
    int getContentLength();
    String getCharacterEncoding();

    String getContentType();

    InputStream getInputStream() throws IOException;
}
