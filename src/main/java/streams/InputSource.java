/*
 * A source of bytes over any InputStream, read with InputStream's contract.
 */
package streams;

import java.io.FilterInputStream;
import java.io.InputStream;

public class InputSource extends FilterInputStream {
    public InputSource(InputStream in) {
        super(in);
    }
}
