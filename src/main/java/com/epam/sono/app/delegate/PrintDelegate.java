/*
 * Declares printing operations at three levels, the whole FNO, one form and one sheet page, each
 * with a variant that takes only the layout and two variants that also take data plus a border
 * flag. Separate methods print an FNO with data and a barcode flag, and a PrintCertificate with
 * language and IIN/BIN flags.
 */
package com.epam.sono.app.delegate;

import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.Form;
import com.epam.sono.business.entity.fnodom.layout.Sheet;
import com.epam.sono.business.entity.registration.vat.dto.PrintCertificate;

import java.util.List;

public interface PrintDelegate {

    void printFno(FNO fno);

    void printFnoData(FNO fno, FnoData fnoData, boolean printFnoWithBorder);

    void printFnoWithData(FNO fno, FnoData fnoData, boolean printBorders);

    void printForm(FNO fno, Form form);

    void printFormData(FNO fno, Form form, List<FormData> formData, boolean printFormWithBorder);

    void printFormWithData(FNO fno, Form form, List<FormData> formData, boolean printBorders);

    /**
     * Page-level methods take the sheet together with an explicit page number.
     */
    void printPage(FNO fno, Sheet sheet, int page);

    void printPageData(FNO fno, Sheet sheet, List<SheetData> sheetData, boolean printPageWithBorder, int page);

    void printPageWithData(FNO fno, Sheet sheet, List<SheetData> sheetData, boolean printBorders, int page);

    /**
     * Here the boolean controls a barcode rather than borders.
     */
    void printFnoWithDataBorderWithout(FNO fno, FnoData fnoData, boolean withBarcode);

    /**
     * The two flags are Boolean objects, not primitives.
     */
    void printCertificate(PrintCertificate printCertificate, Boolean isRus, Boolean isIinBinRequired);
}
