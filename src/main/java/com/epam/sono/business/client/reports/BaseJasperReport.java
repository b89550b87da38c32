/*
 * Exports a JasperPrint that a subclass supplies to a PDF held in memory. getOutputStreamInPdf
 * calls getPrint once and hands its result to a JRPdfExporter that writes into a new
 * ByteArrayOutputStream. When asked, it also maps four Times New Roman variants to font files with
 * Cp1251 encoding. Checked JasperReports and I/O failures come back out as RuntimeException,
 * keeping the original exception as the cause.
 */
package com.epam.sono.business.client.reports;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRExporterParameter;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.export.FontKey;
import net.sf.jasperreports.engine.export.JRPdfExporter;
import net.sf.jasperreports.engine.export.PdfFont;

public abstract class BaseJasperReport {
	/**
	 * Called once for each PDF export, so a subclass that builds or fills its print inside this
	 * method repeats that work on every call.
	 */
	public abstract JasperPrint getPrint();

	public ByteArrayOutputStream getOutputStreamInPdf(boolean includeFontTimes) {
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		try {
			// The map is passed to the exporter even when it is left empty, so with
			// includeFontTimes false the exporter gets no font overrides at all.
			HashMap<Object, Object> fontMap = new HashMap<>();
			if (includeFontTimes) {
				// FontKey takes the name, then bold, then italic. The four entries cover regular,
				// bold, italic and bold italic. The PdfFont true argument marks each font file for
				// embedding in the PDF.
				fontMap.put(new FontKey("Times New Roman", false, false), new PdfFont("Fonts/times.ttf", "Cp1251", true));
				fontMap.put(new FontKey("Times New Roman", true, false), new PdfFont("Fonts/timesbd.ttf", "Cp1251", true));
				fontMap.put(new FontKey("Times New Roman", false, true), new PdfFont("Fonts/timesi.ttf", "Cp1251", true));
				fontMap.put(new FontKey("Times New Roman", true, true), new PdfFont("Fonts/timesbi.ttf", "Cp1251", true));
			}
			System.out.println("getOutputstreamInPdf");
			JRPdfExporter pdfExporter = new JRPdfExporter();
			pdfExporter.setParameter(JRExporterParameter.JASPER_PRINT, getPrint());
			pdfExporter.setParameter(JRExporterParameter.OUTPUT_STREAM, outputStream);
			pdfExporter.setParameter(JRExporterParameter.FONT_MAP, fontMap);

			pdfExporter.exportReport();

			outputStream.flush();
			// Closing a ByteArrayOutputStream has no effect, so the returned stream can still be
			// read with toByteArray or written again.
			outputStream.close();
		} catch (JRException e) {
			System.out.println("JRException " + e);
			throw new RuntimeException("GetPrint throw error.", e);
		} catch (IOException e) {
			System.out.println("IOException " + e);
			throw new RuntimeException("I/O error occurs.", e);
		}

		return outputStream;
	}
}
