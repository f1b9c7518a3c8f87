/*
 * Request context that adds a content length typed as long, not int.
 */
package wifi.org.apache.commons.fileupload;

public interface UploadContext extends RequestContext {
    long contentLength();
}
