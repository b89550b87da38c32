/*
 * Shows or prints the JasperPrint produced by a ZJasperCustomReport. The report can be embedded in
 * this component through a JRToolbarViewer, opened in a separate JasperViewer window, or sent to
 * the default printer. init, which the constructor calls, rejects a null report. Each method calls
 * getJasperPrint itself and rethrows any JRException as a RuntimeException.
 */
package com.epam.sono.desktop2.api.combined;

import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.ZSpecialFactory;
import com.epam.sono.resources.api.ZJasperCustomReport;

import java.awt.event.ActionListener;
import java.lang.reflect.Field;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.swing.JButton;
import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;
import net.sf.jasperreports.view.JRViewer;
import net.sf.jasperreports.view.JasperViewer;

public class ZJasperReport extends ZCombinedComponent{
    
    /**
     * Used by the no-argument print, which therefore prints with no dialog.
     */
    private static final boolean SHOW_PRINT_DIALOG = false; // if true - end-user can change printer and copies count if needed

    private ZJasperCustomReport customReport;

    public ZJasperReport(ZJasperCustomReport obj){
        this.customReport = obj;
        init();
    }

    @Override
    public void init(){
        // Because the constructor calls init, a null report fails at construction time.
        if(this.customReport == null){
            throw new RuntimeException("The object for Jasper Report is not set.");
        }
    }

    public void view(){
        try {
            JasperPrint jp = customReport.getJasperPrint();
            // setComponent replaces whatever this component showed before with the new viewer.
            JRToolbarViewer jrviewer = new JRToolbarViewer(jp, LocaleUtil.RUS_LOCALE);

            // The save button is hidden only in this variant; view(listener) keeps it and adds the
            // listener to the print button instead.
            jrviewer.getSaveButton().setVisible(Boolean.FALSE);
            setComponent(jrviewer);
        } catch (JRException e) {
            throw new RuntimeException("Jasper Report view problems", e);
        }
    }

    public void view(ActionListener listener){
        try {
            JasperPrint jp = customReport.getJasperPrint();
            JRToolbarViewer jrviewer = new JRToolbarViewer(jp, LocaleUtil.RUS_LOCALE);
            jrviewer.addPrintBtnListener(listener);
            setComponent(jrviewer);
        } catch (JRException e) {
            throw new RuntimeException("Jasper Report view problems", e);
        }
    }

    public ZJasperCustomReport getCustomReport() {
        return this.customReport;
    }

    /**
    Shows jasper report in a separate window
     */
    public void viewInNewFrame(){
        try {
            JasperPrint jp = customReport.getJasperPrint();
            // false keeps the JVM running when the report window is closed.
            JasperViewer.viewReport(jp, false, LocaleUtil.RUS_LOCALE);
        } catch (JRException e) {
            throw new RuntimeException("Jasper Report view problems", e);
        }
    }


    /** Shows jasper report in new frame without save button.*/
    public void viewInNewFrameWithoutSaveButton(String title){
        try {
            JasperPrint jp = customReport.getJasperPrint();
            JasperViewer jasperViewer = new JasperViewer(jp, false, LocaleUtil.RUS_LOCALE);
            jasperViewer.setTitle(title);
            jasperViewer.setIconImage(ZSpecialFactory.icon("/logo_small.png").getImage());

            // hide the save button of the inner viewer via reflection
            try{
                // The private fields "viewer" and "btnSave" are read through reflection. If either
                // one is absent, an exception with no message is thrown before the window appears.
                Field f = JasperViewer.class.getDeclaredField("viewer");
                f.setAccessible(true);
                JRViewer jrViewer = (JRViewer) f.get(jasperViewer);

                Field f2 = JRViewer.class.getDeclaredField("btnSave");
                f2.setAccessible(true);
                JButton btnSave = (JButton) f2.get(jrViewer);
                btnSave.setVisible(false);
            } catch (NoSuchFieldException e) {
                throw new RuntimeException();
            } catch (IllegalAccessException e) {
                throw new RuntimeException();
            }

            // The window is shown only after the save button has been hidden.
            jasperViewer.setVisible(true);
        } catch (JRException e) {
            throw new RuntimeException("Jasper Report view problems", e);
        }
    }

    public boolean print(boolean showPrintDialog){
        PrintService ps  = PrintServiceLookup.lookupDefaultPrintService();

        // When there is no default printer, the error is logged, a warning dialog is shown, and
        // false is returned before any report is built.
        if (ps == null) {
            Logger.getLogger(getClass()).error("No printer found...");
            JOptionPane.showMessageDialog(null,
                    GuiBundleHolder.getMessage(CommonKeyHolder.MSG_PRINTER_NOT_FOUND),
                    GuiBundleHolder.getMessage(CommonKeyHolder.MSG_MESSAGE),
                    JOptionPane.WARNING_MESSAGE);
            return false;
        }

        try {
            JasperPrint jp = customReport.getJasperPrint();
            // Returns false when the user cancels the print dialog.
            return JasperPrintManager.printReport(jp, showPrintDialog);
        } catch (JRException e) {
            throw new RuntimeException("Jasper Report print problems", e);
        }
    }

    /**
     * Default print. Print without displaying the print dialog and the current printer is the default
     * printer in the operating system.<br>
     */
    public void print(){
        print(SHOW_PRINT_DIALOG);
    }

}
