package app.util.bytes;

import static org.junit.Assert.*;

import org.junit.Test;

public class ByteMatrixTest {
    // Cells are set by (x, y) as int or boolean and print row by row: 0, 1, blank for other values.
    @Test
    public void setGetPrint() {
        ByteMatrix m = new ByteMatrix(3, 2);
        m.set(0, 0, 1);
        m.set(1, 0, true);
        m.set(2, 0, 5);
        m.set(0, 1, false);
        m.set(2, 1, -1);
        assertEquals(5, m.get(2, 0));
        assertEquals(0, m.get(0, 1));
        assertEquals(" 1 1  \n 0 0  \n", m.toString());
    }
}
