/*
 * Table model for the recall register. A search clears the model, queries a TsRecallDelegate with
 * the parameters, logs the filter values and turns each result DTO into a fifteen-value row.
 * Column 0 of each row is the Long id, and dates and status or type labels become display strings.
 * An id-to-DTO map is filled alongside the rows, so the panel can turn a selected row back into
 * its DTO. clear resets the rows, rowCount and the map together, and addRow keeps rowCount in step
 * with the data list.
 */
package com.epam.sono.desktop2.modules.ts2.recall.journal;

import com.epam.sono.app.delegate.ts.TsRecallDelegate;
import com.epam.sono.app.delegate.ts.TsRecallDelegateImpl;
import com.epam.sono.business.entity.guides.SPOZ;
import com.epam.sono.business.entity.inis.recall.RecallStatusEnum;
import com.epam.sono.business.entity.inis.recall.RecallTypeEnum;
import com.epam.sono.business.entity.inis.recall.TSRecallSearchParameters;
import com.epam.sono.business.entity.inis.recall.dto.TSRecallSearchResultDto;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.RecallDenyReasonEnum;
import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.models.Selectable;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.table.ZAbstractTableModel;
import com.epam.sono.desktop2.modules.ts.common.LogHelper;
import com.epam.sono.desktop2.modules.ts.common.TSConstantsHelper;
import com.epam.sono.desktop2.shell.ShellStatusBar;
import com.epam.sono.resources.holders.TSKeyHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecallTSRegisterTableModel extends ZAbstractTableModel<String> implements Selectable {

	private static final long serialVersionUID = 999384778196633928L;
	/**
	 * Filled together with the rows and emptied in clear; if two results share an id, the later
	 * one replaces the earlier, and both rows then return that later DTO.
	 */
	private Map<Long, TSRecallSearchResultDto> tsRecallDtoById;

	// column numbers
	private static final int ID_COLUMN = 0;
	
	public RecallTSRegisterTableModel() {
		super();
		tsRecallDtoById = new HashMap<Long, TSRecallSearchResultDto>();
		// The keys follow the same order as the values createRow returns, and both have fifteen
		// entries, so adding or moving a column means changing both lists.
		setColumnNames(TSKeyHolder.RECALL_REGISTER_TABLE_MODEL
				, TSKeyHolder.CREATE_DATE						//создание
				, TSKeyHolder.RECALL_PLACE_DATE					//поступления
				, TSKeyHolder.STATUS							//статус
				, TSKeyHolder.RNN								//рнн					
				, TSKeyHolder.BIN_IIN							//ин/бин
				, TSKeyHolder.RECALL_DECLARATION_BUYER_NUM		//номер
				, TSKeyHolder.RECALL_DECLARATION_BUYER_DATE		//дата
				, TSKeyHolder.REGISTRATION_NUMBER				//рег. номер
				, TSKeyHolder.RECALL_TYPE						//тип отзыва
				, TSKeyHolder.TAX_CODE							//код НИ
				, TSKeyHolder.NP_DIRECTOR_NAME					//руководитель НП
				, TSKeyHolder.TAX_INSPECTOR_THAT_ENTERED		//внесший налоговый инспектор
				, TSKeyHolder.ADMISSION_DATE					//дата внесения отзыва
				, TSKeyHolder.REASON							//причина отзыва ТС
		);
		rowCount = 0;		 
	}
	
	public void updateModelBySearchParameters(TSRecallSearchParameters searchParameters) {
		// Clearing first keeps rows and map entries from an earlier search from mixing with the
		// new results.
		clear();
		TsRecallDelegate delegate = new TsRecallDelegateImpl();
		List<TSRecallSearchResultDto> tsRecallSearchResults = delegate.findTSRecalls(searchParameters);
		// Logging comes after the query; if findTSRecalls throws, nothing is logged and the model
		// stays empty because it was already cleared.
		createLog(searchParameters);
		for (TSRecallSearchResultDto tsRecallSearchResult : tsRecallSearchResults) {
			Object[] row = createRow(tsRecallSearchResult);
			addRow(row);
			tsRecallDtoById.put(tsRecallSearchResult.getId(), tsRecallSearchResult);
		}
		// The status bar count is the size of the result list, which equals the number of rows
		// added.
		ShellStatusBar.getInstance().showFindedRecords(tsRecallSearchResults.size());
		fireTableDataChanged();
	}

	private void createLog(TSRecallSearchParameters searchParameters) {
		StringBuilder sb = new StringBuilder();
		LogHelper.addFilterValue(sb, "Входящий номер Заявления: ", searchParameters.getId());
		LogHelper.addFilterValue(sb, "РНН: ", searchParameters.getPayerRnn());
		LogHelper.addFilterValue(sb, "ИИН/БИН: ",searchParameters.getBinInn());
		LogHelper.addFilterValue(sb, "НП: ", searchParameters.getPayerName());
		LogHelper.addFilterValue(sb, "Рег.номер: ", searchParameters.getRegNumber());
		LogHelper.addFilterValue(sb, "Нал.инспектор: ", searchParameters.getTaxInspector());		
		// Only the first tax organisation code is logged, and an empty list adds no entry for it.
		if (! searchParameters.getTaxOrgCode().isEmpty()) {
			LogHelper.addFilterValue(sb, "КОГД: ", searchParameters.getTaxOrgCode().get(0));
		}		
		String spozReason = null;
		// A null SPOZ id is logged as "все"; otherwise the SPOZ found by id is logged through its
		// toString.
		if (searchParameters.getSpozId() == null) {
			spozReason = "все";
		} else {
			spozReason = TSConstantsHelper.getInstance().getSPOZById(searchParameters.getSpozId()).toString();
		}
		LogHelper.addFilterValue(sb, "Причина отзыва: ", spozReason);
		List<String> denyReasons = new ArrayList<>();
		// An empty deny-reason list is logged as "все"; otherwise each stored name is turned back
		// into its enum constant, and a name matching no constant makes valueOf throw
		// IllegalArgumentException.
		if (searchParameters.getDenyReason().isEmpty()) {
			denyReasons.add("все");
		} else {
			for (String recallDenyReasonEnumName : searchParameters.getDenyReason()) {
				denyReasons.add(String.valueOf(RecallDenyReasonEnum.valueOf(recallDenyReasonEnumName)));
			}
		}
		LogHelper.addFilterValue(sb, "Причина отказа в отзыве: ", denyReasons);
		List<String> statuses = new ArrayList<>();
		// Each selected status adds a fixed label, and statuses absent from the set add nothing,
		// so an empty set logs an empty list; recall types below follow the same rule.
		if (searchParameters.getStatuses().contains(RecallStatusEnum.NOT_PROCESSED)) {
			statuses.add("отказано в отзыве");
		}
		if (searchParameters.getStatuses().contains(RecallStatusEnum.PROCESSEDING)) {
			statuses.add("обрабатывается");
		}
		if (searchParameters.getStatuses().contains(RecallStatusEnum.PROCESSED)) {
			statuses.add("форма отозвана");
		}
		LogHelper.addFilterValue(sb, "Статус: ", statuses);
		List<String> recallTypes = new ArrayList<>();
		if (searchParameters.getRecallType().contains(RecallTypeEnum.CHANGED)) {
			recallTypes.add("замена");
		}
		if (searchParameters.getRecallType().contains(RecallTypeEnum.DELETED)) {
			recallTypes.add("удаление");
		}
		LogHelper.addFilterValue(sb, "Метод отзыва: ", recallTypes);
		LogHelper.addFilterValue(sb, "Период регистрации заявления с: ", searchParameters.getPeriodStartDate());
		LogHelper.addFilterValue(sb, "Период регистрации заявления по: ", searchParameters.getPeriodEndDate());
		LogHelper.saveTSAction(10L, sb);
	}
	
	private Object[] createRow(TSRecallSearchResultDto tsRecallSearchResult) {
		String createDateValue = DateUtil.formatDate(tsRecallSearchResult.getCreateDate(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
		String recallPlaceDateValue = DateUtil.formatDate(tsRecallSearchResult.getRecallPlaceDate(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
		
		String status = null;
		RecallStatusEnum recallStatus = tsRecallSearchResult.getRecallStatus();
		// Only PROCESSED and NOT_PROCESSED get their own labels; any other status, such as
		// PROCESSEDING, falls through to the processing label.
		if (recallStatus.compareTo(RecallStatusEnum.PROCESSED) == 0) {
			status = GuiBundleHolder.getMessage(TSKeyHolder.RECALL_REGISTER_DIALOG_PAGE_RECALL_STATUS_PROCESSED);
		} else if (recallStatus.compareTo(RecallStatusEnum.NOT_PROCESSED) == 0) {
			status = GuiBundleHolder.getMessage(TSKeyHolder.RECALL_REGISTER_DIALOG_PAGE_RECALL_STATUS_NOT_PROCESSED);
		} else {
			status = GuiBundleHolder.getMessage(TSKeyHolder.RECALL_REGISTER_DIALOG_PAGE_RECALL_STATUS_PROCESSEDING);
		}
		
		String declarationBuyerDate = DateUtil.formatDate(tsRecallSearchResult.getDeclarationBuyerDate(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS);
		
		String recallTypeDeleted = GuiBundleHolder.getMessage(TSKeyHolder.RECALL_REGISTER_DIALOG_PAGE_RECALL_TYPE_DELETED);
		String recallTypeChanged = GuiBundleHolder.getMessage(TSKeyHolder.RECALL_REGISTER_DIALOG_PAGE_RECALL_TYPE_CHANGED);
		// Only DELETED gets the deleted label; every other type value is shown as changed.
		String recallTypeValue = tsRecallSearchResult.getRecallType() == RecallTypeEnum.DELETED ? recallTypeDeleted : recallTypeChanged; 
		
		TSConstantsHelper helper = TSConstantsHelper.getInstance();
		// The reason column shows the localized name of the SPOZ looked up by the result's SPOZ
		// id.
		SPOZ spoz = helper.getSPOZById(tsRecallSearchResult.getSpozId());
		String spozReasonText = helper.getLocalizedReasonName(spoz);

		// The id goes in unformatted as column 0, and the submit date is passed as it comes, so
		// RecallTSRegisterRender formats it if it is a Date.
		return new Object[] {tsRecallSearchResult.getId(),
			createDateValue,							//создание
			recallPlaceDateValue,						//поступления
			status,										//статус
			tsRecallSearchResult.getPayerRnn(),			//рнн					
			tsRecallSearchResult.getBinIin(),			//ин/бин
			tsRecallSearchResult.getDeclarationBuyerNum(), //номер
			declarationBuyerDate,						//дата
			tsRecallSearchResult.getDocRegisterNumber(),  //рег. номер
			recallTypeValue,							//тип отзыва									
			tsRecallSearchResult.getTaxDepartamentCode(),   //код НИ
			tsRecallSearchResult.getPayerDirectorName(),		//руководитель НП
			tsRecallSearchResult.getTaxInspector(),				//внесший налоговый инспектор
			tsRecallSearchResult.getSubmitDate(),				//дата внесения отзыва
			spozReasonText										//причина отзыва ТС
		};
	}

	/**
	 * No table event is fired here; updateModelBySearchParameters fires a single data-changed
	 * event after adding all rows.
	 */
	public void addRow(Object[] vals) {
		data.add(vals);
		rowCount++;
	}

	@Override
	public void clear() {
		// The three resets go together, so the row count, the row list and the id map never
		// describe different searches.
		data.clear();
		rowCount = 0;
		tsRecallDtoById.clear();
	}

	/**
	 * Maps the row to its id through column 0, then to the DTO; the result is null if that id is
	 * not in the map.
	 */
	public TSRecallSearchResultDto getTSRecallDto(int row) {
		return tsRecallDtoById.get(getTSRecallDtoID(row));
	}
	
	public Long getTSRecallDtoID(int row) {
		// The cast relies on createRow putting the Long id first in every row.
		return (Long) getValueAt(row, ID_COLUMN);
	}
}
