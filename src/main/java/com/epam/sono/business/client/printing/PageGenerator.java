package com.epam.sono.business.client.printing;

import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.layout.Sheet;
import com.lowagie.text.pdf.PdfContentByte;

/**
 * The interface generates PDF page.
 */
public interface PageGenerator {

    /**
     * Creates a page with PDF barcode and field values.
     * @param fno FNO for which page is generated.
     * @param page Page definition which is used to create barcode and generate values for fields.
     * @param pageData Page data.
     * @param content a content to which data should be written.
     * @param withBarcode With barcode needed?
     * @param fileName File name.
     * @param pageCode Page code.
     * @param withBorders flag to render borders
     */
    void generatePage(FNO fno, Sheet page, SheetData pageData,
                      PdfContentByte content, boolean withBarcode, String fileName, String pageCode,
                      boolean withBorders);
}
