/*
 * Renders one notification as a PDF holding two filled copies of the same JasperReports template,
 * the Russian one first and then the Kazakh one. The constructor compiles the template the first
 * time it is needed and keeps it for later instances. It also merges error text and takes the
 * signature payload from the notification. getPdf calls getPrint once per locale. For the Kazakh
 * locale, getPrint swaps in a copy of the notification with translated values and translated error
 * lines, drawn from a static Russian-to-Kazakh phrase table. The two fills are then exported
 * together with embedded Times New Roman fonts.
 */
package com.epam.sono.business.server.impl.integration.egov.notification;

import com.epam.sono.business.entity.notification.Notification;
import com.epam.sono.business.entity.notification.reception.FnoReceptionNotification;
import com.epam.sono.business.util.StringUtil;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRExporterParameter;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.export.FontKey;
import net.sf.jasperreports.engine.export.JRPdfExporter;
import net.sf.jasperreports.engine.export.PdfFont;

public class EGOVNotificationPrint {

    private final static String NOTIFICATION_TEMPLATE_PATH = "/reports/egovnotification/EGOVNotification.jrxml";

    /**
     * Compiled template shared by every instance; the constructor fills it on first use and later
     * instances skip compilation.
     */
    private static JasperReport compiledReport = null;

    private final static Locale RU_LOCALE = new Locale("ru");
    private final static Locale KK_LOCALE = new Locale("kk");

    /**
     * Source notification; it feeds the Russian copy as is and supplies the fields copied into the
     * Kazakh copy.
     */
    private Notification notification;
    /**
     * Numeric form of the notification's form version, or null when that version is absent or not
     * an integer.
     */
    private String fnoVersion;
    private String requestNumber;
    private Date requestDate;
    private String errorMsg;
    /**
     * Signature payload encoded into the QR_INFO barcode; kept non-null so getBytes in getPrint
     * cannot fail on it.
     */
    private String sign = "";
    private String signDN = "";

    /**
     * Exact-match table from Russian form types, statuses and error sentences to Kazakh text; a
     * key must equal the whole phrase, so any change in wording or spacing misses the entry.
     */
    static private final Map<String, String> translates;

    static {
        translates = Collections.synchronizedMap(new HashMap<String, String>());
        translates.put("Первоначальная", "бастапқы");
        translates.put("Очередная", "кезекті");
        translates.put("Дополнительная", "қосымша");
        translates.put("Дополнительная по уведомлению", "хабарлама бойынша қосымша");
        translates.put("Принята", "Қабылданды");
        translates.put("Не принята", "Қабылданбады");
        translates.put("В первоначальной декларации не допускается одновременное заполнение строк 1 «ИИН», 7А «ИИН лица, законным представителем которого Вы являетесь»",
                "Бастапқы декларацияда 1 «ЖСН», 7А «Сіз заңды өкілі болып табылатын адамның ЖСН» жолдарын бір уақытта толтыруға мүмкіндік бермейді.");
        translates.put("За указанный период в Системе имеется принятая первоначальная или очередная Декларация с аналогичными параметрами",
                "Көрсетілген кезең үшін Жүйеде ұқсас параметрлері бар алғашқы немесе кезекті Декларация бар");
        translates.put("За предыдущий период в Системе имеется принятая первоначальная или очередная Декларация с аналогичными параметрами",
                "Алдыңғы кезең үшін Жүйеде ұқсас параметрлері бар қабылданған алғашқы немесе кезекті Декларация бар");
        translates.put("За последующий период в Системе имеется принятая первоначальная или очередная Декларация с аналогичными параметрами",
                "Келесі кезең үшін Жүйеде ұқсас параметрлері бар қабылданған алғашқы немесе кезекті Декларация бар");
        translates.put("Предоставление первоначальной декларации допускается от НП (за себя) при заполнении строки 1 «ИИН» (без строк 7А или 7В)",
                "СТ-ден  (өзі үшін) Бастапқы декларацияны ұсыну 1 жол  «ЖСН»  (жолдарсыз7А немесе 7В )толтырған кезде ғана   рұқсат етіледі");
        translates.put("За указанный период в Системе отсутствует принятая первоначальная Декларация от НП (за себя)",
                "Көрсетілген мерзімде жүйеде  СТ(өзі үшін) алғашқы қабылданған декларациясы жоқ");
        translates.put("За предыдущий период в Системе отсутствует принятая первоначальная Декларация от НП (за себя)",
                "Алдыңғы кезең үшін Жүйеде СТ-ден (өзі үшін) алғашқы қабылданған декларация жоқ");
        translates.put("За указанный период в Системе имеется принятая очередная Декларация с аналогичными параметрами",
                "Көрсетілген кезең үшін Жүйеде ұқсас параметрлері бар қабылданған  кезекті Декларация бар");
        translates.put("За указанный период в Системе отсутствует принятая первоначальная или очередная Декларация с аналогичными параметрами",
                "Көрсетілген кезең үшін Жүйеде ұқсас параметрлері бар қабылданған алғашқы немесе кезекті Декларация жоқ");
        translates.put("За указанный период в Системе отсутствует принятая очередная Декларация с аналогичными параметрами",
                "Көрсетілген кезең үшін Жүйеде ұқсас параметрлері бар қабылданған  кезекті Декларация жоқ");

    }

    /**
     * The request number, request date and signDN are passed into the report. requestDate must be
     * non-null, because getPrint formats it for the QR data.
     */
    public EGOVNotificationPrint(Notification notification, String requestNumber,
                                 Date requestDate, String errorMsg, String signDN) throws JRException {
        // Compilation happens only while the shared report is still null, so the template resource
        // is read at most until one compile succeeds.
        if (compiledReport == null) {
            InputStream is = EGOVNotificationPrint.class.getResourceAsStream(NOTIFICATION_TEMPLATE_PATH);
            compiledReport = JasperCompileManager.compileReport(is);
        }

        this.notification = notification;
        String version = notification.getFnoVersion();
        if(version != null) {
            try {
                // Round-tripping through Integer normalises the text, e.g. "007" becomes "7"; a
                // non-numeric value such as "v2" throws and leaves fnoVersion null.
                fnoVersion = Integer.valueOf(version).toString();
            } catch (NumberFormatException e) {
                //do nothing
            }
        }
        this.requestNumber = requestNumber;
        this.requestDate = requestDate;
        this.errorMsg = errorMsg;

        // Only reception notifications carry an error description and signature data; other
        // notification types keep the caller's errorMsg and an empty sign.
        if(notification instanceof FnoReceptionNotification) {

            FnoReceptionNotification fnoNotif = (FnoReceptionNotification) notification;
            String errorDescription = fnoNotif.getErrorDescription();
            if(errorDescription != null && !"".equals(errorDescription)) {
                // The description is appended on a new line after any existing message, e.g. "A"
                // plus "B" gives "A\nB"; a null or empty message yields just "B".
                this.errorMsg = ((this.errorMsg == null||"".equals(this.errorMsg))? "" : (this.errorMsg + "\n")) +
                        errorDescription;
            }
            sign = fnoNotif.getzNotificationData();
            if(sign == null) {
                sign = "";
            }



        }
        this.signDN = signDN;
    }

    /**
     * Builds the parameter map the template reads and fills the cached report once for the given
     * locale; the locale also selects the resource bundle used for static labels.
     */
    private JasperPrint getPrint(Locale lang) throws JRException, IOException, JAXBException {
        Map<String, Object> reportParams = new HashMap<String, Object>();

        BufferedImage image = ImageIO.read(getClass().getResource("/reports/egovnotification/egov.jpg"));
        reportParams.put("iconEgov", image);

        image = ImageIO.read(getClass().getResource("/reports/egovnotification/1414.jpg"));
        reportParams.put("icon1414", image);

        reportParams.put("notification", getTranslatedNotification(lang));
        reportParams.put("REQUEST_DATE", requestDate);
        reportParams.put("REQUEST_NUMBER", requestNumber);
        // Three newline-terminated lines: taxpayer IIN/BIN, request number and request date with
        // seconds precision.
        reportParams.put("QR_DATA", notification.getNpInnBin() + "\n" + requestNumber + "\n" +
                new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format(requestDate) + "\n");
        reportParams.put("REPORT_RESOURCE_BUNDLE", ResourceBundle.getBundle("reports/egovnotification/reportBundle", lang));

        JAXBContext jbCtx = JAXBContext.newInstance(FnoReceptionNotification.class);
        StringWriter writer = new StringWriter();
        jbCtx.createMarshaller().marshal(notification, writer);


        // getBytes without a charset encodes the signature with the platform default charset, so
        // the barcode bytes depend on the JVM settings.
        byte[] signedData = sign.getBytes();
        reportParams.put("QR_INFO", new SignBarCode(signedData, requestNumber));
        reportParams.put("fnoVersion", fnoVersion);

        reportParams.put("errorsMsg", getTranslatedErrors(lang));

        reportParams.put("signDN", signDN);

        return JasperFillManager.fillReport(compiledReport, reportParams);
    }

    /**
     * Returns the original notification for Russian and otherwise a new reception notification
     * carrying only the fields set below; anything not copied here is missing from the Kazakh
     * page.
     */
    private Notification getTranslatedNotification(Locale lang) {
        // The locale is compared by reference, so only the RU_LOCALE constant itself takes the
        // Russian branch; a separately created Russian Locale would be translated.
        if(lang == RU_LOCALE) {
            return this.notification;
        } else {
            Notification kzNotification = new FnoReceptionNotification();
            kzNotification.setNpInnBin(notification.getNpInnBin());
            kzNotification.setNpJurName(notification.getNpJurName());
            kzNotification.setFnoCode(notification.getFnoCode());
            kzNotification.setFnoType(getKzValue(notification.getFnoType()));
            // The form name is fixed Kazakh text rather than a translation of the source name,
            // whatever form the notification describes.
            kzNotification.setFnoName("Жеке тұлғаның активтері мен міндеттемелері туралы декларациясы");
            kzNotification.setFnoReportYear(notification.getFnoReportYear());
            kzNotification.setCodeNk(notification.getCodeNk());
            kzNotification.setFnoRegNumber(notification.getFnoRegNumber());
            kzNotification.setFnoStatus(getKzValue(notification.getFnoStatus()));
            kzNotification.setCreateDate(notification.getCreateDate());

            return kzNotification;
        }
    }

    /**
     * For Russian, or for a null or blank message, the message is returned untouched, possibly
     * null. Otherwise each line is translated independently and rejoined.
     */
    private String getTranslatedErrors(Locale lang) {
        if(lang == RU_LOCALE || StringUtil.isEmptyStringTrim(errorMsg)) {
            return errorMsg;
        }

        String[] errors = errorMsg.split("\n");
        // Captures a leading "number. " prefix, the phrase and a final period. For example, "1.
        // Принята." gives "1. ", "Принята" and ".", which is rebuilt as "1. Қабылданды.". The
        // digits are optional, so a line starting with ". " also matches.
        Pattern pattern = Pattern.compile("^(\\d*\\. )(.*)(\\.)$");
        for(int i = 0; i < errors.length; i++) {
            String error = errors[i].trim();
            Matcher matcher = pattern.matcher(error);
            if(matcher.matches()) {
                // Lines that do not match keep their original, untrimmed text.
                errors[i] = matcher.group(1) + getKzValue(matcher.group(2)) + matcher.group(3);
            }
        }
        StringBuilder sb = new StringBuilder();
        for(String error : errors) {
            // Every line, including the last, gets a trailing newline, so the translated text ends
            // with "\n" even when the input did not.
            sb.append(error).append("\n");
        }

        return sb.toString();
    }

    /**
     * Looks the value up in the phrase table; null stays null and an unknown phrase is returned
     * unchanged, so untranslated text shows in Russian.
     */
    private String getKzValue(String rusValue) {
        if(rusValue == null) {
            return null;
        }

        String retVal = translates.get(rusValue);
        if(retVal == null) {
            return rusValue;
        } else {
            return retVal;
        }
    }

    public byte[] getPdf() throws JRException, IOException, JAXBException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        // Maps each bold/italic combination of Times New Roman to a bundled TTF with Identity-H
        // encoding and embedding, so Cyrillic and Kazakh letters render in the PDF.
        HashMap<FontKey, PdfFont> fontMap = new HashMap<>();
        fontMap.put(new FontKey("Times New Roman", false, false), new PdfFont("reports/Fonts/times.ttf", "Identity-H", true));
        fontMap.put(new FontKey("Times New Roman", true, false), new PdfFont("reports/Fonts/timesbd.ttf", "Identity-H", true));
        fontMap.put(new FontKey("Times New Roman", false, true), new PdfFont("reports/Fonts/timesi.ttf", "Identity-H", true));
        fontMap.put(new FontKey("Times New Roman", true, true), new PdfFont("reports/Fonts/timesbi.ttf", "Identity-H", true));

        JRPdfExporter pdfExporter = new JRPdfExporter();
        List prints = new ArrayList();
        // List order sets page order: the Russian copy comes before the Kazakh copy in the same
        // document.
        prints.add(getPrint(RU_LOCALE));
        prints.add(getPrint(KK_LOCALE));

        pdfExporter.setParameter(JRExporterParameter.JASPER_PRINT_LIST, prints);
        pdfExporter.setParameter(JRExporterParameter.OUTPUT_STREAM, outputStream);
        pdfExporter.setParameter(JRExporterParameter.FONT_MAP, fontMap);

        pdfExporter.exportReport();

        return outputStream.toByteArray();
    }

    /**
     * Builds a sample reception notification and writes its PDF to a local file. Neither line of
     * the sample error text starts with a number and a period, so both appear unchanged on the
     * Kazakh copy.
     */
    public static void main(String[] args) {
        try {
            FileOutputStream fous = new FileOutputStream("/tmp/p.pdf");

            FnoReceptionNotification receptionNotification = new FnoReceptionNotification();
            receptionNotification.setFnoCode("250.00");
            receptionNotification.setNpInnBin("711126350101");
            receptionNotification.setNpJurName("Петров Петр Егорович фывафыва фывафыва фывафыва фывафывафыв фывафывафыва фывафывафы");
            receptionNotification.setFnoType("Первоначальная");
            receptionNotification.setFnoName("Декларация об активах и обязательствах физического лица");
            receptionNotification.setFnoReportYear(2017);
            receptionNotification.setCodeNk("6003");
            receptionNotification.setFnoRegNumber("600309102018N00009");
            receptionNotification.setCreateDate(new Date());
            receptionNotification.setFnoStatus("Принята");
            // Any non-null string works here; it only becomes the bytes encoded in the QR_INFO
            // barcode.
            receptionNotification.setzNotificationData("asdfasdfasdfasdf");

            fous.write(new EGOVNotificationPrint(receptionNotification, "111222333444", new Date(), "ФНО не может быть сохранена. См. протокол ошибок\n"+
                    "Не указан вид декларации", "Подпись").getPdf());
            fous.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
