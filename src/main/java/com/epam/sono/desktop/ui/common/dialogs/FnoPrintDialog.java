/*
 * Lets the user print a whole FNO, the opened form or the opened page, then prints that choice and
 * closes the parent dialog. Built from an open declaration, it reads the FNO template and data
 * from the declaration's model and wraps the data in large-forms proxies before passing it to the
 * print delegate. Two FNO codes instead go through a report viewer. Built from an FNO and its data
 * alone, it runs in lite mode, where only whole-FNO printing is enabled. initStaticComponents must
 * run before initDynamicComponents, which attaches listeners to the buttons it creates.
 */
package com.epam.sono.desktop.ui.common.dialogs;

import com.epam.sono.app.delegate.PrintDelegate;
import com.epam.sono.app.delegate.PrintDelegateImpl;
import com.epam.sono.app.delegate.ts.TsPrintDelegate;
import com.epam.sono.app.delegate.ts.TsPrintDelegateImpl;
import com.epam.sono.app.helper.fno.LargeFormsHelper;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodata.SheetGroupData;
import com.epam.sono.business.entity.fnodom.AdditionalForm;
import com.epam.sono.business.entity.fnodom.AttachmentForm;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.fnodom.Form;
import com.epam.sono.business.entity.fnodom.layout.Sheet;
import com.epam.sono.business.server.impl.fno.FnoCodeEnum;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.ui.common.Controller;
import com.epam.sono.desktop.ui.common.IControllerLife;
import com.epam.sono.desktop.ui.common.fno.CDeclaration;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.soto.business.reports.declaration.DeclarationPrintDto;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.view.JasperViewer;

public class FnoPrintDialog implements IControllerLife, Controller {

    private static final Logger LOGGER = Logger.getLogger(FnoPrintDialog.class);

    private JPanel contentPanel;
    private JLabel label;
    private ButtonGroup radioGroup;
    private Box radioBox;
    private JRadioButton fnoBttn;
    private JRadioButton pageBttn;
    private JRadioButton formBttn;
    private JPanel buttonPane;
    private JButton okBttn;
    private JButton cancelBttn;
    private JDialog parent;
    private CDeclaration declaration;
    private FNO fno;
    private FnoData fnoData;
    /**
     * True only for the FNO-and-data constructor, where declaration stays null. OK then calls
     * printFno, so print, which reads the declaration, is never reached.
     */
    private boolean litePrint;

    public FnoPrintDialog(JDialog parent, CDeclaration declaration) {
        this.parent = parent;
        this.declaration = declaration;
        this.litePrint = false;
    }

    public FnoPrintDialog(JDialog parent, FNO fno, FnoData fnoData) {
        this.parent = parent;
        this.fno = fno;
        this.fnoData = fnoData;
        this.litePrint = true;
    }

    @Override
    public void initStaticComponents() {
        label = new JLabel(GuiBundleHolder.getMessage(DialogsKeyHolder.FNOPRINT_PRINT));

        radioGroup = new ButtonGroup();

        radioBox = Box.createVerticalBox();
        fnoBttn = new JRadioButton(GuiBundleHolder.getMessage(DialogsKeyHolder.FNOPRINT_FNO));
        fnoBttn.setSelected(true);
        radioGroup.add(fnoBttn);
        radioBox.add(fnoBttn);
        pageBttn = new JRadioButton(GuiBundleHolder.getMessage(DialogsKeyHolder.FNOPRINT_PAGE));
        radioGroup.add(pageBttn);
        radioBox.add(pageBttn);
        formBttn = new JRadioButton(GuiBundleHolder.getMessage(DialogsKeyHolder.FNOPRINT_FORM));
        radioGroup.add(formBttn);
        radioBox.add(formBttn);


        buttonPane = new JPanel();
        okBttn = new JButton(GuiBundleHolder.getMessage(DialogsKeyHolder.FNOPRINT_OK));
        buttonPane.add(okBttn);
        cancelBttn = new JButton(GuiBundleHolder.getMessage(DialogsKeyHolder.FNOPRINT_CANCEL));
        buttonPane.add(cancelBttn);

        // Gives the content a fixed 10-pixel margin on each side.
        contentPanel = new JPanel() {
            private static final long serialVersionUID = -6637531701478818721L;

            @Override
            public Insets getInsets() {
                return new Insets(10, 10, 10, 10);
            }
        };

        contentPanel.setLayout(new BorderLayout());
        contentPanel.add(label, BorderLayout.NORTH);
        contentPanel.add(radioBox, BorderLayout.CENTER);
        contentPanel.add(buttonPane, BorderLayout.SOUTH);

        // only the whole FNO can be printed without an opened declaration
        if (litePrint) {
            formBttn.setEnabled(false);
            pageBttn.setEnabled(false);
        }


    }

    @Override
    public void initDynamicComponents() {
        // Printing runs synchronously in the click handler, and the parent dialog is disposed only
        // after it returns.
        okBttn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (litePrint) printFno();
                else print();
                parent.dispose();
            }
        });

        cancelBttn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                parent.dispose();
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void die() {

    }

    private void print() {
        // Declarations with the FNO_328_00 or FNO_323_00 code ignore the radio choice. They are
        // converted to a print DTO, given the document version's end date, and opened as a report
        // in a viewer.
        if (declaration.getFnoModel().getFno().getCode().equals(FnoCodeEnum.FNO_328_00.getCode())
                || declaration.getFnoModel().getFno().getCode().equals(FnoCodeEnum.FNO_323_00.getCode())) {
            TsPrintDelegate printDelegate = new TsPrintDelegateImpl();
            DeclarationPrintDto printDto = printDelegate.getConvertedDeclarationPrintDto(
                    declaration.getFnoModel().getFnoData());
            printDto.setEndDate(declaration.getFnoModel().getFno().getDocVersion().getEndDate());
            JasperPrint jPrint = printDelegate.getDeclarationPrint(printDto);

            // The false flag keeps the application running when the viewer window closes. The
            // early return also skips clearing the fno field.
            JasperViewer.viewReport(jPrint, false);
            return;

        } else {
            PrintDelegate printer = new PrintDelegateImpl();
            Logger log = Logger.getLogger(FnoPrintDialog.class);
            FormData data;
            // For the VAT declaration 300 at version 16 or higher, cloneBaseFno is first called
            // with the current FNO before the base FNO is read below.
            if (FnoCodeEnum.VAT_DECLARATION_300.equalsCode(declaration.getFnoModel().getFno().getCode())
                    && declaration.getFnoModel().getFno().getVersion() >= 16) {
                declaration.getFnoModel().cloneBaseFno(declaration.getFnoModel().getFno());
            }
            fno = declaration.getFnoModel().getBaseFno();

            // The button group keeps exactly one radio button selected, so exactly one of the
            // three branches below runs.
            if (fnoBttn.isSelected()) {
                fnoData = declaration.getFnoModel().getFnoData();
                // The data is wrapped by LargeFormsHelper with the declaration's large DB group
                // before printing; the form and page branches do the same.
                fnoData = LargeFormsHelper.createFnoDataProxy(fnoData, fno, declaration.getLargeDBGroup(), null, true);

                if (fno != null && fnoData != null) {
                    printer.printFnoWithData(fno, fnoData, true);
                }
            }
            if (formBttn.isSelected()) {
                Form form = declaration.getFnoModel().getOpenedForm();
                List<FormData> formDatas = new ArrayList<>();
                data = declaration.getFnoModel().getForms().get(declaration.getFnoModel().getOpenedForm());
                data = LargeFormsHelper.createFormDataProxy(data, form, declaration.getLargeDBGroup(), null, true);
                formDatas.add(data);
                // An attachment form prints with its additional forms. Their data follows the main
                // form's, in the order getAdditionalForms returns them.
                if (form instanceof AttachmentForm) {
                    for (AdditionalForm addForm : ((AttachmentForm) form).getAdditionalForms()) {
                        data = declaration.getFnoModel().getForms().get(addForm);
                        data = LargeFormsHelper.createFormDataProxy(data, addForm, declaration.getLargeDBGroup(), null, true);
                        formDatas.add(data);
                    }
                }

                if (form != null) {
                    printer.printFormWithData(fno, form, formDatas, true);
                } else {
                    log.error("PRINTING: cannot find form template to print");
                }
            }
            if (pageBttn.isSelected()) {
                // The opened page index selects both the sheet template and the sheet data at that
                // same index in each sheet group. The printed page number is one-based, so index 0
                // prints as page 1.
                int sheetNumber = declaration.getOpenedForm().getOpenedPageIndex();
                Form form = declaration.getFnoModel().getOpenedForm();
                Sheet sheet = form.getSheetGroup().getSheets().get(sheetNumber);

                data = declaration.getFnoModel().getForms().get(declaration.getFnoModel().getOpenedForm());
                data = LargeFormsHelper.createFormDataProxy(data, form, declaration.getLargeDBGroup(), null, true);
                List<SheetData> fillingSheetDatas = new ArrayList<SheetData>();
                for (SheetGroupData sheetGroupData : data.getSheetGroupDatas()) {
                    fillingSheetDatas.add(sheetGroupData.getSheetDatas().get(sheetNumber));
                }

                if (sheet != null) {
                    printer.printPageWithData(fno, sheet, fillingSheetDatas, true, sheetNumber + 1);
                } else {
                    log.error("PRINTING: cannot find page to print");
                }
            }
        }
        // In declaration mode the field holds the base FNO for a single print only; the next print
        // reads it from the model again.
        fno = null;
    }

    private void printFno() {
        PrintDelegate printer = new PrintDelegateImpl();
        // In lite mode the other radio buttons are disabled, so this prints only when the
        // preselected whole-FNO option is kept and both the FNO and its data were supplied.
        if (fnoBttn.isSelected() && fno != null && fnoData != null) {
            printer.printFnoWithData(fno, fnoData, true);
        }
    }

    @Override
    public JPanel getPanel() {
        return contentPanel;
    }
}
