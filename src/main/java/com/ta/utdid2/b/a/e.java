/*
 * Writes and reads the XML form of a key/value store. The writer emits a standalone UTF-8 document
 * with one map element whose children are tagged by the value's type and name their key in a name
 * attribute; strings are element text, other values a value attribute. The reader walks the start
 * tags, requires the first to be map and rebuilds each typed child, so a map written by the first
 * method reads back with the same keys and boxed types.
 */
package com.ta.utdid2.b.a;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The XML form of a store: a map element holding one string, int, long, float or boolean
 * element a key.
 */
public class e {

    public static void a(Map map, OutputStream out) throws IOException {
        XmlSerializer serializer = Xml.newSerializer();
        serializer.setOutput(out, "utf-8");
        serializer.startDocument(null, true);
        serializer.startTag(null, "map");
        for (Object o : map.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            Object value = entry.getValue();
            // A null value matches no type and is refused below, as is any other class, such as
            // Double.
            String tag = value instanceof String ? "string" : value instanceof Integer ? "int"
                    : value instanceof Long ? "long" : value instanceof Float ? "float"
                    : value instanceof Boolean ? "boolean" : null;
            if (tag == null) {
                throw new IllegalArgumentException("Unsupported value for " + entry.getKey());
            }
            serializer.startTag(null, tag);
            // Keys go through String.valueOf, so a null key is written as the text null.
            serializer.attribute(null, "name", String.valueOf(entry.getKey()));
            if (value instanceof String) {
                serializer.text((String) value);
            } else {
                // Numbers and booleans use toString, which the reader's parse methods accept back;
                // for example 3L is written as value="3" under a long tag.
                serializer.attribute(null, "value", value.toString());
            }
            serializer.endTag(null, tag);
        }
        serializer.endTag(null, "map");
        serializer.endDocument();
        // The stream is flushed but left open.
        out.flush();
    }

    /**
     * Throws XmlPullParserException when the stream is not such a file.
     */
    public static HashMap<String, Object> a(InputStream in) throws XmlPullParserException, IOException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, "utf-8");
        // map stays null until the root is seen, so the first start tag decides whether the stream
        // is a store file at all.
        HashMap<String, Object> map = null;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            String tag = parser.getName();
            if (map == null) {
                if (!"map".equals(tag)) {
                    throw new XmlPullParserException("Expected map, got " + tag);
                }
                map = new HashMap<>();
                continue;
            }
            // string elements carry no value attribute; their text is read by nextText, and an
            // empty element gives an empty string. A repeated name keeps the later element.
            String name = parser.getAttributeValue(null, "name");
            String value = parser.getAttributeValue(null, "value");
            try {
                if ("string".equals(tag)) {
                    map.put(name, parser.nextText());
                } else if ("int".equals(tag)) {
                    // A missing value attribute makes parseInt throw NumberFormatException,
                    // reported below as a bad value; the same holds for parseLong.
                    map.put(name, Integer.parseInt(value));
                } else if ("long".equals(tag)) {
                    map.put(name, Long.parseLong(value));
                } else if ("float".equals(tag)) {
                    map.put(name, Float.parseFloat(value));
                } else if ("boolean".equals(tag)) {
                    // parseBoolean never fails: any text other than true, ignoring case, reads as
                    // false, including a missing attribute.
                    map.put(name, Boolean.parseBoolean(value));
                } else {
                    // A second map element also lands here, since only the first one opens the
                    // store.
                    throw new XmlPullParserException("Unknown tag " + tag);
                }
            } catch (NumberFormatException ex) {
                throw new XmlPullParserException("Bad value for " + name);
            }
        }
        if (map == null) {
            // Reached by a document with no element at all.
            throw new XmlPullParserException("No map element");
        }
        return map;
    }
}
