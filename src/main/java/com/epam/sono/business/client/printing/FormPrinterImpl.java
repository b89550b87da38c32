/*
 * Renders forms and certificates to PDF files with iText and then hands each file to print. Every
 * public method follows the same order: make a time-based file name, bind a PdfWriter to a
 * Document and a file stream, and set page parameters before open. PDFGenerator then draws on the
 * direct content, the document is closed, and the file is printed. DocumentException and
 * FileNotFoundException are only printed, and print is still attempted afterwards.
 */
package com.epam.sono.business.client.printing;

import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.Form;
import com.epam.sono.business.entity.fnodom.layout.Sheet;
import com.epam.sono.business.entity.registration.vat.dto.PrintCertificate;
import com.epam.sono.business.util.FileUtil;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.print.DocFlavor;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.SimpleDoc;

public class FormPrinterImpl implements FormPrinter {
	/**
	 * Generated PDFs go to the JVM temporary directory, and nothing here deletes them.
	 */
	private String dirPath = System.getProperty("java.io.tmpdir");

	@Override
	public void printFno(FNO fno, FnoData fnoData, FormPrintType type, boolean withBarcode, boolean withBorders) {
        String fileName = generateFileName();
        PDFGenerator pdfGenerator = new PDFGenerator();
        Document document = new Document();
        OutputStream outStream = null;
        try {
            outStream = new FileOutputStream(dirPath + File.separator + fileName);
            PdfWriter writer = PdfWriter.getInstance(document, outStream);
            // Colour is switched off only for FORM_DATA.
            boolean isColored = type != FormPrintType.FORM_DATA;
            // Page parameters come from the first sheet of the main form and must be set before
            // document.open.
            Util.setDocumetParemeters(document, fno.getMainForm().getSheetGroup().getSheets().get(0), isColored);
            document.open();
            PdfContentByte content = writer.getDirectContent();
            // The file name without its .pdf extension (123456789 from 123456789.pdf) is passed to
            // the generator.
            pdfGenerator.generateFno(fno, fnoData, content, document, type, withBarcode, fileName.substring(0, fileName.length() - 4), withBorders);
            // Closing the document finishes the PDF before the stream is closed in finally.
            document.close();
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            FileUtil.safeClose(outStream, "FormPrinterOS");
        }
        print(fileName);
    }

	@Override
    public void printForm(FNO fno, Form form, List<FormData> formDatas, FormPrintType type, boolean withBarcode) {
        String fileName = generateFileName();
        PDFGenerator pdfGenerator = new PDFGenerator();
        Document document = new Document();
        try {
            PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(dirPath + File.separator + fileName));
            boolean isColored = type != FormPrintType.FORM_DATA;
            // Unlike printFno, the layout comes from the given form's first sheet, and the last
            // generator argument is always true.
            Util.setDocumetParemeters(document, form.getSheetGroup().getSheets().get(0), isColored);
            document.open();
            PdfContentByte content = writer.getDirectContent();
            pdfGenerator.generateForm(fno, form, formDatas, content, document, type, withBarcode, fileName.substring(0, fileName.length() - 4), true);
            document.close();
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        print(fileName);
    }
	
	@Override
    public void printPage(FNO fno, Sheet page, List<SheetData> pageDatas, FormPrintType type, boolean withBarcode, int pageNumber) {
		String pageName = page.getPageName();
		// Matches names of the form page_ + three digits + _ + two digits, with anything after;
		// the second pattern also requires a further _ + three digits.
		Pattern formNamePattern = Pattern.compile("page_\\d{3}_\\d{2}.*");
		Matcher formNameMatcher = formNamePattern.matcher(pageName);
		Pattern additionalFormNamePattern = Pattern.compile("page_\\d{3}_\\d{2}_\\d{3}.*");
		Matcher additionalFormNameMatcher = additionalFormNamePattern.matcher(pageName);
		StringBuilder code = new StringBuilder();
		
		// The longer pattern is tested first, because any name it matches also matches
		// formNamePattern through its trailing .*.
		if(additionalFormNameMatcher.matches()) {
			// The indices skip the five chars of page_ and each underscore, so page_123_45_678
			// yields 12345678.
			code.append(pageName.substring(5, 8));
			code.append(pageName.substring(9, 11));
			code.append(pageName.substring(12, 15));
		} else if (formNameMatcher.matches()) {
			code.append(pageName.substring(5, 8));
			// page_123_45 is exactly 11 chars, so substring(9) gives 45 and the code is 12345;
			// longer names take only chars 9 and 10.
			String formCode = pageName.length() > 11 ? pageName.substring(9, 11): pageName.substring(9);
			code.append(formCode);
		} else {
			// Names matching neither pattern get the code 00000.
			code.append("00000");
		}
		 
        String fileName = generateFileName();
        PDFGenerator pdfGenerator = new PDFGenerator();
        Document document = new Document();
        try {
            PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(dirPath + File.separator + fileName));
            boolean isColored = type != FormPrintType.FORM_DATA;
            Util.setDocumetParemeters(document, page, isColored);
            document.open();
            PdfContentByte content = writer.getDirectContent();
            // Each SheetData gets a fresh page and is drawn with the same sheet, code and
            // pageNumber.
            for (SheetData pageData : pageDatas) {
                document.newPage();
                pdfGenerator.generatePage(fno, page, pageData, content, type, withBarcode, fileName.substring(0, fileName.length() - 4), code.toString(), pageNumber, true);
            }
            document.close();
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        print(fileName);
    }
	
	@Override
    public void printCertificate(PrintCertificate certificate, Boolean isRus, Boolean isIinBinRequired) {
        String fileName = generateFileName();
        PDFGenerator pdfGenerator = new PDFGenerator();
        Document document = new Document();
        OutputStream outStream = null;
        try {
            outStream = new FileOutputStream(dirPath + File.separator + fileName);
            PdfWriter writer = PdfWriter.getInstance(document, outStream);
            // Certificates use their own page setup and take no print type, so no colour choice is
            // made.
            Util.setCertificateParemeters(document);
            document.open();
            PdfContentByte content = writer.getDirectContent();
            pdfGenerator.generateCertificate(certificate, content, document, isRus, isIinBinRequired);
            document.close();
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            FileUtil.safeClose(outStream, "FormPrinterOS");
        }
        print(fileName);
    }
	
    /**
     * Names the file after the current time in milliseconds, such as 123456789.pdf.
     */
    private String generateFileName() {
        return Long.valueOf(System.currentTimeMillis()).toString() + ".pdf";
    }

    /**
     * Opens the file in AcroRd32 through cmd.exe start, which returns without waiting for the
     * viewer; where there is no cmd.exe the file goes to the default printer of the platform.
     */
    private void print(String fileName) {
        try {
            // Only a failure to launch the process reaches the catch; if start cannot find
            // AcroRd32, no exception is raised here.
            Runtime.getRuntime().exec(new String[] {"cmd.exe", "/C", "start", "AcroRd32", dirPath + File.separator + fileName});
        } catch (IOException e) {
            PrintService printer = PrintServiceLookup.lookupDefaultPrintService();
            try (InputStream in = new FileInputStream(dirPath + File.separator + fileName)) {
                // With no default print service the lookup returns null, and the file is left
                // unprinted.
                if (printer != null) {
                    // AUTOSENSE leaves the print service to work out the document format from the
                    // stream.
                    printer.createPrintJob().print(new SimpleDoc(in, DocFlavor.INPUT_STREAM.AUTOSENSE, null), null);
                }
            } catch (IOException | PrintException pe) {
                pe.printStackTrace();
            }
        }
    }
}
