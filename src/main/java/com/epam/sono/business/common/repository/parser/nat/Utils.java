/*
 * Static helpers for the form parser: reading an XML file into a dom4j document, with one repair
 * attempt, converting pixel attributes into widget bounds, and turning a color into an int.
 */
package com.epam.sono.business.common.repository.parser.nat;

import com.epam.sono.business.entity.fnodom.layout.viewitem.Widget;
import com.epam.sono.business.util.FileUtil;
import com.epam.sono.business.util.converter.SizeConverter;
import com.epam.sono.business.util.exception.ParseException;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.StringReader;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public final class Utils {

    private Utils() {
    }

    /**
     * The argument is a file path. If the file does not parse, it is read again as text with every
     * "</form>" removed and parsed once more; if that also fails, a ParseException carries the
     * first error's message.
     */
    public static Document parse(String out) throws ParseException {
        SAXReader reader = new SAXReader();
        try {
            // External entities and external DTD loading are turned off; a parser lacking these
            // features keeps its defaults.
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        } catch (SAXException e) {
            // parser does not support these features; keep its defaults
        }

        File file = new File(out);
        Document document;
        try {
            document = reader.read(file);
        } catch (DocumentException e) {
            try {
                // try to repair xml and parse repaired
                document = reader.read(new StringReader(tryToWellFormXml(file)));
            } catch (DocumentException e1) {
                throw new ParseException(e.getMessage() + "Can't parse " + out);
            }
        }
        return document;
    }

    /**
     * Lines are joined without separators, so line breaks vanish, and every "</form>" is stripped.
     * Read failures become ParseException, and the reader is closed in all cases.
     */
    private static String tryToWellFormXml(File file) throws ParseException {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            StringBuffer buffer = new StringBuffer();
            String line;
            while ((line = reader.readLine()) != null) {
                buffer.append(line);
            }
            return buffer.toString().replace("</form>", "");
        } catch (FileNotFoundException e) {
            throw new ParseException(e.getMessage() + "File not found: " + file.getAbsolutePath());
        } catch (IOException e) {
            throw new ParseException(e.getMessage());
        } finally {
            FileUtil.safeClose(reader, "bufferedReader");
        }
    }

    /**
     * Each of left, top, width and height is parsed as an integer pixel value and converted with
     * SizeConverter; a missing attribute sets 10.0 directly, unconverted. A non-integer value
     * throws NumberFormatException. The item passed in is changed and returned.
     */
    public static Widget setSize(Element show, Widget item) {
        // try to parse size
        Attribute attribute;
        attribute = show.attribute("left");
        if (attribute != null) {
            item.setX(SizeConverter.fromPixels(Integer.valueOf(attribute.getValue())));
        } else {
            item.setX(10D);
        }

        attribute = show.attribute("top");
        if (attribute != null) {
            item.setY(SizeConverter.fromPixels(Integer.valueOf(attribute.getValue())));
        } else {
            item.setY(10D);
        }

        attribute = show.attribute("width");
        if (attribute != null) {
            item.setWidth(SizeConverter.fromPixels(Integer.valueOf(attribute.getValue())));
        } else {
            item.setWidth(10D);
        }
        attribute = show.attribute("height");
        if (attribute != null) {
            item.setHeight(SizeConverter.fromPixels(Integer.valueOf(attribute.getValue())));
        } else {
            item.setHeight(10D);
        }
        return item;
    }

    public static Integer getIntegerValueOfColor(Color color) {
        // A null color gives 0; otherwise the packed ARGB value from getRGB.
        return null == color ? 0 : color.getRGB();
    }
}
