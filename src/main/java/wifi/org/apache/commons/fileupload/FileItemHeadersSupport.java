/*
 * Getter and setter pair for attaching a header collection to an item.
 */
package wifi.org.apache.commons.fileupload;

public interface FileItemHeadersSupport {

    FileItemHeaders getHeaders();

    void setHeaders(FileItemHeaders headers);
}
