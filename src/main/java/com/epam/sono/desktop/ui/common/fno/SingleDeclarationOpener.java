/*
 * Builds a fully wired single-table declaration from an FNO description. It creates the
 * declaration, attaches a description model and a filled data model, and builds the form tree. It
 * then registers one input listener in several listener lists, links model changes back to the
 * declaration, and runs dynamic initialization last. Call showRecalculateButton before openByFno,
 * because the flag is read only when a declaration is created.
 */
package com.epam.sono.desktop.ui.common.fno;

import com.epam.sono.app.delegate.ScriptWorkDelegateImpl;
import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.desktop.ui.common.fno.event.FormChooseListener;
import com.epam.sono.desktop.ui.common.fno.event.InputSubmitListener;
import com.epam.sono.desktop.ui.common.fno.event.ModelToDeclarationAdapter;
import com.epam.sono.desktop.ui.common.fno.tree.SimpleFnoTree;
import com.epam.sono.desktop.ui.repdesigner.properties.edit.FieldChooseListener;

/**
 * Класс, осуществляющий подготовку к открытию однотабличных ФНО
 * и их непосредственное открытие
 */

public class SingleDeclarationOpener extends DeclarationOpener {


	private boolean showRecalculate = false;


	/**
	 * Метод открытия декларации по выбранному описанию (стандартному)
	 * @param fno описание
	 * @return Декларация
	 */
	@Override
	public CDeclaration openByFno(FNO fno) {
		createNewDeclaration(DeclarationType.CDECLARATION_SINGLE);
		((SingleDeclaration)declaration).showRecalculateButton(showRecalculate);
		declaration.setModel(new FnoDomModelImpl(fno));
		declaration.initStaticComponents();
		FnoModel dataModel = new FnoModel();
		dataModel.setFno(fno);
		// Data is filled before setFnoModel and getOpenedForm, so the declaration receives a model
		// that already has an opened form.
		dataModel.createFilledFnoData();
		declaration.setFnoModel(dataModel);
		declaration.setCurrentForm(dataModel.getOpenedForm());



		SimpleFnoTree fnoTree = new SimpleFnoTree();
		fnoTree.setDeclaration(declaration);
		fnoTree.initStaticComponents();
		fnoTree.initDynamicComponents();
		declaration.setFnoTree(fnoTree);


		// The same listener object goes into four lists; the casts are needed because the variable
		// is typed as FieldChooseListener.
		FieldChooseListener inputListener = new InputSubmitListener(
				dataModel,declaration.getInformationPage());
		declaration.getPgElementListenerList().add(inputListener);
		declaration.getActionListenerList().add((InputSubmitListener)inputListener);
		declaration.getKeyListenerList().add((InputSubmitListener)inputListener);
		declaration.getFormKeyListenerList().add((InputSubmitListener)inputListener);


		ModelToDeclarationAdapter adapter = new ModelToDeclarationAdapter(declaration, dataModel);
		dataModel.addChangeListener(adapter);

		FormChooseListener formShooseListener = new FormChooseListener(dataModel);
		declaration.setFormChooseListener(formShooseListener);

		declaration.setCalc(new ScriptWorkDelegateImpl(
                dataModel.getFnoData(), fno));
		declaration.initDynamicComponents();

		return declaration;

	}
	
	public void showRecalculateButton(boolean show) {
		showRecalculate = show;
	}
	
}
