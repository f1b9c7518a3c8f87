package wifi.org.apache.commons.fileupload;

/**
 * One part of a multipart upload, as FileItemFactory creates it.
 */
public interface FileItem extends FileItemHeadersSupport {
}
