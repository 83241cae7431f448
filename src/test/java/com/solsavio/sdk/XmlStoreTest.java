/*
 * Robolectric tests that open the object returned by d(...).a("ids", 0) over a fresh temporary
 * folder and check what a later open on the same folder reads back. Each test first fills the
 * folder, either through a committed chain of calls or through raw files written by write, and
 * then reopens and asserts.
 */
package com.solsavio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ta.utdid2.b.a.b;
import com.ta.utdid2.b.a.d;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class XmlStoreTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Each call builds a new d on the rule's folder, so a test reopens simply by calling this
     * again.
     */
    private b open() {
        return new d(folder.getRoot().getPath()).a("ids", 0);
    }

    /**
     * Writes the text as UTF-8 bytes into a file in the temporary folder, so a test can set up
     * ids.xml and ids.xml.bak before the first open.
     */
    private void write(String name, String text) throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(folder.getRoot(), name))) {
            out.write(text.getBytes("UTF-8"));
        }
    }

    @Test
    public void committedValuesAreReadBackByANewStore() {
        assertTrue(open().a().a("s", "设备").a("i", 7).a("l", 8L).a("f", 1.5f).a("z", true).commit());
        Map<String, Object> expected = new HashMap<>();
        expected.put("s", "设备");
        expected.put("i", 7);
        expected.put("l", 8L);
        expected.put("f", 1.5f);
        expected.put("z", true);
        b reopened = open();
        // Map equality also compares the boxed types, so 7 must come back as an Integer and 8L as
        // a Long, not just as equal numbers.
        assertEquals(expected, reopened.getAll());
        assertEquals(8L, reopened.getLong("l", 0));
        assertTrue(reopened.exists());
    }

    @Test
    public void clearAppliesBeforeTheEditorsOtherChanges() {
        open().a().a("k1", "1").a("k2", "2").commit();
        open().a().a("k3", "3").a("k1").b().commit();
        // Only k3 is expected, so k1 and k2 from the first commit must be gone. A single entry
        // also keeps this toString check independent of HashMap ordering.
        assertEquals("{k3=3}", open().getAll().toString());
    }

    @Test
    public void leftoverBackupReplacesTheFile() throws Exception {
        // A truncated ids.xml sits next to a complete ids.xml.bak. The test expects the backup's
        // value, and expects the .bak file to be gone after the first open.
        write("ids.xml", "<map><string name=\"k\">half");
        write("ids.xml.bak", "<?xml version='1.0' encoding='utf-8' standalone='yes' ?><map><string name=\"k\">whole</string></map>");
        assertEquals("whole", open().getString("k", null));
        assertTrue(!new File(folder.getRoot(), "ids.xml.bak").exists());
    }

    @Test
    public void fileThatIsNotXmlOpensEmpty() throws Exception {
        // Content that does not parse as XML must open as an empty map rather than throw.
        write("ids.xml", "not xml at all");
        assertTrue(open().getAll().isEmpty());
    }
}
