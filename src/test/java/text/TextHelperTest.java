/*
 * Robolectric tests for the static string helpers in TextHelper. Each result is compared with an
 * exact literal, which fixes argument order and formatting. A null argument comes out as the text
 * "null", as in Java string concatenation.
 */
package text;

import static org.junit.Assert.*;

import android.net.Uri;
import android.os.RemoteException;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextHelperTest {
    // The builders give the strings their names say; newBundle holds the pair.
    @Test
    public void builders() {
        assertEquals(5, TextHelper.lengthPlus("abc", 2));
        assertEquals("a3", TextHelper.buildString(1, "a", 3));
        assertEquals("u:http://x", TextHelper.concatUri("u:", Uri.parse("http://x")));
        assertEquals("anullb", TextHelper.concatFragment("a", null, "b"));
        assertEquals("abc", TextHelper.concatThree("a", "b", "c"));
        assertEquals("xbc", TextHelper.appendTwo(new StringBuilder("x"), "b", "c"));
        assertEquals("a", TextHelper.newBuilder("a").toString());
        assertEquals("a1b", TextHelper.newBuilderWithInt("a", 1, "b").toString());
        assertEquals("a1b2c", TextHelper.buildLabeled("a", 1, "b", 2, "c").toString());
        assertEquals("ab", TextHelper.newBuilderWithString("a", "b").toString());
        assertEquals("a7", TextHelper.concatInt("a", 7));
        assertEquals("ab", TextHelper.concatStrings("a", "b"));
        // logAndCreateRemoteException returns a RemoteException rather than throwing it.
        assertTrue(TextHelper.logAndCreateRemoteException("m", new Exception()) instanceof RemoteException);
        assertEquals("v", TextHelper.newBundle("k", "v").getString("k"));
    }

    // appendExceptionLabel appends RecyclerView's own exception label.
    @Test
    public void exceptionLabel() {
        // A RecyclerView with no adapter. The label has to start with the builder's text, a space,
        // the view's toString and adapter:null. Only the start is checked, so more text may
        // follow.
        RecyclerView rv = new RecyclerView(RuntimeEnvironment.getApplication());
        String s = TextHelper.appendExceptionLabel(rv, new StringBuilder("E:"));
        assertTrue(s, s.startsWith("E: " + rv.toString() + ", adapter:null"));
    }
}
