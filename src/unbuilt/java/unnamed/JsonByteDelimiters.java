/*
 * Pre-encodes the JSON array brackets and comma in one charset, so writers can emit them as bytes
 * without encoding them each time.
 */
package unnamed;

import java.nio.charset.Charset;

public final class JsonByteDelimiters {
    public final byte[] openBracket;
    public final byte[] closeBracket;
    public final byte[] comma;

    public JsonByteDelimiters(Charset charset) {
        this.openBracket = StringHelper.encode("[", charset);
        this.closeBracket = StringHelper.encode("]", charset);
        this.comma = StringHelper.encode(",", charset);
    }
}
