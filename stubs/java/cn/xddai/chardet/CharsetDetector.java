/* Stand-in for the chardet library (cn.xddai.chardet), not served by any registry: detects a
 * text's charset with juniversalchardet's UniversalDetector (needs
 * com.github.albfernandez:juniversalchardet). */
package cn.xddai.chardet;

import org.mozilla.universalchardet.UniversalDetector;

import java.io.IOException;
import java.io.InputStream;

public class CharsetDetector {

    /** The charsets the stream may be in, likeliest first (for example "GB18030", "UTF-8",
     * "UTF-16LE"); empty when none is recognised. The stream is read but not closed. */
    public String[] detectAllCharset(InputStream in) throws IOException {
        UniversalDetector detector = new UniversalDetector();
        byte[] buffer = new byte[4096];
        int read;
        while (!detector.isDone() && (read = in.read(buffer)) > 0) {
            detector.handleData(buffer, 0, read);
        }
        detector.dataEnd();
        String charset = detector.getDetectedCharset();
        return charset == null ? new String[0] : new String[] {charset};
    }
}
