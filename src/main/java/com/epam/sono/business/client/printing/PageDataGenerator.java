/*
 * Draws one sheet of a form onto a PDF content stream. If asked, it first encodes the sheet's data
 * into a PDF417 barcode. It then walks the sheet's standalone field values and its row field
 * values, finds the matching visible layout field, and renders each value. renderFieldValue
 * chooses how to draw by field type: the barcode image, numbers split into integer and fractional
 * cells, text, dates or a cross mark. printInLetters places text either one character per cell or
 * as a single block. generatePage sets the page, MOP flag and barcode fields that both private
 * methods read, so it must run first for every sheet.
 */
package com.epam.sono.business.client.printing;

import com.epam.sono.business.client.barcode.BarcodeGenerator;
import com.epam.sono.business.client.barcode.BarcodeUtils;
import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.RowData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.fields.FieldType;
import com.epam.sono.business.entity.fnodom.fields.NumericField;
import com.epam.sono.business.entity.fnodom.fields.TextField;
import com.epam.sono.business.entity.fnodom.layout.Sheet;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.logging.Logger;
import com.lowagie.text.Chunk;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.BarcodePDF417;
import com.lowagie.text.pdf.ColumnText;
import com.lowagie.text.pdf.PdfContentByte;

import java.awt.Color;
import java.util.Map;

/**
 * The class is responsible for rendering FNO on pdf document.
 */
public class PageDataGenerator implements PageGenerator {

    /**
     * Font name passed to Util.getFont for every piece of text this class prints.
     */
    private static final String INFO_FONT = "times";
    /**
     * Bar code.
     */
    private BarcodePDF417 barCode = null;
    /**
     * Current page.
     */
    private Sheet page;
    /**
     * Decimal separator.
     */
    private final char DECIMAL_SEPARATOR = ',';
    /**
     * Copied from the FNO on each generatePage call; it switches numeric fields to one unsplit
     * string and changes which date fields lose their dots.
     */
    private boolean isMop;

    /**
     * Logger.
     */
    private static final Logger LOGGER = Logger.getLogger(PageDataGenerator.class);
    /**
     * Field names below get their own font, alignment or formatting in printInLetters, but only
     * when borders are off.
     */
    private static final String FIELD_PAYER_RNN = "fldPayerRnn";
    private static final String FIELD_PAYER_NAME = "fldPayerName";
    private static final String FIELD_PAYER_NAME1 = "fldPayerName1";
    private static final String FIELD_TAX_COMMITTEE_RNN = "fldTaxOrgRnn";
    private static final String FIELD_DATE = "fldDate";
    private static final String FIELD_INNBIN = "fldPayerInn";
    private static final String FIELD_CONFIRM_DATE = "fldConfirmDate";
    private static final String FIELD_NK_NAME = "fldNKName";
    /**
     * In MOP mode with borders, this is the only date field whose dots are removed.
     */
    private static final String FIELD_NOTICE_DATE = "notice_date";
    /**
     * Compared with the field's sheet name to pick the last argument of
     * DateUtil.dateToGenetiveCase for the confirm and date fields.
     */
    private static final String PAGE_NAME = "RUS";
    /**
     * In non-MOP mode with borders, every date field loses its dots except this one.
     */
    private static final String FIELD_017_L_DATE = "field_017_00_L";

    /**
     * Cell count for field_871_01_E: longer values are cut to this many characters and shorter
     * ones are left-padded with spaces to reach it.
     */
    private static final Integer FNO_871_01_E_PRINT_LENGTH = 9;

    /**
     * The pageCode argument is not read here; fileName only names the raw barcode file.
     */
    @Override
    public void generatePage(
            final FNO fno, final Sheet page, final SheetData pageData,
            final PdfContentByte content, final boolean withBarcode,
            final String fileName, final String pageCode, final boolean withBorders) {

        // Stored because renderFieldValue and printInLetters read the page height from this field
        // rather than from a parameter.
        this.page = page;
        isMop = fno.getMopFlag();

        // Page height is in millimetres; dividing by 0.3528 (millimetres per point) logs it in PDF
        // points, e.g. 297 mm gives about 841.9 pt.
        LOGGER.debug("Start to generate PDF for page=[{}], or=[{}], w={}, h={}, isMop={}.",
                new Object[]{page.getPageName(), page.getOrientationType(),
                        page.getWidth(), (float) page.getHeight().doubleValue() / 0.3528F, isMop});

        // barCode is assigned only here, so when withBarcode is false a barcode built by an
        // earlier call on this instance is still drawn.
        if (withBarcode) {
            final byte[] pageDataAsBytes =
                    new BarcodeGenerator(page, pageData).generateBarcode();
            barCode = Util.bytesToPDF417(pageDataAsBytes, "bc_" + fileName + ".raw");
        }
        // fieldMap resolves a field by name alone, while rowMap resolves it by row number and then
        // name, so equally named fields in different rows stay distinct.
        final Map<String, Field> fieldMap = BarcodeUtils.createFieldMap(page);
        final Map<Integer, Map<String, Field>> rowMap = BarcodeUtils.createFieldAndRowMap(page);
        // Fill fields printing letters into each cell.
        //
        for (final FieldData fieldData :pageData.getFieldDatas()) {
            // Values that belong to a row are skipped here and handled in the row loop below,
            // where the row number selects the right layout field.
            if (fieldData.getParentRowData() == null) {
                final Field field = fieldMap.get(fieldData.getName());
                // A value with no matching layout field, or whose field is hidden, is silently not
                // printed.
                if (field != null && field.isVisible()) {
                    renderFieldValue(content, field, fieldData, withBorders);
                }
            }
        }
        for (final RowData rowData : pageData.getRowDatas()) {
            for (final FieldData fieldData : rowData.getFieldDatas()) {
                // A row number with no layout entry drops all of that row's values.
                final Map<String, Field>  map = rowMap.get(rowData.getNumber());
                if (map != null) {
                    final Field field = map.get(fieldData.getName());
                    if (field != null && field.isVisible()) {
                        renderFieldValue(content, field, fieldData, withBorders);
                    }
                }
            }
        }
        LOGGER.debug("Finish to generate PDF for page=[{}].", page.getPageName());
    }

    /**
     * Prints text of the field.
     *
     * @param content content byte stream.
     * @param field field.
     * @param fieldData field data.
     * @param withBorders true if needs to print borders.
     */
    private void renderFieldValue(
            final PdfContentByte content,
            final Field field,
            final FieldData fieldData,
            final boolean withBorders) {
        try {
            // Page height in points, used as the top reference when drawing check marks below.
            final float fy = Util.deffineHeight(page);
            // The barcode image is drawn only for a BARCODE field and only once a barcode exists;
            // processing then falls through to the data checks, which match none of this field's
            // types.
            if (field.getType().equals(FieldType.BARCODE) && barCode != null) {
                LOGGER.trace("try to render barcode., f.y={}", fy);

                final Image barCodeImage = barCode.getImage();
                final ColumnText text = new ColumnText(content);

                final float x = Util.mmToPoints(field.getX());
                // PDF y grows upward from the bottom, so the bottom edge is the page height minus
                // field top minus field height. For example, 297 mm page, y 10 mm, height 20 mm
                // gives about 841.9 − 28.3 − 56.7 ≈ 756.9 pt.
                final float y =
                        (float) page.getHeight().doubleValue() / 0.3528F - Util.mmToPoints(
                                field.getY()) - Util.mmToPoints(
                                field.getHeight());

                text.setSimpleColumn(x, y, x + Util.mmToPoints(field.getWidth()),
                        y + Util.mmToPoints(field.getHeight()));
                text.setAlignment(Element.ALIGN_LEFT);
                // The offsets move the image 50 points down from the text baseline inside the
                // column.
                final Chunk imageChunk = new Chunk(barCodeImage, 0, -50);
                text.addText(imageChunk);
                text.go();
            }
            if (fieldData.getData() != null) {
                if (field.getType().equals(FieldType.NUMERIC)) {
                    final NumericField nField = (NumericField) field;
                    final Integer length = nField.getLength();
                    // A numeric field without a length is not printed at all.
                    if (length != null) {
                        if (nField.getFractionalPart() != null
                                && nField.getFractionalPart() != 0) {
                            // Of length cells, one is kept for the decimal separator, so
                            // figureLength digit cells remain. With length 10 and two fraction
                            // digits, cells 0–6 hold the integer part and cells 7–8 the fraction.
                            final int figureLength = length - 1;
                            String value = fieldData.getData();
                            // Blank or whitespace-only values print nothing, which also guarantees
                            // the separator cases below see a non-empty string.
                            if (value != null && value.trim().length() > 0) {
                                //  If value is larger than max length, then cut it.
                                //  This is to fit in neat in the field boundaries.
                                //
                                if (value.length() > length) {
                                    // The cut counts the separator as a character, so "1234567.89"
                                    // with length 8 becomes "1234567." before any further
                                    // handling.
                                    value = value.substring(0, length);
                                }

                                //  Fields of the 531 page get their fractional part normalized.
                                //
                                if (fieldData.getName().startsWith("field_531")) {
                                    // For field_531 values the point is forced to exist and be
                                    // followed by a digit. If the integer part then exceeds its
                                    // cells, the value is cut to the integer cells only. With
                                    // length 6 and fraction 2, "12345.0" is cut to "123" and later
                                    // printed as 123 and 00.
                                    int pointIndex = value.indexOf('.');
                                    if (pointIndex == -1) {
                                        value += ".00";
                                        pointIndex = value.indexOf('.');
                                    } else if (pointIndex == value.length() - 1) {
                                        value += "0";
                                    }

                                    if (pointIndex > figureLength - nField.getFractionalPart()) {
                                        value = value.substring(0,
                                                figureLength - nField.getFractionalPart().intValue());
                                    }
                                }
                                //  We have to print decimal separator as comma, so replace it.
                                //
                                value = value.replace('.', ',');
                                final int pointIndex = value.indexOf(DECIMAL_SEPARATOR);

                                String fractionalPart = null;
                                String integerPart = null;

                                // Between them the four branches cover every index, so both parts
                                // are always set. A lone "," falls into the pointIndex == 0 branch
                                // and yields integer "0" with an empty fraction.
                                if (pointIndex > 0 && pointIndex < value.length() - 1) {
                                    //  This is the case, when decimal separator is between
                                    //  integer and fractional parts.
                                    //
                                    integerPart = value.substring(0, pointIndex);
                                    fractionalPart = value.substring(pointIndex + 1);
                                } else if (pointIndex == -1) {
                                    //  This is the case, when we have integer part only.
                                    //
                                    integerPart = value.substring(0);
                                    fractionalPart = "";
                                } else if (pointIndex == 0) {
                                    //  This is the case, when we have fractional part only.
                                    //
                                    fractionalPart = value.substring(pointIndex + 1);
                                    integerPart = "0";
                                } else if (pointIndex == value.length() - 1) {
                                    //  This is the case, when pointIndex is last symbol of a string.
                                    //  So, we have integer part only. Fractional part is zero then.
                                    //
                                    integerPart = value.substring(0, pointIndex);
                                    fractionalPart = "";
                                }
                                // Short fractions are right-padded with zeros, e.g. "5" with two
                                // fraction digits becomes "50"; longer fractions are left as they
                                // are.
                                if (fractionalPart.length() < nField.getFractionalPart()) {
                                    final StringBuffer sb = new StringBuffer();
                                    for (int ind = 0; ind < nField.getFractionalPart()
                                            - fractionalPart.length(); ind++) {
                                        sb.append("0");
                                    }
                                    fractionalPart += sb.toString();
                                }

                                // In MOP mode the whole value, including the comma, is printed
                                // from cell 0 with one character per cell.
                                if (isMop) {
                                    //  Do not split value into integer and fractional parts in case of MOP page.
                                    final String plainValue = integerPart + DECIMAL_SEPARATOR + fractionalPart;
                                    printInLetters(
                                            length, field, plainValue, content, 0, plainValue.length(), withBorders
                                    );
                                } else {
                                    //  Print integer part.
                                    //  Start position is defined by length, fractional part and integer part length.
                                    //  Stop position is defined by length and fractional part.
                                    //
                                    int startIndex = figureLength - nField.getFractionalPart().intValue() - integerPart.length();
                                    int stopIndex = figureLength - nField.getFractionalPart().intValue();

                                    // length - 1 is passed so the border width check counts only
                                    // the digit cells; the separator cell is never drawn.
                                    printInLetters(
                                            length - 1, field, integerPart, content, startIndex, stopIndex, withBorders
                                    );
                                    //  Print fractional part.
                                    //  Start position is defined by length and fractional part.
                                    //  Stop position is defined by length.
                                    //
                                    startIndex = figureLength - nField.getFractionalPart().intValue();
                                    stopIndex = figureLength;
                                    printInLetters(
                                            length - 1, field, fractionalPart, content, startIndex, stopIndex, withBorders
                                    );
                                }
                            }
                        } else {
                            // We don't have to process fractional part.
                            // So we can print data in one go.
                            //
                            final String value = fieldData.getData();
                            if (value != null) {
                                // Numbers without a fraction are right-aligned in the cells, e.g.
                                // length 5 and "42" fill cells 3 and 4.
                                final int firstIndex = length - value.length();
                                printInLetters(
                                        length, field, value, content, firstIndex, length, withBorders
                                );
                            }
                        }
                    }
                } else if (field.getType().equals(FieldType.TEXT)) {
                    final TextField tField = (TextField) field;
                    String value = fieldData.getData();
                    Integer length = tField.getLength();
                    if (value != null) {
                        // A text field without a length takes the value's own length as its cell
                        // count, so the width check always fits that many cells.
                        if (length != null && value.length() > length) {
                            value = value.substring(0, length);
                        } else if (length == null) {
                            length = value.length();
                        }
                        if ("field_871_01_E".equals(tField.getFieldName())) {
                            if (value.length() >= FNO_871_01_E_PRINT_LENGTH) {
                                printInLetters(
                                        FNO_871_01_E_PRINT_LENGTH, field,
                                        value.substring(0, FNO_871_01_E_PRINT_LENGTH), content, 0,
                                        FNO_871_01_E_PRINT_LENGTH,
                                        withBorders);

                            } else {
                                // Spaces added so the value ends in the last cell, e.g. seven
                                // characters get two leading spaces.
                                final StringBuilder prefix = new StringBuilder();
                                final Integer diff = FNO_871_01_E_PRINT_LENGTH - value.length();
                                for (int i = 0; i < diff; i++) {
                                    prefix.append(" ");
                                }
                                printInLetters(
                                        FNO_871_01_E_PRINT_LENGTH, field,
                                        prefix.toString().concat(value), content, 0, FNO_871_01_E_PRINT_LENGTH,
                                        withBorders);
                            }
                        } else {
                            // Ordinary text starts at cell 0 and uses as many cells as it has
                            // characters.
                            printInLetters(
                                    length, field, value, content, 0, value.length(), withBorders
                            );
                        }
                    }
                } else if (field.getType().equals(FieldType.DATE)) {
                    String value = fieldData.getData();
                    if (value != null) {
                        // Dots are stripped only when printing in cells. Without borders every
                        // date keeps its dots.
                        if (withBorders) {
                            if (!isMop) {
                                if (!FIELD_017_L_DATE.equals(field.getFieldName())) {
                                    value = value.replace(".", "");
                                }
                            } else {
                                if (FIELD_NOTICE_DATE.equals(field.getFieldName())) {
                                    value = value.replace(".", "");
                                }
                            }
                        }
                        // The cell count is fixed at 8 for the width check, while the value's
                        // actual length decides how many cells are written.
                        printInLetters(8, field, value, content, 0, value.length(), withBorders);
                    }
                } else if (fieldData.getData() != null
                        && fieldData.getData().equals("true")
                        && (field.getType().equals(FieldType.CHECKBOX)
                        || field.getType().equals(FieldType.TCHECKBOX)
                        || field.getType().equals(FieldType.RADIO))) {
                    // The mark is a cross: two diagonals inset by one sixth of the field's width
                    // and height on each side, measured from the page top fy.
                    content.setLineWidth(1.5f);

                    content.moveTo(Util.mmToPoints(field.getX())
                            + Util.mmToPoints(field.getWidth()) / 6,
                            fy - Util.mmToPoints(field.getY())
                                    - 5 * Util.mmToPoints(field.getHeight()) / 6);
                    content.lineTo(Util.mmToPoints(field.getX())
                            + 5 * Util.mmToPoints(field.getWidth()) / 6,
                            fy - Util.mmToPoints(field.getY())
                                    - Util.mmToPoints(field.getHeight()) / 6);

                    content.moveTo(Util.mmToPoints(field.getX())
                            + Util.mmToPoints(field.getWidth()) / 6,
                            fy - Util.mmToPoints(field.getY())
                                    - Util.mmToPoints(field.getHeight()) / 6);
                    content.lineTo(Util.mmToPoints(field.getX())
                            + 5 * Util.mmToPoints(field.getWidth()) / 6,
                            fy - Util.mmToPoints(field.getY())
                                    - 5 * Util.mmToPoints(field.getHeight()) / 6);

                    // Both diagonals are collected into one path and stroked together in black.
                    content.setColorStroke(Color.BLACK);
                    content.stroke();
                }
            }
        } catch (DocumentException e) {
            // A failure is logged and swallowed, so the remaining fields of the page are still
            // rendered.
            LOGGER.error("Error. {}", e.getMessage());
        }
    }

    /**
     * Prints a value by letters.
     *
     * @param length length
     * @param field field
     * @param value value
     * @param content pdf content
     * @param startIndex start index
     * @param stopIndex stop index
     * @param withBorders true if needs to print borders for fields
     * @throws DocumentException document exception in case of printing failure.
     */
    private void printInLetters(Integer length, Field field, String value, PdfContentByte content,
                                int startIndex, int stopIndex, boolean withBorders) throws
            DocumentException {
        // fy is the field's bottom edge in points: page height, minus field top converted from
        // millimetres, minus field height.
        final float fy = Util.deffineHeight(page) - field.getY().floatValue() / 0.3528F
                - Util.mmToPoints(field.getHeight());
        LOGGER.trace("print in letter page=[{}], ph=[{}], field h={}.",
                page.getPageName(),
                page.getHeight(),
                field.getHeight());

        //Start X position
        final float x = Util.mmToPoints(field.getX());

        //Cell height
        final float h = Util.mmToPoints(field.getHeight());
        final float w;
        if (length != null && length > 0) {
            // Total width of the cell run: length cells, each followed by a space except the last.
            // For example, 3 cells give 3 × cell + 2 × space.
            w = (Util.getCellWidth() + Util.getSpace()) * length - Util.getSpace();
        } else {
            w = 0;
        }

        int j = 0;
        Phrase textItself;
        Font font;

        // One character per cell is used only with borders and when the cell run fits inside the
        // field width; otherwise the value is printed as one block.
        if (withBorders && !(w > Util.mmToPoints(field.getWidth()))) {
            for (int i = startIndex; i < stopIndex; i++) {
                String letter;
                // j walks the value from its first character while i walks the cells from
                // startIndex, so the value begins at cell startIndex.
                if (j == value.length() - 1) {
                    letter = value.substring(j);
                } else {
                    letter = value.substring(j, j + 1);
                }
                j++;

                final ColumnText text = new ColumnText(content);
                text.setAlignment(Element.ALIGN_CENTER);
                text.setLeading(0, 1);
                // Cell positions come from the cell index, not the character index, so each cell
                // sits a fixed cell-plus-space step from the field's left edge.
                final float cx = x
                        + i * (Util.getCellWidth() + Util.getSpace());
                text.setSimpleColumn(cx, fy, cx + Util.getCellWidth(), fy + h);
                // Each character is centred in its own cell box in 10-point type.
                font = new Font(Util.getFont(INFO_FONT), 10f, Font.NORMAL, Color.BLACK);
                textItself = new Phrase(letter, font);
                text.addText(textItself);
                text.go();
            }
        } else {
            // The block defaults to left alignment in 10-point normal type; the name checks below
            // override this only when borders are off.
            int alignment = Element.ALIGN_LEFT;
            font = new Font(Util.getFont(INFO_FONT), 10f, Font.NORMAL, Color.BLACK);

            // Special information fields get their own font and formatting.
            //
            if (!withBorders) {
                if (FIELD_PAYER_NAME.equals(field.getFieldName())
                        || FIELD_PAYER_NAME1.equals(field.getFieldName())) {
                    // Payer names are uppercased and centred, with the font size chosen by
                    // StringUtil.getStringFontSize from the value.
                    value = value.toUpperCase();
                    final int fontSize = StringUtil.getStringFontSize(value, 170, 14, getClass());
                    LOGGER.debug("PDF font size: " + fontSize + "  " + value);
                    font = new Font(Util.getFont(INFO_FONT), fontSize, Font.NORMAL, Color.BLACK);
                    alignment = Element.ALIGN_CENTER;
                } else if (FIELD_PAYER_RNN.equals(field.getFieldName())
                        || FIELD_TAX_COMMITTEE_RNN.equals(field.getFieldName())) {
                    font = new Font(Util.getFont(INFO_FONT), 14f, Font.BOLD, Color.BLACK);
                    // RNN values are printed bold at 14 points and reformatted by
                    // StringUtil.spacedString using the start and stop indexes passed in.
                    value = StringUtil.spacedString(value, startIndex, stopIndex);
                } else if (FIELD_CONFIRM_DATE.equals(field.getFieldName())) {
                    font = new Font(Util.getFont(INFO_FONT), 14f, Font.BOLD, Color.BLACK);
                    // The date is rewritten by DateUtil.dateToGenetiveCase, and the sheet name
                    // decides its last argument.
                    if (PAGE_NAME.equals(field.getSheetName())) {
                        value = DateUtil.dateToGenetiveCase(value, true, false);
                    } else {
                        value = DateUtil.dateToGenetiveCase(value, true, true);
                    }
                } else if (FIELD_DATE.equals(field.getFieldName())) {
                    font = new Font(Util.getFont(INFO_FONT), 12f, Font.NORMAL, Color.BLACK);
                    if (PAGE_NAME.equals(field.getSheetName())) {
                        value = DateUtil.dateToGenetiveCase(value, false, false);
                    } else {
                        value = DateUtil.dateToGenetiveCase(value, false, true);
                    }
                } else if (FIELD_NK_NAME.equals(field.getFieldName())) {
                    // The font size is computed from the value as for the payer name, but in bold
                    // and without uppercasing.
                    final int fontSize = StringUtil.getStringFontSize(value, 170, 14, getClass());
                    LOGGER.debug("PDF NK name font size: " + fontSize);
                    font = new Font(Util.getFont(INFO_FONT), fontSize, Font.BOLD, Color.BLACK);
                    alignment = Element.ALIGN_CENTER;
                }
            }

            // The whole value goes into one column spanning the field's full box, using the
            // alignment and font chosen above.
            final ColumnText text = new ColumnText(content);
            text.setAlignment(alignment);
            text.setLeading(0, 1);
            text.setSimpleColumn(x, fy, x + Util.mmToPoints(field.getWidth()),
                    fy + Util.mmToPoints(field.getHeight()));
            textItself = new Phrase(value, font);
            text.addText(textItself);
            text.go();
        }
        LOGGER.trace("FINISH print in letter page=[{}].", page.getPageName());
    }
}
