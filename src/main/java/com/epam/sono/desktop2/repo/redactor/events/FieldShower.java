/*
 * Outlines a form field in colour when a search locates it and restores its normal outline when
 * the search finishes. findField acts only while the event's model is in finding state: it
 * switches the tree to the field's form, selects the tab at the field's sheet position, and takes
 * the page at that same index to set a border on the component named by FnoHelper.getFieldName.
 * completeFindingState repeats the position and name lookup to apply the valid border colour.
 */
package com.epam.sono.desktop2.repo.redactor.events;

import com.epam.sono.app.helper.fno.FnoHelper;
import com.epam.sono.app.model.fno.FieldFindingListener;
import com.epam.sono.app.model.fno.FieldSelectionEvent;
import com.epam.sono.business.entity.fnodom.Form;
import com.epam.sono.business.entity.fnodom.fields.Field;
import com.epam.sono.business.entity.fnodom.layout.Sheet;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.ui.common.constants.DefaultColors;
import com.epam.sono.desktop.ui.common.fno.CDeclaration;
import com.epam.sono.desktop.ui.common.fno.page.CFnoPage;
import com.epam.sono.desktop.ui.common.fno.tree.StructuralFnoTree;

import java.util.List;

import javax.swing.BorderFactory;

/**
 * Слушатель событий типа {@link FieldSelectionEvent},
 * см. {@link FieldFindingListener} <br>
 * <br>
 * Назначение:<br>
 * 1. при запросе поиска поля показать вкладку
 * листа, выделив найденное поле рамкой <br>
 * 2. при завершении поиска вернуть полю обычную рамку
 *
 */
public class FieldShower implements FieldFindingListener {

	private static final Logger LOG = Logger.getLogger(FieldShower.class);
	
	/**
	 * Supplies the opened form whose tab pane and page list are both indexed by sheet position.
	 */
	private CDeclaration cDeclaration;
	private StructuralFnoTree fnoTree;
	
	public FieldShower(CDeclaration cDeclaration, StructuralFnoTree fnoTree) {
		this.cDeclaration = cDeclaration;
		this.fnoTree = fnoTree;
	}

	@Override
	public void findField(FieldSelectionEvent event, Field selectedField) {
		
		// Outside finding state the event is ignored and nothing is switched or outlined.
		if(event.getModel().isFindingState()) {
			Sheet sheet = selectedField.getSheet();
			Form form = sheet.getSheetGroup().getParentForm();
			
			//переключаем текущую форму через дерево
			fnoTree.fireStateChanged(form);
			
			// The same position serves as the tab index and the page-list index, e.g. a sheet at
			// position 2 selects the third tab and takes listFnoPages.get(2).
			final int sheetPos = sheet.getSheetPosition();
			cDeclaration.getOpenedForm().getTabbedPane().setSelectedIndex(sheetPos);
			
			String fieldName = FnoHelper.getFieldName(selectedField);
			List<CFnoPage> listFnoPages = cDeclaration.getOpenedForm().getFnoPages();
			CFnoPage currentFNOPage = listFnoPages.get(sheetPos);
			
			//выделяем найденное поле рамкой
			currentFNOPage.getComponentByName(fieldName).
				setBorder(BorderFactory.createLineBorder(DefaultColors.FIND_COMPONENT_BORDER_COLOR));
			
		}
	}

	/**
	 * Returns the border of the selected field to the valid state.
	 */
	@Override
	public void completeFindingState(FieldSelectionEvent event, Field selectedField) {
		
		// A missing field is logged and skipped rather than thrown, so the search can still
		// complete.
		if(selectedField == null) {
			LOG.error("selected field can't be NULL in completeFindingState event!");
			return;
		}

		// No finding-state check is made here, so the valid border is set whenever completion is
		// reported.
		int sheetPos = selectedField.getSheet().getSheetPosition();
		CFnoPage currentFNOPage = cDeclaration.getOpenedForm().getFnoPages().get(sheetPos);
		currentFNOPage.getComponentByName(FnoHelper.getFieldName(selectedField)).
			setBorder(BorderFactory.createLineBorder(DefaultColors.VALID_BORDER_COLOR));
		
	}

}
