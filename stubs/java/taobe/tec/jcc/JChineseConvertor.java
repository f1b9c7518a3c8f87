/* Stand-in for JChineseConvertor (taobe.tec.jcc), not served by any registry: converts simplified
 * to traditional Chinese with ICU4J's "Simplified-Traditional" transliterator (needs
 * com.ibm.icu:icu4j). */
package taobe.tec.jcc;

import com.ibm.icu.text.Transliterator;

import java.io.IOException;

public class JChineseConvertor {

    private static JChineseConvertor instance;

    private final Transliterator simplifiedToTraditional;

    private JChineseConvertor(Transliterator simplifiedToTraditional) {
        this.simplifiedToTraditional = simplifiedToTraditional;
    }

    /** Throws IOException when the conversion data cannot be loaded. */
    public static synchronized JChineseConvertor getInstance() throws IOException {
        if (instance == null) {
            try {
                instance = new JChineseConvertor(Transliterator.getInstance("Simplified-Traditional"));
            } catch (RuntimeException e) {
                throw new IOException("cannot load the Simplified-Traditional data", e);
            }
        }
        return instance;
    }

    public String s2t(String text) {
        return text == null ? null : simplifiedToTraditional.transliterate(text);
    }
}
