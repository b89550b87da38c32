/*
 * Translates each print request into one call on a shared FormPrinter, covering three scopes: a
 * whole FNO, one form, or one page with its page number. Each scope comes in three modes,
 * FORM_ONLY, FORM_DATA and FORM_WITH_DATA. Form-only calls pass null data and false as the first
 * boolean flag, while the data modes pass the caller's data and true. Every call reaches the
 * printer through getFormPrinter.
 */
package com.epam.sono.app.delegate;

import com.epam.sono.business.client.printing.FormPrintType;
import com.epam.sono.business.client.printing.FormPrinter;
import com.epam.sono.business.client.printing.FormPrinterImpl;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.Form;
import com.epam.sono.business.entity.fnodom.layout.Sheet;
import com.epam.sono.business.entity.registration.vat.dto.PrintCertificate;

import java.util.List;

/**
 * The implementation of PrintDelegate interface.
 *
 */

public class PrintDelegateImpl implements PrintDelegate {

    /**
     * Set in the constructor; getFormPrinter replaces it with a new FormPrinterImpl if it is ever
     * null.
     */
    private FormPrinter printer;

    private final RegistryDelegate registryDelegate = new RegistryDelegateImpl();

    public PrintDelegateImpl() {
        this.printer = new FormPrinterImpl();
    }

    @Override
    public void printFno(FNO fno) {
        // Passes null data because FORM_ONLY prints the layout alone; the flags are false then
        // true.
        getFormPrinter().printFno(fno, null, FormPrintType.FORM_ONLY, false, true);
    }

    @Override
    public void printFnoData(FNO fno, FnoData fnoData, boolean withBarcode) {
        getFormPrinter().printFno(fno, fnoData, FormPrintType.FORM_DATA, true, true);
    }

    @Override
    public void printFnoWithData(FNO fno, FnoData fnoData, boolean withBarcode) {
        getFormPrinter().printFno(fno, fnoData, FormPrintType.FORM_WITH_DATA, true, true);
    }

    @Override
    public void printFnoWithDataBorderWithout(FNO fno, FnoData fnoData, boolean withBarcode) {
        // Unlike printFnoWithData, this forwards the caller's withBarcode and passes false as the
        // final flag instead of true.
        getFormPrinter().printFno(fno, fnoData, FormPrintType.FORM_WITH_DATA, withBarcode, false);
    }

    @Override
    public void printForm(FNO fno, Form form) {
        // Form-level counterpart of printFno; it takes a single trailing flag, set to false here
        // and to true in the data modes below.
        getFormPrinter().printForm(fno, form, null, FormPrintType.FORM_ONLY, false);
    }

    @Override
    public void printFormData(FNO fno, Form form, List<FormData> formDatas, boolean withBarcode) {
        getFormPrinter().printForm(fno, form, formDatas, FormPrintType.FORM_DATA, true);
    }

    @Override
    public void printFormWithData(FNO fno, Form form, List<FormData> formDatas, boolean withBarcode) {
        getFormPrinter().printForm(fno, form, formDatas, FormPrintType.FORM_WITH_DATA, true);
    }

    @Override
    public void printPage(FNO fno, Sheet page, int pageNumber) {
        // The page number is forwarded unchanged as the last argument, after the same mode and
        // flag pattern used at FNO and form level.
        getFormPrinter().printPage(fno, page, null, FormPrintType.FORM_ONLY, false, pageNumber);
    }

    @Override
    public void printPageData(FNO fno, Sheet page, List<SheetData> pageData, boolean withBarcode, int pageNumber) {
        getFormPrinter().printPage(fno, page, pageData, FormPrintType.FORM_DATA, true, pageNumber);
    }

    @Override
    public void printPageWithData(FNO fno, Sheet page, List<SheetData> pageData, boolean withBarcode, int pageNumber) {
        getFormPrinter().printPage(fno, page, pageData, FormPrintType.FORM_WITH_DATA, true, pageNumber);
    }

    @Override
    public void printCertificate(PrintCertificate printCertificate, Boolean isRus, Boolean isIinBinRequired) {
        // Both Boolean flags are forwarded as given, with no defaulting here.
        getFormPrinter().printCertificate(printCertificate, isRus, isIinBinRequired);
    }

    private FormPrinter getFormPrinter() {
        // Every print method goes through this check, so a null printer is replaced by a new
        // FormPrinterImpl instead of failing.
        if (printer == null) {
            printer = new FormPrinterImpl();
        }
        return printer;
    }

}
