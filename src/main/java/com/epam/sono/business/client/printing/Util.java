/*
 * Prepares PDF output for printed forms by turning millimetre sheet sizes into points (1 mm ≈
 * 2.8345 pt) and setting page size and margins on a PDF document. It also draws corner and bottom
 * marker squares and an EAN-13 code onto a page's content, and packs data into a PDF417 barcode.
 * Finally, it picks the version number a form's barcode carries. The only shared state is the font
 * map, filled on the first font lookup and reused afterwards. Page size and margins must be set on
 * the Document before the page they apply to is started, since the PDF library applies them at the
 * next page.
 */
package com.epam.sono.business.client.printing;

import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.layout.Sheet;
import com.epam.sono.business.entity.fnodom.layout.SheetOrientationType;
import com.epam.sono.business.entity.reference.TabDoc;
import com.epam.sono.business.entity.reference.TabDocVersion;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.FileUtil;
import com.epam.sono.business.util.logging.Logger;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Image;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BarcodeEAN;
import com.lowagie.text.pdf.BarcodePDF417;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.ColumnText;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.codec.Base64;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Utility class: set parameters for printing: sizes of paper,
 * orientation, reper display, fonts, etc.
 *
 */
public class Util {
    /**
     * map with fonts.
     */
    private static Map<String, BaseFont> fonts;

    /**
     * 1 point = 0.3528 mm.
     */
    public static final float POINT = 0.3528f;
    /**
     * constants for calculate printing parameters.
     */
    private static final float HEIGHT = 841.83673f; //sheet size: w=595.2381(210 / POINT) h=841.83673(297 / POINT)
    /**
     * Portrait A4 width, 210 mm / POINT. The marker positions below are based on this fixed size
     * and HEIGHT, not on the sheet's own dimensions.
     */
    private static final float WIDTH = 595.2381f;
    private static final float TOP = 22.675735f; //8 mm
    private static final float LEFT = 28.34467f; //10 mm
    private static final float WHITE = 17.006802f; //reper white part = 6 mm
    private static final float BLACK = 14.172335f; //5 mm
    /**
     * 7 mm: width of the white backing behind the bottom-centre marker, 1 mm wider than WHITE on
     * each side of the 5 mm black square.
     */
    private static final float WHITE_WIDTH = 19.841269f;
    /**
     * EAN box geometry in points: 14 mm from the left edge, 15 mm high, 50 mm wide.
     */
    private static final float EAN_LEFT = 39.682537f;
    private static final float EAN_HEIGHT = 42.517006f;
    private static final float EAN_WIDTH = 141.72336f;
    private static final float EAN_BAR_HEIGHT = 30f;
    private static final float EAN_BAR_WIDTH = 1.3f;
    private static final float EAN_CHUNK_CORRECTION = -27f; //vertical offset of the barcode image.
    private static final float SPACE = 2.834467f; // 1mm = 2.8345 pt
    /**
     * 4 mm, returned by getCellWidth; SPACE is 1 mm.
     */
    private static final float CEL_WIDTH = 11.337868f;
    /**
     * Instance of logger.
     */
    private static final Logger LOGGER = Logger.getLogger(Util.class);

    /**
     * getter of cellWidth.
     */
    public static float getCellWidth() {
        return CEL_WIDTH;
    }

    /**
     * getter of SPACE.
     */
    public static float getSpace() {
        return SPACE;
    }

    /**
     * convert mm to points.
     */
    public static float mmToPoints(final Double mm) {
        // No null check, so a null mm fails here with a NullPointerException; e.g. 210.0 mm gives
        // 210 / 0.3528 ≈ 595.24 pt.
        float mmAsFloat = mm.floatValue();
        return mmAsFloat / POINT;
    }

    /**
     * convert page height from mm to points.
     *
     * @param page
     */
    public static float deffineHeight(final Sheet page) {
        // Same conversion as mmToPoints applied to the sheet height, e.g. 297 mm gives ≈ 841.84
        // pt.
        return (float) page.getHeight().doubleValue() / POINT;
    }
    /**
     * set parameters for printing.
     *@param selected pages.
     *@param document for set.
     */
    public static void setDocumetParemeters(final Document document,
            final Sheet page, final boolean isColored) {

        // Sheet dimensions are stored in millimetres; dividing by POINT gives points, so a 210 x
        // 297 sheet becomes 595.24 x 841.84.
        Rectangle pageSize = new Rectangle((float) page.getWidth().doubleValue() / POINT,
                (float) page.getHeight().doubleValue() / POINT);
        LOGGER.debug("for page [{}], or=[{}], set sizes: w={}, h={}.",
                new Object[] {page.getPageName(), page.getOrientationType(),
                        pageSize.getWidth(), pageSize.getHeight()});

        // Margins are passed as left, right, top, bottom. Landscape sheets use 8 mm on the left
        // and right and 10 mm on top and bottom; portrait sheets swap these, so the narrow margin
        // always lies along the long side.
        if (page.getOrientationType().equals(SheetOrientationType.HORIZONTAL)) {
            document.setMargins(TOP, TOP, LEFT, LEFT);
            LOGGER.debug("margins: l={}, r={}, t={}, b={}", new Object[] {TOP,
                    TOP, LEFT, LEFT});
        } else {
            document.setMargins(LEFT, LEFT, TOP, TOP);
            LOGGER.debug("margins: l={}, r={}, t={}, b={}", new Object[] {LEFT,
                    LEFT, TOP, TOP});
        }
        if (isColored) {
            // The brush colour is read as a packed RGB int (0xRRGGBB) for the page background, and
            // it is applied only when colour printing is requested.
            pageSize.setBackgroundColor(new Color(page.getBrushcolor().intValue()));
        }
        document.setPageSize(pageSize);
        LOGGER.debug("Doc Page Sizes: {}", new Object[] {document.getPageSize()});
    }

    /**
    *
    *@param certificate document.
    */
    public static void setCertificateParemeters(final Document document) {
        // Certificates always get portrait A4 with the portrait margins, whatever sheet they come
        // from.
        Rectangle pageSize = new Rectangle(WIDTH, HEIGHT);
        document.setMargins(LEFT, LEFT, TOP, TOP);
        document.setPageSize(pageSize);
    }

    /**
     * get font by name.
     * @param fontName - short font name, like 'arial'
     * @return instance of font
     */
    public static BaseFont getFont(final String fontName) {
        // The map is built once, on the first call; later calls only look names up, and a name
        // that is not a key returns null.
        if (fonts == null) {
            fonts = new TreeMap<String, BaseFont>();
            try {
                // Each face is loaded with Identity-H encoding and embedded in the PDF, so any
                // Unicode text can be shown without relying on fonts installed on the reader's
                // machine.
                fonts.put("times", BaseFont.createFont("/Fonts/times.ttf", "Identity-H", true));
                fonts.put("timesbd", BaseFont.createFont("/Fonts/timesbd.ttf", "Identity-H", true));
                fonts.put("timesbi", BaseFont.createFont("/Fonts/timesbi.ttf", "Identity-H", true));
                fonts.put("timesi", BaseFont.createFont("/Fonts/timesi.ttf", "Identity-H", true));

                fonts.put("arial", BaseFont.createFont("/Fonts/arial.ttf", "Identity-H", true));
                fonts.put("arialbd", BaseFont.createFont("/Fonts/arialbd.ttf", "Identity-H", true));
                fonts.put("arialbi", BaseFont.createFont("/Fonts/arialbi.ttf", "Identity-H", true));
                fonts.put("ariali", BaseFont.createFont("/Fonts/ariali.ttf", "Identity-H", true));
            } catch (IOException e) {
                // A load failure is printed and the loop stops, leaving the map with only the
                // fonts loaded before the failure; no later call tries again.
                e.printStackTrace();
            } catch (DocumentException e) {
                e.printStackTrace();
            }
        }
        return fonts.get(fontName);
    }
    /**
     * draw repers (white squares with black squares inside) on the page.
     * @param content page content.
     */
    public static void setRepers(final PdfContentByte content,
                                 final Sheet page) {
        float currentHeight;
        float currentWidth;
        // Landscape swaps the A4 dimensions, giving an 841.84 pt wide by 595.24 pt high drawing
        // area.
        if (page.getOrientationType().equals(SheetOrientationType.HORIZONTAL)) {
            currentHeight = WIDTH;
            currentWidth = HEIGHT;
        } else {
            currentHeight = HEIGHT;
            currentWidth = WIDTH;
        }

        // Four 6 mm white squares, one per page corner, plus a 7 x 6 mm white block centred on the
        // bottom edge. In portrait the top-left square starts at y = 841.84 - 17.01 = 824.83.
        content.rectangle(0, currentHeight - WHITE, WHITE, WHITE);
        content.rectangle(currentWidth - WHITE, 0, WHITE, WHITE);
        content.rectangle(0, 0, WHITE, WHITE);
        content.rectangle(currentWidth - WHITE, currentHeight - WHITE, WHITE,
                WHITE);
        content.rectangle(currentWidth / 2 - WHITE_WIDTH / 2, 0, WHITE_WIDTH,
                WHITE);
        content.setColorFill(Color.WHITE);
        // One fill paints every rectangle queued since the last fill, so all five white shapes are
        // filled together before any black is drawn.
        content.fill();

        // Black 5 mm squares are anchored at the same corners and drawn after the white, so they
        // sit on top and leave a 1 mm white band on their two inner sides.
        content.rectangle(0, currentHeight - BLACK, BLACK, BLACK);
        content.rectangle(currentWidth - BLACK, 0, BLACK, BLACK);
        content.rectangle(0, 0, BLACK, BLACK);
        content.rectangle(currentWidth - BLACK, currentHeight - BLACK, BLACK,
                BLACK);
        // Centred on the same midpoint as the white block: 1 mm of white shows on either side and
        // above it.
        content.rectangle(currentWidth / 2 - BLACK / 2, 0, BLACK, BLACK);
        content.setColorFill(Color.BLACK);
        content.fill();
    }
    /**
     * zip data, encode it with Base64 and put it into a PDF417 code;
     * the encoded text is also written to a file in the temp directory.
     * @param data bytes to encode.
     * @param fileName name of the temp file.
     * @return PDF417 code.
     */

    public static BarcodePDF417 bytesToPDF417(final byte[] data, final String fileName) {
        LOGGER.debug("Barcode data length: {}", new Object[] {data.length});
        BarcodePDF417 barCode = null;
        String dirPath = System.getProperty("java.io.tmpdir");
        OutputStream fileOutput = null;
        try {
            ByteArrayOutputStream resultBytes = new ByteArrayOutputStream();
            // The data is stored as one zip entry named fnoData at maximum compression, to fit as
            // much as possible into the barcode.
            ZipOutputStream zipOut = new ZipOutputStream(resultBytes);
            zipOut.setLevel(Deflater.BEST_COMPRESSION);
            zipOut.putNextEntry(new ZipEntry("fnoData"));
            
            zipOut.write(data, 0, data.length);
            zipOut.closeEntry();
            // Closing the zip stream writes its trailing directory; reading the byte array before
            // this would give an incomplete archive.
            zipOut.close();
            final byte[] result = resultBytes.toByteArray();
            LOGGER.debug("Barcode zipped data length: {}", new Object[] {result.length});
            // Base64 turns the binary zip into text the PDF417 text mode can hold, roughly 4 bytes
            // of text for every 3 zipped bytes.
            String stringToCode = Base64.encodeBytes(result);
            
            LOGGER.debug("Barcode Base64 encoded data length: {}", new Object[] {stringToCode.getBytes().length});
            
            barCode = new BarcodePDF417();
            //set error level
            if (result.length > 889) {
                // The error level is chosen from the zipped length, not from the longer Base64
                // text: over 889 bytes uses level 4, otherwise level 6.
                LOGGER.debug("Set barcode error level to {}", new Object[] {4});
                barCode.setErrorLevel(4);
            } else {
                barCode.setErrorLevel(6);
            }
            // Strips any line breaks the encoder inserted, so the barcode and the file both hold
            // one unbroken Base64 string.
            stringToCode = stringToCode.replace("\n", "");
            
            barCode.setText(stringToCode);
            // The same text is written to fileName in the system temp directory, replacing a file
            // of that name if one exists.
            File file = new File(dirPath + File.separator + fileName);
            fileOutput = new FileOutputStream(file);
            fileOutput.write(stringToCode.getBytes());
            fileOutput.flush();
        } catch (IOException e) {
            // On an I/O error the method returns null if the barcode had not been created yet. If
            // the error comes while writing the file, it returns the barcode with its text already
            // set.
            e.printStackTrace();
        } finally {
            FileUtil.safeClose(fileOutput, "fileOutput");
        }
        // The output stream is always closed in the finally block, even when writing failed.
        return barCode;
    }
    /**
     * Add EAN to page.
     *
     * @param content page with EAN.
     */
    public static void setEANBarcode(final PdfContentByte content,
                                     final String pageCode) {
        try {
            BarcodeEAN code = new BarcodeEAN();
            code.setCodeType(BarcodeEAN.EAN13);
            // The check digit computed from pageCode is appended, so the code set here is pageCode
            // plus one digit. For EAN-13, pageCode must therefore carry the 12 data digits without
            // the check digit.
            int check = BarcodeEAN.calculateEANParity(pageCode); //code + check
            code.setCode(pageCode + Integer.valueOf(check).toString());

            code.setBarHeight(EAN_BAR_HEIGHT);
            code.setX(EAN_BAR_WIDTH);

            // Paints a white 50 x 15 mm backing at the bottom edge, starting 14 mm from the left,
            // so the bars stay readable on a coloured page background.
            Rectangle back = new Rectangle(EAN_LEFT, 0, EAN_LEFT + EAN_WIDTH, EAN_HEIGHT);
            back.setBackgroundColor(Color.WHITE);
            content.rectangle(back);

            // Null colours let the barcode use its default bar and text colours.
            Image barcodeImage = code.createImageWithBarcode(content, null,
                    null);

            ColumnText text = new ColumnText(content);
            text.setSimpleColumn(EAN_LEFT, 0, EAN_LEFT + EAN_WIDTH, EAN_HEIGHT);
            text.setAlignment(Element.ALIGN_CENTER);
            // The negative offset moves the image down inside its line so it falls within the
            // white box, and the centred column of the same size keeps it horizontally centred
            // over the backing.
            Chunk imageChunk = new Chunk(barcodeImage, 0, EAN_CHUNK_CORRECTION);
            text.addText(imageChunk);

            text.go();
        } catch (DocumentException e) {
            //TODO add logging.
        }
    }

    /**
     * Generate version for barcode.
     *
     * @param fno entity.
     * @return Integer version.
     */
    public static Integer generateVersionForBarcode(final FNO fno) {
        // Default when the form has no document version or the version has no start date.
        Integer versionForShtrihCode = 1;
        if (fno.getDocVersion() == null
                || fno.getDocVersion().getStartDate() == null) {
            return versionForShtrihCode;
        }
        // Explicit cases come before the year rule: the 2011 form 201.00 gets 9, and the listed
        // code/version/revision combinations get 14.
        if (specialCase201(fno.getDocVersion())) {
            versionForShtrihCode = 9;
        } else if (specialCase2016Year(fno)) {
            versionForShtrihCode = 14;
        } else {
            Calendar calendar = new GregorianCalendar();
            calendar.setTime(fno.getDocVersion().getStartDate());

            // From 2018 on, the version is the year minus 2000 (2019 gives 19). From 2002 to 2017
            // it is the year minus 2001 (2012 gives 11, 2017 gives 16). A year of 2001 or earlier
            // keeps 1.
            if (calendar.get(Calendar.YEAR) >= 2018) {
                versionForShtrihCode = calendar.get(Calendar.YEAR) - 2000;
            } else if (calendar.get(Calendar.YEAR) - 2001 > 0) {
                versionForShtrihCode = calendar.get(Calendar.YEAR) - 2001;
            }
        }
        return versionForShtrihCode;
    }

    /**
     * Special case for document with code 201.00 and create date 2011 year.
     *
     * @param version of fno.
     * @return true or false.
     */
    private static boolean specialCase201(final TabDocVersion version) {
        // Reads the owning document through the version, so the version must have a document
        // attached, or this line throws.
        TabDoc tabDoc = version.getDoc();
        return ("201.00".equals(tabDoc.getCode())
                && DateUtil.getYear(version.getStartDate()) == 2011);
    }

    /**
     * Special case for documents with given code, version
     * and minimal revision number.
     * @param fno document
     * @return true or false.
     */
    private static boolean specialCase2016Year(final FNO fno) {
        // True only when the form's code matches one entry, its version equals that entry's
        // version exactly, and its revision is at least that entry's minimum. For example, code
        // 200.00 with version 25 matches at revision 110 but not at revision 109, and version 26
        // never matches.
        return   ("200.00".equals(fno.getCode()) && fno.getVersion() == 25 && fno.getRevisionNumber() >= 110)
                   ||  ("300.00".equals(fno.getCode()) && fno.getVersion() == 21 && fno.getRevisionNumber() >= 131)
                   ||  ("100.00".equals(fno.getCode()) && fno.getVersion() == 25 && fno.getRevisionNumber() >= 87)
                   ||  ("101.01".equals(fno.getCode()) && fno.getVersion() == 18 && fno.getRevisionNumber() >= 54)
                   ||  ("101.02".equals(fno.getCode()) && fno.getVersion() == 14 && fno.getRevisionNumber() >= 58)
                   ||  ("101.03".equals(fno.getCode()) && fno.getVersion() == 22 && fno.getRevisionNumber() >= 66)
                   ||  ("101.04".equals(fno.getCode()) && fno.getVersion() == 19 && fno.getRevisionNumber() >= 81)
                   ||  ("110.00".equals(fno.getCode()) && fno.getVersion() == 30 && fno.getRevisionNumber() >= 93)
                   ||  ("150.00".equals(fno.getCode()) && fno.getVersion() == 13 && fno.getRevisionNumber() >= 51)
                   ||  ("210.00".equals(fno.getCode()) && fno.getVersion() == 28 && fno.getRevisionNumber() >= 145)
                   ||  ("210.02".equals(fno.getCode()) && fno.getVersion() == 5 && fno.getRevisionNumber() >= 13)
                   ||  ("400.00".equals(fno.getCode()) && fno.getVersion() == 18 && fno.getRevisionNumber() >= 109)
                   ||  ("421.00".equals(fno.getCode()) && fno.getVersion() == 17 && fno.getRevisionNumber() >= 87)
                   ||  ("510.00".equals(fno.getCode()) && fno.getVersion() == 19 && fno.getRevisionNumber() >= 44)
                   ||  ("810.00".equals(fno.getCode()) && fno.getVersion() == 23 && fno.getRevisionNumber() >= 59)
                   ||  ("870.00".equals(fno.getCode()) && fno.getVersion() == 17 && fno.getRevisionNumber() >= 82)
                   ||  ("910.00".equals(fno.getCode()) && fno.getVersion() == 17 && fno.getRevisionNumber() >= 83)
                   ||  ("130.00".equals(fno.getCode()) && fno.getVersion() == 14 && fno.getRevisionNumber() >= 47)
                   ||  ("220.00".equals(fno.getCode()) && fno.getVersion() == 30 && fno.getRevisionNumber() >= 70)
                   ||  ("230.00".equals(fno.getCode()) && fno.getVersion() == 16 && fno.getRevisionNumber() >= 92)
                   ||  ("240.00".equals(fno.getCode()) && fno.getVersion() == 12 && fno.getRevisionNumber() >= 58)
                   ||  ("500.00".equals(fno.getCode()) && fno.getVersion() == 16 && fno.getRevisionNumber() >= 52)
                   ||  ("540.00".equals(fno.getCode()) && fno.getVersion() == 17 && fno.getRevisionNumber() >= 50)
                   ||  ("560.00".equals(fno.getCode()) && fno.getVersion() == 16 && fno.getRevisionNumber() >= 45)
                   ||  ("570.00".equals(fno.getCode()) && fno.getVersion() == 16 && fno.getRevisionNumber() >= 39)
                   ||  ("590.00".equals(fno.getCode()) && fno.getVersion() == 13 && fno.getRevisionNumber() >= 59)
                   ||  ("641.00".equals(fno.getCode()) && fno.getVersion() == 12 && fno.getRevisionNumber() >= 46)
                   ||  ("710.00".equals(fno.getCode()) && fno.getVersion() == 20 && fno.getRevisionNumber() >= 46)
                   ||  ("851.00".equals(fno.getCode()) && fno.getVersion() == 18 && fno.getRevisionNumber() >= 72)
                   ||  ("860.00".equals(fno.getCode()) && fno.getVersion() == 16 && fno.getRevisionNumber() >= 53)
                   ||  ("920.00".equals(fno.getCode()) && fno.getVersion() == 33 && fno.getRevisionNumber() >= 115);
    }
}
