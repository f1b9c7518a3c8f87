/*
 * Package-private checked exception that only carries a message; code outside this package cannot
 * reference it.
 */
package wifi.org.apache.commons.fileupload.util.mime;

/**
 * An exception thrown while parsing.
 */
final class ParseException extends Exception {
    private static final long serialVersionUID = 5355281266579392077L;

    public ParseException(String pMsg) {
        super(pMsg);
    }
}
