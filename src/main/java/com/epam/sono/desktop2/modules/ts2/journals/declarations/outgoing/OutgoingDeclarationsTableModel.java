/*
 * Supplies the outgoing-declarations journal table with its column set, its settings key, its
 * search and its per-row helpers. findData casts the incoming filter and fetches one page of
 * declarations through the TS facade. It then logs a description of the filter and wraps the
 * paging data and rows into a FindDataResult. The property resolver and colour manager are created
 * once per model and returned on every request, so all rows share the same instances.
 */
package com.epam.sono.desktop2.modules.ts2.journals.declarations.outgoing;

import com.epam.sono.app.delegate.ts.SotoDelegate;
import com.epam.sono.business.server.impl.ts2.restclient.dto.DeclarationData;
import com.epam.sono.business.server.impl.ts2.restclient.dto.OutgoingDeclarationFilter;
import com.epam.sono.business.server.impl.ts2.restclient.dto.OutgoingDeclarationList;
import com.epam.sono.business.server.impl.ts2.restclient.dto.SearchFilter;
import com.epam.sono.desktop2.modules.ts.common.LogHelper;
import com.epam.sono.desktop2.modules.ts.common.entity.property.EntityPropertyValueResolver;
import com.epam.sono.desktop2.modules.ts.common.journal.ColumnEnum;
import com.epam.sono.desktop2.modules.ts.common.journal.color.ColorManager;
import com.epam.sono.desktop2.modules.ts2.common.journal.CommonTableModel;
import com.epam.sono.desktop2.modules.ts2.guicommon.GuiDeclarationStatusEnum;
import com.epam.sono.desktop2.modules.ts2.journals.declarations.outgoing.color.OutgoingDeclarationsColorManager;
import com.epam.sono.facade.api.TSFacade;

public class OutgoingDeclarationsTableModel extends CommonTableModel<DeclarationData> {
	
	private static final long serialVersionUID = -9032342624860600152L;
    
	/**
	 * Created with the model and reused for every cell value lookup rather than built per call.
	 */
	private OutgoingDeclarationsPropertiesResolver propertiesResolver = new OutgoingDeclarationsPropertiesResolver();
    private OutgoingDeclarationsColorManager colorManager = new OutgoingDeclarationsColorManager();

	public OutgoingDeclarationsTableModel() {
	}

	@Override
	public Class<? extends ColumnEnum> getColumnEnumClass() {
        return OutgoingDeclarationsTableColumns.class;
	}
	
	@Override
	public String getSettingsKey() {
		// Fixed constant, so every instance of this model reports the same settings key.
		return "outdecl_tm";
	}

	@Override
	public FindDataResult findData(SearchFilter filter) {
		// Callers must pass an OutgoingDeclarationFilter; any other SearchFilter subtype fails
		// here with a ClassCastException.
		OutgoingDeclarationFilter outDeclFilter = (OutgoingDeclarationFilter) filter;
		
		TSFacade tsFacade = SotoDelegate.getTSFacade();
		OutgoingDeclarationList outDeclList = tsFacade.findOutgoingDeclarations(outDeclFilter);
		
	    // Logging runs only after the facade call returns, so a search that throws leaves no log
	    // entry.
	    createFindTypeLog(outDeclFilter);
		
		// Pairs the page metadata with the rows read from the list's public field.
		return new FindDataResult(outDeclList.getPagingData(), outDeclList.list);
	}

    /**
     * Builds one log text by appending each labelled filter value through LogHelper.addFilterValue
     * in a fixed order, then saves it as a single TS action.
     */
    private void createFindTypeLog(OutgoingDeclarationFilter filter) {
        StringBuilder sb = new StringBuilder();

        LogHelper.addFilterValue(sb, "КОГД: ", filter.getCno());
        LogHelper.addFilterValue(sb, "РНН/ИИН/БИН: ", filter.getIdBuyer());
        LogHelper.addFilterValue(sb, "Наименование НП: ", filter.getNameBuyer());
        LogHelper.addFilterValue(sb, "Рег.номер: ", filter.getFnoRegNumber());
        // The status is logged by its GUI title rather than its raw value, and the title lookup is
        // skipped when no status is set.
        if (filter.getStatus() != null) {
            LogHelper.addFilterValue(sb, "Статус: ", GuiDeclarationStatusEnum.getTitle(filter.getStatus()));
        }
        LogHelper.addFilterValue(sb, "Номер заявления НП: ", filter.getBuyerNum());
        LogHelper.addFilterValue(sb, "Итоговая сумма НДС с: ", filter.getNdsSumTotalMin());
        LogHelper.addFilterValue(sb, "Итоговая сумма НДС по: ", filter.getNdsSumTotalMax());
        LogHelper.addFilterValue(sb, "Итоговая сумма акцизов с: ", filter.getExciseSumTotalMin());
        LogHelper.addFilterValue(sb, "Итоговая сумма акцизов по: ", filter.getExciseSumTotalMax());
        LogHelper.addFilterValue(sb, "Дата заявления НП с: ", filter.getSubmitStartDate());
        LogHelper.addFilterValue(sb, "Дата заявления НП по: ", filter.getSubmitEndDate());
        LogHelper.addFilterValue(sb, "Дата регистрации в ИС СОНО с: ", filter.getSubmitStartDate());
        LogHelper.addFilterValue(sb, "Дата регистрации в ИС СОНО по: ", filter.getSubmitEndDate());
        LogHelper.addFilterValue(sb, "Дата представления на бумажном носителе c: ", filter.getMarkStartDate());
        LogHelper.addFilterValue(sb, "Дата представления на бумажном носителе по: ", filter.getMarkEndDate());

        // The same action code is used for every search on this journal.
        LogHelper.saveTSAction(Long.valueOf(4L), sb);
    }

	@Override
    public EntityPropertyValueResolver<DeclarationData> getPropertyValueResolver() {
	    return propertiesResolver;
	}

	@Override
	protected ColorManager<DeclarationData> getColorManager() {
		return colorManager;
	}

}
