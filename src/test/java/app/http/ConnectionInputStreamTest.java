/*
 * Wraps a one-byte stream, with a null second argument, and checks that after close both
 * single-byte and array reads return -1.
 */
package app.http;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.ByteArrayInputStream;

/** A closed body stream reports its end, so readers stop. */
public class ConnectionInputStreamTest {
    @Test
    public void readsEndAfterClose() throws Exception {
        ConnectionInputStream stream = new ConnectionInputStream(new ByteArrayInputStream(new byte[] {7}), null);
        assertEquals(7, stream.read());
        stream.close();
        assertEquals(-1, stream.read());
        assertEquals(-1, stream.read(new byte[4]));
    }
}
