/*
 * Prints a page with both layers: the template generator draws the form, then the data generator
 * draws the values over it, using the same content and arguments.
 */
package com.epam.sono.business.client.printing;

import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.layout.Sheet;
import com.lowagie.text.pdf.PdfContentByte;

/**
 * Generate page with data
 */
public class PageWithDataGenerator implements PageGenerator {
	@Override
	public void generatePage(FNO fno, Sheet page, SheetData pagedata, PdfContentByte content, boolean withBarcode, String fileName, String pageCode, boolean withBorders) {
		PageGenerator pageGenerator = new PageTemplateGenerator();
		PageGenerator dataGenerator = new PageDataGenerator();
		
		final boolean isMop = (fno.getDocVersion() != null && fno.getDocVersion().getDoc().getMopFlag());
		// The barcode flag is turned off for forms whose document carries the MOP flag.
		withBarcode = withBarcode && !isMop;
		pageGenerator.generatePage(fno, page, pagedata, content, withBarcode, fileName, pageCode, withBorders);
		dataGenerator.generatePage(fno, page, pagedata, content, withBarcode, fileName, pageCode, withBorders);
	}
}
