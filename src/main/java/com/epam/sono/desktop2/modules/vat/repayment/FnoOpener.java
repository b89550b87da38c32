/*
 * Opens a VAT repayment declaration form for a given FNO in complement editing mode and offers a
 * reusable search dialog over it. openEmptyDeclaration creates the declaration and builds its
 * static components. It then wires the model, tree and listeners in initModel, and only then
 * builds the dynamic components, so the model is in place before they are created. The declaration
 * and dataModel fields it fills come from AbstractMainWindow, and getDeclaration returns the
 * declaration. Search requests go to a nested helper that builds its modal dialog on first use and
 * shows the same dialog again afterwards.
 */
package com.epam.sono.desktop2.modules.vat.repayment;

import com.epam.sono.app.delegate.ScriptWorkDelegateImpl;
import com.epam.sono.app.model.fno.EditorMode;
import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.util.TaxPeriod;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.dialogs.SearchDialog;
import com.epam.sono.desktop.ui.common.fno.AbstractMainWindow;
import com.epam.sono.desktop.ui.common.fno.CDeclaration;
import com.epam.sono.desktop.ui.common.fno.DeclarationFactory;
import com.epam.sono.desktop.ui.common.fno.DeclarationType;
import com.epam.sono.desktop.ui.common.fno.FnoDomModelImpl;
import com.epam.sono.desktop.ui.common.fno.NPDeclaration;
import com.epam.sono.desktop.ui.common.fno.event.FormChooseListener;
import com.epam.sono.desktop.ui.common.fno.event.InputSubmitListener;
import com.epam.sono.desktop.ui.common.fno.event.ModelToDeclarationAdapter;
import com.epam.sono.desktop.ui.common.fno.tree.SimpleFnoTree;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.GuiUtils;
import com.epam.sono.desktop2.shell.AbstractSonoClient;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;

public class FnoOpener extends AbstractMainWindow {

    /**
     * There is one helper per opener, so every performSearch call on this window shares the dialog
     * it caches.
     */
    private FnoDataSearchDialog searchDialog = new FnoDataSearchDialog();

    public void performSearch() {
        searchDialog.performSearch(this);
    }

    /**
     * Opens empty declaration form
     */
    public void openEmptyDeclaration(FNO fno) {
        declaration = DeclarationFactory.getInstance()
                .createCDeclaration(DeclarationType.CDECLARATION_VAT_REPAYMENT_CLIENT);
        declaration.initStaticComponents();
        initModel(fno);
        declaration.initDynamicComponents();
    }

    private void initModel(FNO fno) {
        declaration.setModel(new FnoDomModelImpl(fno));

        // A fresh FnoModel is filled from the fno and set to COMPLEMENT mode before the
        // declaration reads the model's opened form below.
        dataModel = new FnoModel();
        dataModel.setFno(fno);
        dataModel.createFilledFnoData();
        dataModel.setEditable(EditorMode.COMPLEMENT);

        declaration.setFnoModel(dataModel);
        declaration.setCurrentForm(dataModel.getOpenedForm());
        // The tree is given the declaration before its own init calls, and is attached back to the
        // declaration afterwards, linking the two both ways.
        SimpleFnoTree fnoTree = new SimpleFnoTree332();
        fnoTree.setDeclaration(declaration);
        fnoTree.initStaticComponents();
        fnoTree.initDynamicComponents();
        declaration.setFnoTree(fnoTree);

        // One listener object is registered on four declaration listener lists, so element,
        // action, key and form-key input all reach the same dataModel.
        InputSubmitListener inputListener = new InputSubmitListener(dataModel, declaration.getInformationPage());
        declaration.getPgElementListenerList().add(inputListener);
        declaration.getActionListenerList().add(inputListener);
        declaration.getKeyListenerList().add(inputListener);
        declaration.getFormKeyListenerList().add(inputListener);

        // Model changes reach the declaration through this adapter, the opposite direction to the
        // input listener registered above.
        ModelToDeclarationAdapter adapter = new ModelToDeclarationAdapter(declaration, dataModel);
        dataModel.addChangeListener(adapter);

        // The same listener instance is also added to the tree below, so a form chosen in either
        // place is handled by one listener bound to dataModel.
        FormChooseListener formShooseListener = new FormChooseListener(dataModel);
        declaration.setFormChooseListener(formShooseListener);

        // The calculator is built from this same model's FnoData and the fno, so it works on the
        // data that createFilledFnoData produced above.
        declaration.setCalc(new ScriptWorkDelegateImpl(dataModel.getFnoData(), fno));
        declaration.setFormChooseListener(formShooseListener);

        fnoTree.addTreeSelectionListener(formShooseListener);
    }

    /**
     * Only the FNO overload is supported here, and each of the remaining entry points throws
     * RuntimeException.
     */
    public void openEmptyDeclaration(String declfolder, TaxPeriod taxPeriod) {
        throw new RuntimeException("Not implemented because of no need.");
    }

    public void openEmptyDeclaration(Long declId, TaxPeriod taxPeriod) {
        throw new RuntimeException("Not implemented because of no need.");
    }

    public FNO openEmptyDeclaration(Long declId) {
        throw new RuntimeException("Not implemented because of no need.");
    }

    public FNO openEmptyDeclaration(String declfolder) {
        throw new RuntimeException("Not implemented because of no need.");
    }

    public void openFilledDeclaration(String code, Integer version, Long docId, EditorMode editable) throws BusinessException {
        throw new RuntimeException("Not implemented because of no need.");
    }

    public void openNewDecTable() {
        throw new RuntimeException("Not implemented because of no need.");
    }

    @Override
    public CDeclaration getDeclaration() {
        return declaration;
    }

    /**
     * Keeps this declaration window from being disabled.
     */
    protected boolean isPreventFromDisabling() {
        return true;
    }

    private static final class FnoDataSearchDialog {

        private JDialog searchDialog;

        public void performSearch(AbstractMainWindow declWindow) {
            // The dialog is built only on the first call, and later calls go straight to showing
            // the cached dialog.
            if (searchDialog == null) {
                searchDialog = new JDialog(AbstractSonoClient.getApplicationFrame(), true);
                searchDialog.setTitle(GuiBundleHolder.getMessage(DesktopKeyHolder.NPDECLARATION_SEARCHDIALOG_SETTITLE));
                // SearchDialog takes an NPDeclaration, so any other declaration type is rejected
                // with ClassCastException.
                if (!(declWindow.getDeclaration() instanceof NPDeclaration)) {
                    throw new ClassCastException("Only direct descendants of NPDeclaration are supported");
                }
                SearchDialog sd = new SearchDialog((NPDeclaration) declWindow.getDeclaration(), searchDialog);
                sd.initStaticComponents();
                searchDialog.addWindowListener(new WindowAdapter() {

                    @Override
                    public void windowClosing(WindowEvent e) {
                        // Hiding instead of disposing keeps the dialog and its panel ready for the
                        // next performSearch call.
                        searchDialog.setVisible(false);
                    }
                });
                searchDialog.getContentPane().add(sd.getPanel());
                searchDialog.pack();
                searchDialog.setResizable(false);
            }
            GuiUtils.centerAndShow(searchDialog);
        }
    }
}
