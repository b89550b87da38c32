/*
 * Builds a preview declaration for an FNO, with a filled data model, a simple form tree, input and
 * change listeners, form switching and a script calculation delegate. All of these are wired up
 * before the declaration's dynamic components are created. One data model is shared by the
 * listeners, the adapter and the calculation delegate, so edits made in the preview update a
 * single set of data.
 */
package com.epam.sono.desktop.ui.repdesigner;

import com.epam.sono.app.delegate.ScriptWorkDelegateImpl;
import com.epam.sono.app.helper.fno.FnoHelper;
import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.desktop.ui.common.fno.CDeclaration;
import com.epam.sono.desktop.ui.common.fno.DeclarationOpener;
import com.epam.sono.desktop.ui.common.fno.DeclarationType;
import com.epam.sono.desktop.ui.common.fno.FnoDomModelImpl;
import com.epam.sono.desktop.ui.common.fno.event.ChangesListener;
import com.epam.sono.desktop.ui.common.fno.event.FormChooseListener;
import com.epam.sono.desktop.ui.common.fno.event.InputSubmitListener;
import com.epam.sono.desktop.ui.common.fno.event.ModelToDeclarationAdapter;
import com.epam.sono.desktop.ui.common.fno.tree.SimpleFnoTree;

/**
 * Служит для открытия и инициализации формы в режиме предпросмотра
 */
public class PreviewDeclarationOpener extends DeclarationOpener {

    public CDeclaration openByFno(FNO fno) {
        // Stores the new declaration in the inherited field that the rest of the method uses.
        createNewDeclaration(DeclarationType.CDECLARATION_PREVIEW);
        declaration.initStaticComponents();
        declaration.setModel(new FnoDomModelImpl(fno));
        FnoModel fnoModel = new FnoModel();
        fnoModel.setFno(fno);
        fnoModel.createFilledFnoData();
        FnoHelper.shouldProcessAsLargeFNO(fnoModel);
        declaration.setFnoModel(fnoModel);
        declaration.setCurrentForm(fnoModel.getOpenedForm());

        SimpleFnoTree fnoTree = new SimpleFnoTree();
        fnoTree.setDeclaration(declaration);
        fnoTree.initStaticComponents();
        fnoTree.initDynamicComponents();
        declaration.setFnoTree(fnoTree);

        // The input listener and the changes listener each join the same four lists (element,
        // action, key and form key), with the input listener added first in each.
        InputSubmitListener inputListener = new InputSubmitListener(fnoModel, declaration.getInformationPage());
        declaration.getPgElementListenerList().add(inputListener);
        declaration.getActionListenerList().add(inputListener);
        declaration.getKeyListenerList().add(inputListener);
        declaration.getFormKeyListenerList().add(inputListener);

        ChangesListener changes = new ChangesListener(fnoModel, declaration, null);
        declaration.getPgElementListenerList().add(changes);
        declaration.getActionListenerList().add(changes);
        declaration.getKeyListenerList().add(changes);
        declaration.getFormKeyListenerList().add(changes);

        // The tree is told when forms are added to the model, and tree selections reach the form
        // choose listener set on the declaration.
        fnoModel.getFormAddListenerList().add(fnoTree);
        ModelToDeclarationAdapter adapter = new ModelToDeclarationAdapter(declaration, fnoModel);
        fnoModel.addChangeListener(adapter);
        FormChooseListener formChooseListener = new FormChooseListener(fnoModel);
        declaration.setFormChooseListener(formChooseListener);

        declaration.setCalc(new ScriptWorkDelegateImpl(fnoModel.getFnoData(), fno));
        fnoTree.addTreeSelectionListener(formChooseListener);

        // Runs last, so the declaration is built with its model, tree, listeners and calculation
        // delegate already set.
        declaration.initDynamicComponents();
        return declaration;
    }


}
