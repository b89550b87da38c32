/*
 * Draws a VAT registration certificate onto an iText PdfContentByte, either in Russian through
 * generatePage or in Kazakh through generateKazPage. Each page method calls the same fixed
 * sequence of private helpers. Each helper places its text in ColumnText rectangles whose edges
 * are given in millimetres from the page's top and left, converted with Util.mmToPoints, and
 * subtracted from DOC_HEIGHT because PDF y coordinates grow upward from the bottom. The payer name
 * is the only block whose height varies: generatePayerName stores its estimated height in the
 * delta field, and every later block down to afterNkRNN is pushed down by that amount. So
 * generatePayerName must run before those blocks, and each page method resets delta first.
 */
package com.epam.sono.business.client.printing;

import com.epam.sono.business.entity.registration.vat.dto.PrintCertificate;
import com.epam.sono.business.util.DateFormat;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.logging.Logger;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.ColumnText;
import com.lowagie.text.pdf.PdfContentByte;

import java.awt.Color;

/**
 * The Class CertificateGenerator.
 */
public class CertificateGenerator {
    /**
     * height for SINGLE SHEET A4
     */
    private static final float DOC_HEIGHT = Util.mmToPoints(297.0);
    /**
     * FONT COLOR
     */
    private static final Color DEFAULT_COLOR = Color.BLACK;
    /**
     * FONT SIZE 12 for body text
     */
    private static final float FONT_SIZE_12 = 12.0f;
    /**
     * FONT SIZE 14 for emphasized fields
     */
    private static final float FONT_SIZE_14 = 14.0f;
    /**
     * FONT SIZE 15 for sub title
     */
    private static final float FONT_SIZE_15 = 15.0f;
    /**
     * FONT SIZE 22 for title only
     */
    private static final float FONT_SIZE_22 = 22.0f;
    /**
     * Vertical shift in millimetres, added to both top and bottom offsets of the blocks between
     * the payer name and the NK text. It is set by generatePayerName and zeroed by each page
     * method. Being instance state, it is shared by all calls on one generator, so two pages drawn
     * at once with the same object would see each other's value.
     */
    private int delta = 0;
    /**
     * The base font.
     */
    private BaseFont baseFont = Util.getFont("times");
    private static Logger LOGGER = Logger.getLogger(CertificateGenerator.class);

    /** Length of the IIN/BIN number. */
    private final int RNN_IIN_LENGTH = 12;

    /**
     * Generate page.
     * 
     * @param certificate
     *            the certificate
     * @param pdf
     *            the pdf
     * @param isIinBinRequired
     *            the is iin bin required
     */
    public void generatePage(PrintCertificate certificate, PdfContentByte pdf, boolean isIinBinRequired) {
        // Starts with no shift, so that only this page's payer name moves the lower blocks.
        delta = 0;
       
        String val = "С В И Д Е Т Е Л Ь С Т В О";
        // The true flag selects the Russian band for the title, 57 to 75 mm from the top, above
        // the subtitle band.
        generateTitle(pdf, val, true);

        val = "О ПОСТАНОВКЕ НА РЕГИСТРАЦИОННЫЙ УЧЕТ\nПО НАЛОГУ НА ДОБАВЛЕННУЮ СТОИМОСТЬ";
        generateSubTitle(pdf, val, true);
        
        String value = "Настоящее свидетельство выдано в соответствии с Кодексом\n" +
                "Республики Казахстан \"О налогах и других обязательных платежах\n" +
                "в бюджет\" (Налоговый кодекс)";
        generateBeforePayerName(pdf, value);

        // Must run before generatePayerRNN and every later delta-based block, because this call
        // sets delta from the name's estimated height.
        generatePayerName(pdf, certificate.getPayerName());
        
        // A missing IIN/BIN prints as a single dash. Otherwise StringUtil.spacedString gets the
        // number with the range 0 to RNN_IIN_LENGTH, which is 12.
        value = certificate.getInnbin() == null ? "-" : StringUtil.spacedString(certificate.getInnbin(), 0, RNN_IIN_LENGTH);
        generatePayerRNN(pdf, "ИИН/БИН", value);
        
        value = 
                "и подтверждает его постановку на регистрационный учет по налогу на " +
                "добавленную стоимость";
        generateAfterPayerRNN(pdf, value, true);
        
        // The second argument of dateToGenetiveCase is true here and false for the issue date. The
        // third follows the page language: false on this Russian page and true on the Kazakh one.
        value = "с   " + DateUtil.dateToGenetiveCase(DateFormat.simpleFormat(certificate.getRegistrationDate()), true, false);
        generateRegDate(pdf, value, true);
        
        value = "Наименование и БИН органа государственных доходов, осуществившего постановку\n"
                + "на регистрационный учет по налогу на добавленную стоимость";
        generateAfterRegDate(pdf, value);
        
        value = certificate.getNkName();
        generateNameNk(pdf, value);
        
        value = certificate.getTaxCommitteeIin() == null ? "-" : StringUtil.spacedString(certificate.getTaxCommitteeIin(), 0, RNN_IIN_LENGTH);
        generateNkRNN(pdf, "БИН", value);
        
        value = 
                "Настоящее свидетельство применяется во всех предусмотренных " + 
                "законодательством Республики Казахстан случаях";
        afterNkRNN(pdf, value);
        
        // The issue date, series and signature blocks sit at fixed positions from 241 mm down, and
        // none of them reads delta.
        value = "Дата формирования ";
        value += DateUtil.dateToGenetiveCase(DateFormat.simpleFormat(certificate.getIssueDate()), false, false);
        value += " г.";
        generateIssueDate(pdf, value, true);
        
        value = "Серия " + certificate.getSeries() + " № " + certificate.getNumber();
        generateSeria(pdf, value);
        
        value = "Подпись прикладного сервера:";
        generateSignatureText(pdf, value, true);
        
        value = certificate.getXmlSign();
        // ColumnText writes only what fits in its column, so a signature longer than the 100 mm by
        // 9 mm band is cut off at the column's end.
        generateSignature(pdf, value, true);

    }

    /**
     * Generate kaz page.
     * 
     * @param certificate
     *            the certificate
     * @param pdf
     *            the pdf
     * @param isIinBinRequired
     *            the is iin bin required
     */
    public void generateKazPage(PrintCertificate certificate, PdfContentByte pdf, boolean isIinBinRequired) {
        // Same call order and data as generatePage, but with the Kazakh texts and names and isRus
        // set to false. The false flag moves the title below the subtitle, and it swaps the
        // registration date with the confirming sentence.
        delta = 0;
        
        String val = "К У Ә Л І К";
        generateTitle(pdf, val, false);

        val = "ҚОСЫЛҒАН ҚҮН САЛЫҒЫ БОЙЫНША\n" +
                "ТІРКЕУ ЕСЕБІНЕ ҚОЮ ТУРАЛЫ";
        generateSubTitle(pdf, val, false);
        
        String value = "Осы Куәлік \"Салык және бюджетке төленетін\n" +
                "басқа да міндетті төлемдер туралы\" Қазақстан Республикасынын\n" +
                "Кодексіне (Салық кодексі) сәйкес";
        generateBeforePayerName(pdf, value);
        
        // Uses the Kazakh payer name, which goes through the same cleanup, truncation and delta
        // calculation as the Russian one.
        generatePayerName(pdf, certificate.getPayerNameKz());
        
        value = certificate.getInnbin() == null ? "-" : StringUtil.spacedString(certificate.getInnbin(), 0, RNN_IIN_LENGTH);
        generatePayerRNN(pdf, "ЖСН/БСН", value);
        
        value = "бастап қосылған құн салығы бойынша тіркеу есебіне қойылғанын растайды";
        generateAfterPayerRNN(pdf, value, false);
        
        // Third date argument true, matching the Kazakh page. On the Russian page it is false.
        value = "берілді және " + DateUtil.dateToGenetiveCase(DateFormat.simpleFormat(certificate.getRegistrationDate()), true, true);
        generateRegDate(pdf, value, false);
        
        value = "Қосылған құн салығы бойынша тіркеу есебіне қойған\n"
                + "мемлекеттік кіріс органының атауы және БСН-і";
        generateAfterRegDate(pdf, value);
        
        // Kazakh NK name. It is drawn in the same fixed-height box as the Russian one.
        value = certificate.getNkKazName();
        generateNameNk(pdf, value);
        
        value = certificate.getTaxCommitteeIin() == null ? "-" : StringUtil.spacedString(certificate.getTaxCommitteeIin(), 0, RNN_IIN_LENGTH);
        generateNkRNN(pdf, "БСН", value);
        
        value = "Осы Куәлік Қазақстан Республикасының заңнамасымен\n" + 
                "көзделген барлық жағдайларда колданылады";
        afterNkRNN(pdf, value);
        
        value = "Қалыптастырылған күні ";
        value += DateUtil.dateToGenetiveCase(DateFormat.simpleFormat(certificate.getIssueDate()), false, true);
        value += " ж.";
        generateIssueDate(pdf, value, false);
        
        value = "Сериясы " + certificate.getSeries() + " № " + certificate.getNumber();
        generateSeria(pdf, value);
        
        value = "Қолданбалы сервердің қолтаңбасы:";
        generateSignatureText(pdf, value, false);
        
        value = certificate.getXmlSign();
        generateSignature(pdf, value, false);
    }

    /**
     * generate title
     * @param pdf
     * @param value
     * @param isRus
     */
    private void generateTitle(PdfContentByte pdf, String value, boolean isRus) {
        try {
            ColumnText ct = new ColumnText(pdf);
            ct.setAlignment(Element.ALIGN_CENTER);
            // A fixed leading of 0 with multiplier 1 makes line spacing equal to the font size, so
            // the texts split with \n stack tightly.
            ct.setLeading(0, 1);
            if(isRus){
                // Arguments are lower-left x, lower-left y, upper-right x and upper-right y. Here
                // that gives a band 135 mm wide starting 39 mm from the left, with its bottom 75
                // mm and its top 57 mm below the page top.
                ct.setSimpleColumn(Util.mmToPoints(Double.valueOf(39d)), DOC_HEIGHT - Util.mmToPoints(Double.valueOf(75d)),
                        Util.mmToPoints(Double.valueOf(39d)) + Util.mmToPoints(Double.valueOf(135d)), DOC_HEIGHT - Util.mmToPoints(Double.valueOf(57d)));
            } else {
                // Kazakh title band, 72 to 90 mm from the top. This is below the Kazakh subtitle,
                // which takes the 57 to 75 mm band the Russian title uses.
                ct.setSimpleColumn(Util.mmToPoints(Double.valueOf(39d)), DOC_HEIGHT - Util.mmToPoints(Double.valueOf(90d)),
                        Util.mmToPoints(Double.valueOf(39d)) + Util.mmToPoints(Double.valueOf(135d)), DOC_HEIGHT - Util.mmToPoints(Double.valueOf(72d)));
            }
            int fontType = Font.BOLD;
            Phrase textItself = new Phrase(value, new Font(baseFont, FONT_SIZE_22, fontType, DEFAULT_COLOR));
            ct.addText(textItself);
            ct.go();
        } catch (DocumentException e) {
            // A layout error is only printed and the method returns. The caller goes on to the
            // next block, so a failed block leaves a gap instead of stopping the page.
            e.printStackTrace();
        }

    }

    /**
     * generate sub title
     * @param pdf
     * @param value
     * @param isRus
     */
    private void generateSubTitle(PdfContentByte pdf, String value, boolean isRus) {
        try {
            ColumnText ct = new ColumnText(pdf);
            ct.setAlignment(Element.ALIGN_CENTER);
            ct.setLeading(0, 1);
            if(isRus){
                // Russian subtitle band, 67 to 85 mm from the top. Its top edge lies inside the
                // title band, which ends at 75 mm.
                ct.setSimpleColumn(Util.mmToPoints(Double.valueOf(39d)), DOC_HEIGHT - Util.mmToPoints(Double.valueOf(85d)),
                        Util.mmToPoints(Double.valueOf(39d)) + Util.mmToPoints(Double.valueOf(135d)), DOC_HEIGHT - Util.mmToPoints(Double.valueOf(67d)));
            } else {
                // Kazakh subtitle in the 57 to 75 mm band, so on that page it is drawn above the
                // title.
                ct.setSimpleColumn(Util.mmToPoints(Double.valueOf(39d)), DOC_HEIGHT - Util.mmToPoints(Double.valueOf(75d)),
                        Util.mmToPoints(Double.valueOf(39d)) + Util.mmToPoints(Double.valueOf(135d)), DOC_HEIGHT - Util.mmToPoints(Double.valueOf(57d)));
            }
            int fontType = Font.NORMAL;
            Phrase textItself = new Phrase(value, new Font(baseFont, FONT_SIZE_15, fontType, DEFAULT_COLOR));
            ct.addText(textItself);
            ct.go();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * generate before payer name
     * @param pdf
     * @param value
     */
    private void generateBeforePayerName(PdfContentByte pdf, String value) {
        try {
            ColumnText ct = new ColumnText(pdf);
            ct.setAlignment(Element.ALIGN_CENTER);
            ct.setLeading(0, 1);
            // Fixed band 87 to 105 mm from the top, 135 mm wide from 36 mm. It ends exactly where
            // the payer name box begins.
            ct.setSimpleColumn(Util.mmToPoints(Double.valueOf(36d)), DOC_HEIGHT - Util.mmToPoints(Double.valueOf(105d)), Util.mmToPoints(Double.valueOf(36d))
                    + Util.mmToPoints(Double.valueOf(135d)), DOC_HEIGHT - Util.mmToPoints(Double.valueOf(87d)));
            int fontType = Font.NORMAL;
            Phrase textItself = new Phrase(value, new Font(baseFont, FONT_SIZE_12, fontType, DEFAULT_COLOR));
            ct.addText(textItself);
            ct.go();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * generate payer name
     * @param pdf
     * @param value
     */
    private void generatePayerName(PdfContentByte pdf, String value) {
        try {
        	// Converts the dash and the curly apostrophe and double quotes listed here into their
        	// plain ASCII forms before measuring and drawing. A null name throws
        	// NullPointerException here, and the DocumentException catch below does not handle it.
        	String val = value.replace('–', '-').replace('\u2019', '\'').replace('\u201c', '"').replace('\u201d', '"');
        	// Keeps at most the first 1024 characters. A 1500-character name is cut to 1024 before
        	// its font size and height are measured.
        	val = (val.length() > 1024) ? val.substring(0, 1024) : val;
            ColumnText ct = new ColumnText(pdf);
            ct.setAlignment(Element.ALIGN_CENTER);
            ct.setLeading(0, 1);
            ct.setFilledWidth(1);
            int fontType = Font.NORMAL;
            // StringUtil.getStringFontSize picks the size from the cleaned text with the arguments
            // 850 and 14. That size is used both for drawing and for the delta estimate below.
            int fontSize = StringUtil.getStringFontSize(val, 850, 14, getClass());
            Phrase textItself = new Phrase(val, new Font(baseFont, fontSize,
                    fontType, DEFAULT_COLOR));
            
            // здесь примерное вычисление количество пробелов, которые пустые будут оставлены внизу
    		delta = Math.round((StringUtil.getStringLength(val, fontSize, getClass()) / 170 + 1) * StringUtil.getStringHeight(val, fontSize + Math.round(textItself.getLeading()), getClass()));
    		LOGGER.debug("*****Delta: " + delta + ", Font " + fontSize);
            
            float llx = Util.mmToPoints(17d);
            // The box hangs downward from 105 mm: its height is exactly delta millimetres, and it
            // is 180 mm wide starting 17 mm from the left.
            float lly = DOC_HEIGHT - Util.mmToPoints(105d + delta);
            float urx = Util.mmToPoints(17d) + Util.mmToPoints(180d);
            float ury = DOC_HEIGHT - Util.mmToPoints(105d);
            // This overload adds the phrase and also sets a fixed leading of 15 points and center
            // alignment. So the earlier setLeading(0, 1) no longer governs the name's line
            // spacing.
            ct.setSimpleColumn(textItself, llx, lly, urx, ury, 15, Element.ALIGN_CENTER);
            ct.go();

		} catch (DocumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * generate payer rnn
     * @param pdf
     * @param value1
     * @param value2
     */
    private void generatePayerRNN(PdfContentByte pdf, String value1, String value2) {
        try {
            ColumnText ct = new ColumnText(pdf);
            ct.setAlignment(Element.ALIGN_RIGHT);
            ct.setLeading(0, 1);
            // Label column 65 to 90 mm from the left, right-aligned, in the band 110 + delta to
            // 118 + delta mm. The label therefore ends at 90 mm.
            ct.setSimpleColumn(Util.mmToPoints(Double.valueOf(65d)), DOC_HEIGHT - Util.mmToPoints(Double.valueOf(118d + delta)),
                    Util.mmToPoints(Double.valueOf(65d)) + Util.mmToPoints(Double.valueOf(25d)), DOC_HEIGHT - Util.mmToPoints(Double.valueOf(110d + delta)));
            int fontType = Font.BOLD;
            Phrase textItself = new Phrase(value1, new Font(baseFont, FONT_SIZE_14, fontType, DEFAULT_COLOR));
            ct.addText(textItself);
            ct.go();
            
            // A fresh ColumnText holds the number, left-aligned from 95 mm in the same band. Label
            // and value then read as one line with a 5 mm gap between them.
            ct = new ColumnText(pdf);
            ct.setAlignment(Element.ALIGN_LEFT);
            ct.setLeading(0, 1);
            ct.setSimpleColumn(Util.mmToPoints(Double.valueOf(95d)), DOC_HEIGHT - Util.mmToPoints(Double.valueOf(118d + delta)),
                    Util.mmToPoints(Double.valueOf(95d)) + Util.mmToPoints(Double.valueOf(50d)), DOC_HEIGHT - Util.mmToPoints(Double.valueOf(110d + delta)));
            fontType = Font.BOLD;
            textItself = new Phrase(value2, new Font(baseFont, FONT_SIZE_14, fontType, DEFAULT_COLOR));
            ct.addText(textItself);
            ct.go();
            
        } catch (DocumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * generate after payer rnn
     * @param pdf
     * @param value
     * @param isRus
     */
    private void generateAfterPayerRNN(PdfContentByte pdf, String value, boolean isRus) {
        try {
            ColumnText ct = new ColumnText(pdf);
            ct.setAlignment(Element.ALIGN_CENTER);
            ct.setLeading(0, 1);
            // Russian band 120 + delta to 135 + delta, 100 mm wide from 53 mm, directly under the
            // IIN/BIN line that ends at 118 + delta.
            if(isRus){
                ct.setSimpleColumn(Util.mmToPoints(Double.valueOf(53d)), DOC_HEIGHT - Util.mmToPoints(Double.valueOf(135d + delta)),
                        Util.mmToPoints(Double.valueOf(53d)) + Util.mmToPoints(Double.valueOf(100d)), DOC_HEIGHT - Util.mmToPoints(Double.valueOf(120d + delta)));
            } else {
                // Kazakh band 133 + delta to 143 + delta, 140 mm wide from 35 mm. This places the
                // sentence below the registration date, which takes the 120 to 135 band on that
                // page.
                ct.setSimpleColumn(Util.mmToPoints(Double.valueOf(35d)), DOC_HEIGHT - Util.mmToPoints(Double.valueOf(143d + delta)),
                        Util.mmToPoints(Double.valueOf(35d)) + Util.mmToPoints(Double.valueOf(140d)), DOC_HEIGHT - Util.mmToPoints(Double.valueOf(133d + delta)));
            }
            int fontType = Font.NORMAL;
            Phrase textItself = new Phrase(value, new Font(baseFont, FONT_SIZE_12, fontType, DEFAULT_COLOR));
            ct.addText(textItself);
            ct.go();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * generate reg date
     * @param pdf
     * @param value
     * @param isRus
     */
    private void generateRegDate(PdfContentByte pdf, String value, boolean isRus) {
        try {
            ColumnText ct = new ColumnText(pdf);
            ct.setAlignment(Element.ALIGN_CENTER);
            ct.setLeading(0, 1);
            if(isRus){
                // Russian date band 133 + delta to 143 + delta, below the confirming sentence. The
                // Kazakh branch uses the 120 to 135 band instead, so the two blocks change places
                // between languages.
                ct.setSimpleColumn(Util.mmToPoints(Double.valueOf(55d)), DOC_HEIGHT - Util.mmToPoints(Double.valueOf(143d + delta)),
                        Util.mmToPoints(Double.valueOf(55d)) + Util.mmToPoints(Double.valueOf(100d)), DOC_HEIGHT - Util.mmToPoints(Double.valueOf(133d + delta)));
            } else {
                ct.setSimpleColumn(Util.mmToPoints(Double.valueOf(55d)), DOC_HEIGHT - Util.mmToPoints(Double.valueOf(135d + delta)),
                        Util.mmToPoints(Double.valueOf(55d)) + Util.mmToPoints(Double.valueOf(100d)), DOC_HEIGHT - Util.mmToPoints(Double.valueOf(120d + delta)));
            }
            int fontType = Font.BOLD;
            Phrase textItself = new Phrase(value, new Font(baseFont, FONT_SIZE_14, fontType, DEFAULT_COLOR));
            ct.addText(textItself);
            ct.go();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * generate after reg date
     * @param pdf
     * @param value
     */
    private void generateAfterRegDate(PdfContentByte pdf, String value) {
        try {
            ColumnText ct = new ColumnText(pdf);
            ct.setAlignment(Element.ALIGN_CENTER);
            ct.setLeading(0, 1);
            // Shifted band 145 + delta to 160 + delta, 140 mm wide from 32 mm. It uses the same
            // layout for both languages.
            ct.setSimpleColumn(Util.mmToPoints(Double.valueOf(32d)), DOC_HEIGHT - Util.mmToPoints(Double.valueOf(160d + delta)),
                    Util.mmToPoints(Double.valueOf(32d)) + Util.mmToPoints(Double.valueOf(140d)), DOC_HEIGHT - Util.mmToPoints(Double.valueOf(145d + delta)));
            int fontType = Font.NORMAL;
            Phrase textItself = new Phrase(value, new Font(baseFont, FONT_SIZE_12, fontType, DEFAULT_COLOR));
            ct.addText(textItself);
            ct.go();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * generate name nk
     * @param pdf
     * @param value
     */
    private void generateNameNk(PdfContentByte pdf, String value) {
        try {
            ColumnText ct = new ColumnText(pdf);
            ct.setAlignment(Element.ALIGN_CENTER);
            ct.setLeading(0, 1);
            // Band 160 + delta to 168 + delta, 170 mm wide from 18 mm. Unlike the payer name, this
            // block's height is fixed, and it never changes delta.
            ct.setSimpleColumn(Util.mmToPoints(Double.valueOf(18d)), DOC_HEIGHT - Util.mmToPoints(Double.valueOf(168d + delta)), Util.mmToPoints(Double.valueOf(18d))
                    + Util.mmToPoints(Double.valueOf(170d)), DOC_HEIGHT - Util.mmToPoints(Double.valueOf(160d + delta)));
            int fontType = Font.BOLD;
            // The 170 passed here equals this column's width in millimetres. The name is used as
            // given, with no character replacement or truncation.
            int fontSize = StringUtil.getStringFontSize(value, 170, 14, getClass());
            Phrase textItself = new Phrase(value, new Font(baseFont, fontSize, fontType, DEFAULT_COLOR));
            ct.addText(textItself);
            ct.go();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * generate nk rnn
     * @param pdf
     * @param value1
     * @param value2
     */
    private void generateNkRNN(PdfContentByte pdf, String value1, String value2) {
        try {
            ColumnText ct = new ColumnText(pdf);
            ct.setAlignment(Element.ALIGN_RIGHT);
            ct.setLeading(0, 1);
            // Same two-column layout as generatePayerRNN, moved to the band 168 + delta to 178 +
            // delta: the right-aligned label ends at 90 mm, and the left-aligned value starts at
            // 95 mm.
            ct.setSimpleColumn(Util.mmToPoints(Double.valueOf(65d)), DOC_HEIGHT - Util.mmToPoints(Double.valueOf(178d + delta)),
                    Util.mmToPoints(Double.valueOf(65d)) + Util.mmToPoints(Double.valueOf(25d)), DOC_HEIGHT - Util.mmToPoints(Double.valueOf(168d + delta)));
            int fontType = Font.BOLD;
            Phrase textItself = new Phrase(value1, new Font(baseFont, FONT_SIZE_14, fontType, DEFAULT_COLOR));
            ct.addText(textItself);
            ct.go();
            
            ct = new ColumnText(pdf);
            ct.setAlignment(Element.ALIGN_LEFT);
            ct.setLeading(0, 1);
            ct.setSimpleColumn(Util.mmToPoints(Double.valueOf(95d)), DOC_HEIGHT - Util.mmToPoints(Double.valueOf(178d + delta)),
                    Util.mmToPoints(Double.valueOf(95d)) + Util.mmToPoints(Double.valueOf(50d)), DOC_HEIGHT - Util.mmToPoints(Double.valueOf(168d + delta)));
            fontType = Font.BOLD;
            textItself = new Phrase(value2, new Font(baseFont, FONT_SIZE_14, fontType, DEFAULT_COLOR));
            ct.addText(textItself);
            ct.go();
            
        } catch (DocumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * after nk rnn
     * @param pdf
     * @param value
     */
    private void afterNkRNN(PdfContentByte pdf, String value) {
        try {
            ColumnText ct = new ColumnText(pdf);
            ct.setAlignment(Element.ALIGN_CENTER);
            ct.setLeading(0, 1);
            // Last block that reads delta, placed in the band 180 + delta to 190 + delta.
            // Everything drawn after it uses absolute positions.
            ct.setSimpleColumn(Util.mmToPoints(Double.valueOf(40d)), DOC_HEIGHT - Util.mmToPoints(Double.valueOf(190d + delta)),
                    Util.mmToPoints(Double.valueOf(40d)) + Util.mmToPoints(Double.valueOf(130d)), DOC_HEIGHT - Util.mmToPoints(Double.valueOf(180d + delta)));
            int fontType = Font.NORMAL;
            Phrase textItself = new Phrase(value, new Font(baseFont, FONT_SIZE_12, fontType, DEFAULT_COLOR));
            ct.addText(textItself);
            ct.go();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * generate issue date
     * @param pdf
     * @param value
     * @param isRus
     */
    private void generateIssueDate(PdfContentByte pdf, String value, boolean isRus) {
        try {
            ColumnText ct = new ColumnText(pdf);
            ct.setAlignment(Element.ALIGN_RIGHT);
            ct.setLeading(0, 1);
            // Fixed band 241 to 250 mm, right-aligned. The Russian column spans 95 to 185 mm, and
            // the Kazakh one starts 10 mm further left at 85 mm. Both end at 185 mm, so the text
            // lines up on the same right edge.
            if(isRus){
                ct.setSimpleColumn(Util.mmToPoints(Double.valueOf(95d)), DOC_HEIGHT - Util.mmToPoints(Double.valueOf(250d)),
                        Util.mmToPoints(Double.valueOf(95d)) + Util.mmToPoints(Double.valueOf(90d)), DOC_HEIGHT - Util.mmToPoints(Double.valueOf(241d)));
            } else {
                ct.setSimpleColumn(Util.mmToPoints(Double.valueOf(85d)), DOC_HEIGHT - Util.mmToPoints(Double.valueOf(250d)),
                        Util.mmToPoints(Double.valueOf(85d)) + Util.mmToPoints(Double.valueOf(100d)), DOC_HEIGHT - Util.mmToPoints(Double.valueOf(241d)));
            }
            int fontType = Font.NORMAL;
            Phrase textItself = new Phrase(value, new Font(baseFont, FONT_SIZE_12, fontType, DEFAULT_COLOR));
            ct.addText(textItself);
            ct.go();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * generate seria
     * @param pdf
     * @param value
     */
    private void generateSeria(PdfContentByte pdf, String value) {
        try {
            ColumnText ct = new ColumnText(pdf);
            ct.setAlignment(Element.ALIGN_RIGHT);
            ct.setLeading(0, 1);
            // Fixed band 246 to 255 mm, right-aligned in the 95 to 185 mm column. Its right edge
            // matches the issue date's.
            ct.setSimpleColumn(Util.mmToPoints(Double.valueOf(95d)), DOC_HEIGHT - Util.mmToPoints(Double.valueOf(255d)),
                    Util.mmToPoints(Double.valueOf(95d)) + Util.mmToPoints(Double.valueOf(90d)), DOC_HEIGHT - Util.mmToPoints(Double.valueOf(246d)));
            int fontType = Font.NORMAL;
            Phrase textItself = new Phrase(value, new Font(baseFont, FONT_SIZE_12, fontType, DEFAULT_COLOR));
            ct.addText(textItself);
            ct.go();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * generate signature text
     * @param pdf
     * @param value
     * @param isRus
     */
    private void generateSignatureText(PdfContentByte pdf, String value, boolean isRus) {
        try {
            ColumnText ct = new ColumnText(pdf);
            ct.setAlignment(Element.ALIGN_LEFT);
            ct.setLeading(0, 1);
            // Left-aligned label starting 30 mm from the left, in the 266 to 275 mm band. The
            // column ends at 100 mm for Russian and at 115 mm for Kazakh.
            if(isRus){
                ct.setSimpleColumn(Util.mmToPoints(Double.valueOf(30d)), DOC_HEIGHT - Util.mmToPoints(Double.valueOf(275d)),
                        Util.mmToPoints(Double.valueOf(30d)) + Util.mmToPoints(Double.valueOf(70d)), DOC_HEIGHT - Util.mmToPoints(Double.valueOf(266d)));
            } else {
                ct.setSimpleColumn(Util.mmToPoints(Double.valueOf(30d)), DOC_HEIGHT - Util.mmToPoints(Double.valueOf(275d)),
                        Util.mmToPoints(Double.valueOf(30d)) + Util.mmToPoints(Double.valueOf(85d)), DOC_HEIGHT - Util.mmToPoints(Double.valueOf(266d)));
            }
            int fontType = Font.BOLD;
            Phrase textItself = new Phrase(value, new Font(baseFont, FONT_SIZE_12, fontType, DEFAULT_COLOR));
            ct.addText(textItself);
            ct.go();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * generate signature
     * @param pdf
     * @param value
     * @param isRus
     */
    private void generateSignature(PdfContentByte pdf, String value, boolean isRus) {
        try {
            ColumnText ct = new ColumnText(pdf);
            ct.setAlignment(Element.ALIGN_LEFT);
            ct.setLeading(0, 1);
            // Shares the label's 266 to 275 mm band, so label and signature sit on one line. The
            // column is 100 mm wide and starts at 90 mm for Russian or 100 mm for Kazakh.
            if(isRus){
                ct.setSimpleColumn(Util.mmToPoints(Double.valueOf(90d)), DOC_HEIGHT - Util.mmToPoints(Double.valueOf(275d)),
                        Util.mmToPoints(Double.valueOf(90d)) + Util.mmToPoints(Double.valueOf(100d)), DOC_HEIGHT - Util.mmToPoints(Double.valueOf(266d)));
            } else {
                ct.setSimpleColumn(Util.mmToPoints(Double.valueOf(100d)), DOC_HEIGHT - Util.mmToPoints(Double.valueOf(275d)),
                        Util.mmToPoints(Double.valueOf(100d)) + Util.mmToPoints(Double.valueOf(100d)), DOC_HEIGHT - Util.mmToPoints(Double.valueOf(266d)));
            }
            int fontType = Font.NORMAL;
            Phrase textItself = new Phrase(value, new Font(baseFont, FONT_SIZE_12, fontType, DEFAULT_COLOR));
            ct.addText(textItself);
            ct.go();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the rnn gap.
     * 
     * @param value
     *            the value
     */
    private void addRNNGap(String value) {
        // Measures the text with the same 850 and 14 arguments generatePayerName uses. It adds the
        // rounded height to delta rather than replacing it, so blocks drawn afterwards move down
        // by that extra amount. For example, a delta of 15 and a height of 6 give 21.
        int fontSize = StringUtil.getStringFontSize(value, 850, 14, getClass());
        delta += Math.round(StringUtil.getStringHeight(value, fontSize, getClass()));
    }
    
}
