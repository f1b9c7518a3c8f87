/*
 * Creates an upload item from a part's field name, type and file name.
 */
package wifi.org.apache.commons.fileupload;

public interface FileItemFactory {

    FileItem createItem(String fieldName, String contentType, boolean isFormField, String fileName);
}
