/*
 * Wraps any ZJasperCustomReport so it can be shown in a viewer window or sent to the default
 * printer. Each action asks the wrapped report for a freshly filled JasperPrint. A JRException
 * from the report is rethrown unchecked, so callers do not handle it.
 */
package com.epam.sono.resources;

import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.resources.api.ZJasperCustomReport;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;
import net.sf.jasperreports.view.JasperViewer;

public class ZJasperReport {

    /**
     * print() without arguments uses this constant, so it prints without the dialog.
     */
    private static final boolean SHOW_PRINT_DIALOG = false;

    private ZJasperCustomReport customReport;

    /**
     * Встановлюємо наступний об'єкт Jasper Report, з яким будемо працювати
     */
    public ZJasperReport(ZJasperCustomReport obj) {
        this.customReport = obj;
        // Validation runs in the constructor, so a null report fails at construction and not at
        // the first view or print.
        init();
    }

    /**
     * Public and callable again; it only rechecks that the wrapped report is not null.
     */
    public void init() {
        if (customReport == null) {
            throw new RuntimeException("The object for Jasper Report is not set.");
        }
    }

    public ZJasperCustomReport getCustomReport() {
        return customReport;
    }

    /**
     * Основний метод для подання звіту у вигляді окремого фрейму, з типовими параметрами перегляду і локалізацією
     */
    public void viewInNewFrame() {
        try {
            JasperPrint jp = customReport.getJasperPrint();
            // The second argument false means closing the viewer does not exit the application;
            // the viewer uses the Russian locale.
            JasperViewer.viewReport(jp, false, LocaleUtil.RUS_LOCALE);
        } catch (JRException e) {
            throw new RuntimeException("Jasper Report view problems", e);
        }
    }

    /**
     * Базовий метод для друку звіту
     * 
     * @param showPrintDialog
     *            - відразу, чи сповіщувати користувача про наявність принтера і кількість друків, тощо.
     * @return В случае успеха возвращается <tt>true</tt>
     */
    public boolean print(boolean showPrintDialog) {
        // The printer is looked up before the report is filled, so the fill cost is skipped when
        // no default printer exists; in that case a warning dialog is shown and false is returned.
        PrintService ps = PrintServiceLookup.lookupDefaultPrintService();
        if (ps == null) {
            Logger.getLogger(getClass()).error("No printer found...");
            JOptionPane.showMessageDialog(null,
                            ReportBundleHolder.getMessage(ReportBundleHolder.MSG_PRINTER_NOT_FOUND),
                            ReportBundleHolder.getMessage(ReportBundleHolder.MSG_MESSAGE),
                            JOptionPane.WARNING_MESSAGE);

            return false;
        }
        try {
            JasperPrint jp = customReport.getJasperPrint();

            // The result is whatever JasperPrintManager reports for this print job.
            return JasperPrintManager.printReport(jp, showPrintDialog);
        } catch (JRException e) {
            throw new RuntimeException("Jasper Report print problems", e);
        }
    }

    public void print() {
        print(SHOW_PRINT_DIALOG);
    }

}
