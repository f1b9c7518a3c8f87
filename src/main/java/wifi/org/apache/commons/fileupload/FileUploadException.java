package wifi.org.apache.commons.fileupload;

/**
 * Thrown when a multipart upload can't be read.
 */
public class FileUploadException extends Exception {

    private static final long serialVersionUID = 1L;
}
