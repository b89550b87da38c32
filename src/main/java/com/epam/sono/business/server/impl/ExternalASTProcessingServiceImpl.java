/*
 * Fills a charge script's path holder with data values or data types before the script is
 * evaluated. fillByData first looks up the document values of plain field paths through
 * HelpService and stores them in the holder. It then runs each formula path by its formula name
 * and stores the results in a separate map keyed by the path; a ParseException from date parsing
 * is rethrown as WrongChargeScriptException. fillByDataTypes resolves field data types by document
 * version instead. The formula loop shares one dd.MM.yyyy date format and a document property map
 * loaded at most once per call.
 */
package com.epam.sono.business.server.impl;

import com.epam.sono.business.common.repository.parser.scripting.commontype.DataContext;
import com.epam.sono.business.common.repository.parser.scripting.commontype.DataContextProvider;
import com.epam.sono.business.common.repository.parser.scripting.commontype.fieldpathes.ComplexFormulaPath;
import com.epam.sono.business.common.repository.parser.scripting.commontype.fieldpathes.FieldNamePath;
import com.epam.sono.business.common.repository.parser.scripting.commontype.fieldpathes.FormulaPath;
import com.epam.sono.business.common.repository.parser.scripting.commontype.fieldpathes.PathStructureData;
import com.epam.sono.business.common.repository.parser.scripting.commontype.fieldpathes.PathStructureTypes;
import com.epam.sono.business.entity.avgprice.AvgPriceByKbkAndMineralCodeDto;
import com.epam.sono.business.entity.avgprice.RowNameDataDto;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.DocumentProperty;
import com.epam.sono.business.entity.fnodata.charge.DocumentLightCharge;
import com.epam.sono.business.entity.fnodata.charge.dto.building.FieldASTDto;
import com.epam.sono.business.entity.fnodata.dto.FieldDataDto;
import com.epam.sono.business.entity.fnodata.dto.FieldSheetDataDto;
import com.epam.sono.business.entity.fnodata.mineral.MineralPrice;
import com.epam.sono.business.entity.fnodom.dates.SubmissionDate;
import com.epam.sono.business.entity.fnodom.fields.FieldType;
import com.epam.sono.business.entity.fnodom.scripts.ExpressionDataType;
import com.epam.sono.business.entity.guides.MSU;
import com.epam.sono.business.entity.reference.TabDocPeriod;
import com.epam.sono.business.server.api.DocumentService;
import com.epam.sono.business.server.api.ExternalASTProcessingService;
import com.epam.sono.business.server.api.FnoDOMService;
import com.epam.sono.business.server.api.FnoDataService;
import com.epam.sono.business.server.api.GuidesService;
import com.epam.sono.business.server.api.HelpService;
import com.epam.sono.business.server.api.MineralPriceService;
import com.epam.sono.business.server.api.TabService;
import com.epam.sono.business.server.api.TaxPayerRegistryService;
import com.epam.sono.business.server.impl.chargescript.prebuild.PreBuilder;
import com.epam.sono.business.server.util.AvgPriceCalcHelper;
import com.epam.sono.business.server.util.Fno531DocumentData;
import com.epam.sono.business.util.DateInterval;
import com.epam.sono.business.util.exception.business.MissedDataInDeclarationException;
import com.epam.sono.business.util.exception.business.WrongChargeScriptException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.business.util.DateUtil;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Manager implementation for scripts.
 */

public class ExternalASTProcessingServiceImpl extends AbstractService implements ExternalASTProcessingService {

	private static final Logger LOG = Logger.getLogger(ExternalASTProcessingServiceImpl.class);

	/**
	 *{@inheritDoc}
	 */	
	@Override
	public void fillByData(PathStructureData holder, DocumentLightCharge doc, Long currentFormDataId, Long currentFormId, DataContextProvider provider)
			throws WrongChargeScriptException, MissedDataInDeclarationException {
		// Field values are filled before formulas are run, and each step writes its own map on the
		// same holder.
		fillFieldPathesByData(holder, doc, currentFormDataId, currentFormId);
		try {
			fillFormulaPathesByData(holder, doc, currentFormDataId, currentFormId, provider);
		} catch (ParseException e) {
			// The ParseException comes from parsing period dates in makeIntervalFromDocument.
			// MissedDataInDeclarationException and WrongChargeScriptException pass through
			// unchanged.
			throw new WrongChargeScriptException(" Bad data format in some script. "+e.getMessage());
		}
	}

	/**
	 *{@inheritDoc}
	 */	
	@Override
	public void fillByData(PathStructureData holder, DocumentLightCharge doc, DataContextProvider provider) throws
			WrongChargeScriptException, MissedDataInDeclarationException {
		// Whole-document variant: the private overload below runs the formulas with null form data
		// id and form id, so no form-scoped queries are made.
		fillFieldPathesByData(holder, doc);
		try {
			fillFormulaPathesByData(holder, doc, provider);
		} catch (ParseException e) {
			throw new WrongChargeScriptException(" Bad data format in some script. "+e.getMessage());
		}
	}

	/**
	 *{@inheritDoc}
	 */	
	@Override
	public void fillByDataTypes(PathStructureTypes holder, Long docVersionId) {
		LOG.debug("filling by data types .... ");
		// currentFormId is written only to the debug log in the overload below, so passing null
		// changes nothing in the lookup.
		fillByDataTypes(holder, docVersionId, null);
	}

	/**
	 *{@inheritDoc}
	 */	
	@Override
	public void fillByDataTypes(PathStructureTypes holder, Long docVersionId, Long currentFormId) {
		LOG.debug("filling form by data types ; currentFormId = "+currentFormId);
		// Types are resolved by document version alone; currentFormId is not passed on.
		fillFieldPathesByTypes(holder, docVersionId, currentFormId);
	}

	// =============================== private methods ===============================

	private void fillFormulaPathesByData(PathStructureData holder, DocumentLightCharge doc,
				Long currentFormDataId, Long currentFormId, DataContextProvider provider)
			throws ParseException, MissedDataInDeclarationException, WrongChargeScriptException {

		LOG.debugMethodStarts("fillFormulaPathesByData (big)");

		Set<FormulaPath> formulas = holder.getFormulas();
		Map<FormulaPath, Object> result = new HashMap<>();
		// The map is handed to the holder before the loop and is filled entry by entry afterwards.
		holder.setFormulaDataMap(result);

		HelpService helpService = getService(HelpService.class);
		// Shared by the period parsing and by every formula that outputs a date, so dates are
		// produced as day.month.year, e.g. 05.03.2021.
		SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");

		@SuppressWarnings("unused")
		List list = null;
		String[] args = null;
		// Loaded lazily by the first get_weighted_avg_transfer_cost formula and reused by any
		// later one in the same call.
		Map<String, DocumentProperty> docProperties = null;

		for (FormulaPath formula : formulas) {
			String formulaName = formula.getFormulaName();
			
			Object value = null;
			// Both formulas need the FNO version valid for the document's period; the first
			// argument is the FNO code.
			if (formulaName.equals("get_field") || formulaName.equals("is_fno")) {
				args = formula.getArguments();
				DateInterval period = makeIntervalFromDocument(doc, format);

				String code = args[0];
				FnoDOMService fds = getService(FnoDOMService.class);
				Integer versionForTaxPeriod = fds.findVersionByTaxPeriod(code, period.getStartDate(), period.getEndDate());
				if (versionForTaxPeriod == null) {
					// No version for the period aborts the whole loop, so formulas after this one
					// get no entry.
					throw new MissedDataInDeclarationException(" We are not able to obtain version for FNO " + code
							+ " for period " + period.toString() + " .");
				}
				int version = versionForTaxPeriod.intValue();
				
				if (formulaName.equals("get_field")) {
					String fieldName = args[1];										
					FnoDataService fnoDataService = getService(FnoDataService.class);
					List<Object[]> fieldDatas = null;
					fieldDatas = fnoDataService.findFieldDataInPeriod(period, doc.getPayerRnn(), code, version, fieldName);
					// Adds up the second column of every returned row and returns the sum as a
					// float string.
					value = sumListOfField(fieldDatas);					
					
				} else if (formulaName.equals("is_fno")) {
					DocumentService docServide = getService(DocumentService.class);
					// "1" if the payer has at least one document of that FNO and version in the
					// period, otherwise "0".
					list = docServide.findDocumentInPeriod(period, doc.getPayerRnn(), code, version);					
					if (list.isEmpty()) {
						value = "0";
					} else {
						value = "1";
					}
				}	
			} else {
				if (formulaName.equals("pagesum")) {
					// Single-argument form takes "sheet.field". Without a dot the value stays
					// null.
					if (formula.getArguments().length == 1) {

						String fieldName = formula.getArguments()[0];
						String[] parts = fieldName.split("[.]");
						if (parts.length > 1) {
							fieldName = parts[1];
							value = helpService.pageSum(doc.getId(), parts[0], fieldName);
						}
					} else {

						// The multi-argument form must have been built as
						// PreBuilder.OverloadedNamePath; any other path type fails this cast with
						// ClassCastException.
						PreBuilder.OverloadedNamePath ovlPth = (PreBuilder.OverloadedNamePath) formula;

						String keyField = ovlPth.getArguments()[0];
						String valueField = ovlPth.getArguments()[1];
						String[] keyFieldTokens = keyField.split("[.]");
						String[] valueFieldTokens = valueField.split("[.]");

						// The rowset flag is computed once through HelpService, stored on the path
						// object and reused afterwards; it is the only use of currentFormId here.
						if (ovlPth.isPagesumOnRowset() == null) {
							boolean isPagesumOnRowset = helpService.isPagesumOnRowset(currentFormId, keyField,
									valueField);
							ovlPth.setPagesumOnRowset(isPagesumOnRowset);
						}

						// In variant 0 the third argument is a field path whose value gives the
						// key. In other variants it is a literal key value passed as is.
						if (ovlPth.getVariant() == 0) {
							String keyValueField = ovlPth.getArguments()[2];
							String[] keyValueFieldTokens = keyValueField.split("[.]");

							if (ovlPth.isPagesumOnRowset() == true) {
								// Index 1 of each split token array is the field part of
								// "sheet.field".
								value = helpService.pageSumRowByKeyValueField(doc.getId(), keyFieldTokens[1],
										valueFieldTokens[1], keyValueFieldTokens[1], currentFormDataId);
							} else {
								value = helpService.pageSumByKeyValueField(doc.getId(), keyFieldTokens[1],
										valueFieldTokens[1], keyValueFieldTokens[1], currentFormDataId);
							}
						} else {
							if (ovlPth.isPagesumOnRowset() == true) {
								// When the key and value fields are on the same sheet, the shorter
								// overload is used. Otherwise the key field's sheet name is passed
								// as well.
								if (keyFieldTokens[0].equals(valueFieldTokens[0])) {
									value = helpService.pageSumRowByKeyValue(doc.getId(), keyFieldTokens[1],
											valueFieldTokens[1], ovlPth.getArguments()[2], currentFormDataId);
								} else {
									value = helpService.pageSumRowByKeyValue(doc.getId(), keyFieldTokens[0],
											keyFieldTokens[1], valueFieldTokens[1], ovlPth.getArguments()[2],
											currentFormDataId);
								}
							} else {
								value = helpService.pageSumByKeyValue(doc.getId(), keyFieldTokens[1],
										valueFieldTokens[1], ovlPth.getArguments()[2], currentFormDataId);
							}
						}
					}

				} else if (formulaName.equals("get_fil_date")) {
					Date submitDate = doc.getSubmitDate();
					if (submitDate != null) {
						// A missing submit date leaves the value null.
						value = (format.format(submitDate));
					}
				} else if (formulaName.equals("get_tax_date")) {
					GuidesService guidesService = getService(GuidesService.class);
					// The submission date is looked up by FNO code, FNO version, report year and
					// tax period.
					SubmissionDate sd = guidesService.getSubmissionDate(
							doc.getDocVersion().getDoc().getCode(),
							doc.getDocVersion().getVersion(),
							doc.getReportYear(),
							doc.getPeriod());
					if (sd != null) {
						String stringValue = sd.getSubmDate();
						// Drops the first and last characters when the text starts with a single
						// quote, e.g. "'15.04'" becomes "15.04". A lone "'" is kept.
						if (stringValue.length() > 1 && stringValue.charAt(0) == '\'') {
						    int last = stringValue.length() - 1;
						    stringValue = stringValue.substring(1, last);
						}
						value = stringValue;						
					}
				} else if (formulaName.equals("get_weighted_avg_transfer_cost")) {
					if (docProperties == null) {
						docProperties = getService(DocumentService.class).findDocumentPropertiesByDocId(doc.getId());
					}
					value = processWeightedAvgTransferCostFormula(formula, doc, docProperties);
				} else if (formulaName.equals("get_quarter_last_date")) {
					TabDocPeriod tabDocPeriod = doc.getPeriod();
					Integer reportYear = doc.getReportYear();

					if (reportYear != null && tabDocPeriod != null) {
						// Joins the period's end day and month with the year, e.g. "31.03" and
						// 2021 give "31.03.2021", the same shape the date format parses.
						value = tabDocPeriod.getEndDate() + "." + reportYear;
					}
				} else if (formulaName.equals("is_syr")) {
					GuidesService guidesService = getService(GuidesService.class);
					boolean isSyr = guidesService.getRawMaterialSupplier(doc);
					// Flag formulas return "1" or "0" as strings, matching is_fno.
					value = "" + (isSyr ? 1 : 0);
				} else if (formulaName.equals("is_large_employer")) {
					GuidesService guidesService = getService(GuidesService.class);
					boolean isLargeEmployer = guidesService.checkIsLargeEmployer(doc);
					value = "" + (isLargeEmployer ? 1 : 0);
				} else if (formulaName.equals("is_large_employer_ch")) {
					GuidesService guidesService = getService(GuidesService.class);
					boolean isLargeEmployerCh = guidesService.checkIsLargeEmployerCh(doc);
					value = "" + (isLargeEmployerCh ? 1 : 0);
				} else if (formulaName.equals("is_mmsb")) {
					GuidesService guidesService = getService(GuidesService.class);
					boolean isMmsb = guidesService.checkIsMmsb(doc);
					value = "" + (isMmsb ? 1 : 0);
				} else if (formulaName.equals("is_avia")) {
					GuidesService guidesService = getService(GuidesService.class);
					boolean isAvia = guidesService.checkIsAvia(doc);
					value = "" + (isAvia ? 1 : 0);
				} else if (formulaName.equals("is_individual_businessman")) {
					TaxPayerRegistryService taxPayerRegistryService = getService(TaxPayerRegistryService.class);
					boolean isIndividualBusinessman = taxPayerRegistryService.checkIsIndividualBusinessman(doc);
					value = "" + (isIndividualBusinessman ? 1 : 0);
				} else if (formulaName.equals("get_workdays_date")) {
					if (!(formula instanceof ComplexFormulaPath)) {
						// This exception is not converted by fillByData and propagates to the
						// caller.
						throw new IllegalStateException(" By unknown cause, formula for get_workdays was not presented by ComplexFormulaPath.");
					}

					DataContext types = provider.getTypeContext();
					DataContext values = provider.getValueContext();
					ComplexFormulaPath cfp = (ComplexFormulaPath) formula;
					TabService ts = getService(TabService.class);
					args = cfp.getArguments();

					// Each argument holder is given the provider's type and value contexts before
					// its date or integer is read.
					ComplexFormulaPath.ArgumentHolder dateHolder = cfp.getArgumentHolder(args[0]);
					dateHolder.setTypeContext(types);
					dateHolder.setDataContext(values);

					Date startDate = dateHolder.getDate();
					ComplexFormulaPath.ArgumentHolder daysHolder = cfp.getArgumentHolder(args[1]);

					daysHolder.setTypeContext(types);
					daysHolder.setDataContext(values);

					Integer daysCount = daysHolder.getInteger();
					// If either the start date or the day count cannot be resolved, the value
					// stays null.
					if (startDate != null && daysCount != null) {
						value = ts.calculateDateRegardHolidays(startDate, daysCount);
					}
				} else if (formulaName.equals("get_average_cost")) {
					value = processAverageCostFormula(formula, doc, currentFormDataId);
				} else if (formulaName.equals("get_msu_code")) {
					value = processMsuCodeFormula(formula, doc, currentFormDataId);
				} else if (formulaName.equals("pagemaxdate")) {
					value = processPageMaxDateFormula(formula, doc, format);
				} else if (formulaName.equals("getdate851")) {
					value = processGetDate851Formula(formula, doc, format);
				}
			}

			// Every formula processed gets an entry. Unknown names and unresolved data are stored
			// as null.
			result.put(formula, value);

		}

		LOG.debugMethodEnds("fillFormulaPathesByData (big)");
	}

	/**
	 * Arguments are the mineral code field path, the KBK field path (both "sheet.field") and a
	 * literal KBK value. The mineral codes come from rows whose KBK field equals that value. The
	 * result is the sum of max(balance, 0) times price over the matching prices, with null balance
	 * or price read as zero. For example, balance 10 at price 2.5 and balance -3 at price 4 give
	 * "25.0". It is "0" if no mineral codes are found.
	 */
	private Object processAverageCostFormula(FormulaPath formula, DocumentLightCharge doc, Long currentFormDataId) {
		String[] arguments = formula.getArguments();
		String mineralCodeFieldName = arguments[0].split("[.]")[1];
		String[] kbkFieldParts = arguments[1].split("[.]");
		String kbkSheetName = kbkFieldParts[0];
		String kbkCodeFieldName = kbkFieldParts[1];
		String kbkCodeFieldValue = arguments[2];
		HelpService helpService = getService(HelpService.class);
		List<String> mineralCodes = helpService.findMineralCodesByKbk(doc.getId(), currentFormDataId, mineralCodeFieldName,
				kbkSheetName, kbkCodeFieldName, kbkCodeFieldValue);
		Object value = "0";
		if (!mineralCodes.isEmpty()) {
			MineralPriceService mineralPriceService = getService(MineralPriceService.class);
			BigDecimal averageCost = BigDecimal.ZERO;
			List<MineralPrice> priceByKbkYearCodesContractRnnExcludeRegisterNumber = mineralPriceService
					.findPriceByKbkYearCodesContractRnnExcludeRegisterNumber(kbkCodeFieldValue, doc.getReportYear(),
							mineralCodes, doc.getContractNumberStr(), doc.getContractDate(), doc.getPayerRnn(),
							doc.getRegisterNumber());
			for (MineralPrice mineralPrice : priceByKbkYearCodesContractRnnExcludeRegisterNumber) {
				BigDecimal balance = (mineralPrice.getBalance() == null) ? BigDecimal.ZERO : mineralPrice.getBalance();
				BigDecimal price = (mineralPrice.getPrice() == null) ? BigDecimal.ZERO : mineralPrice.getPrice();
				averageCost = averageCost.add(balance.max(BigDecimal.ZERO).multiply(price));
			}
			value = averageCost.toString();
		}
		return value;
	}

	/**
	 * Uses the last dot-separated part of the first argument as the field name and searches the
	 * current form only when a form data id is given. Each value found is looked up as a BIN. The
	 * code of the last active MSU found wins, and the result is "" if none is found.
	 */
	private Object processMsuCodeFormula(FormulaPath formula, DocumentLightCharge doc, Long currentFormDataId) {
		String[] arguments = formula.getArguments();
		String[] msuFieldParts = arguments[0].split("[.]");
		String msuCodeFieldName = msuFieldParts[msuFieldParts.length - 1];
		HelpService helpService = getService(HelpService.class);
		List<FieldDataDto> fieldDataDtos;
		if (currentFormDataId != null) {
			 fieldDataDtos= helpService.findValueForField(doc.getId(), msuCodeFieldName, currentFormDataId);
		} else {
			 fieldDataDtos= helpService.findValueForField(doc.getId(), msuCodeFieldName);
		}
		
		Object value = "";
		if(!fieldDataDtos.isEmpty()) {
			GuidesService guidesService = getService(GuidesService.class);
			for (FieldDataDto dataDto : fieldDataDtos) {
				String bin= dataDto.getData();
				MSU msu = guidesService.getMSUActiveByBin(bin);
				if(msu != null){
					value = msu.getCode();
				}
			}
		}
		
		return value;
	}
	
	/**
	 * Returns "" when the argument has no sheet prefix or no date is found; otherwise the latest
	 * date on that sheet field, formatted dd.MM.yyyy.
	 */
	private Object processPageMaxDateFormula(FormulaPath formula, DocumentLightCharge doc, SimpleDateFormat format) {
		Object value = "";
		String fieldName = formula.getArguments()[0];
		String[] parts = fieldName.split("[.]");
		if (parts.length > 1) {
		HelpService helpService = getService(HelpService.class);
		fieldName = parts[1];
		Date maxDate = helpService.pageMaxDate(doc.getId(), parts[0], fieldName);
			if (maxDate != null) 
				value = format.format(maxDate);
		}
		return value;
	}
	
	/**
	 * Like pagemaxdate, but the date lookup is limited by report year and the result is moved to a
	 * fixed day of the month. Unboxing a null report year throws NullPointerException.
	 */
	private Object processGetDate851Formula(FormulaPath formula, DocumentLightCharge doc, SimpleDateFormat format) {
		Object value = "";
		String fieldName = formula.getArguments()[0];
		String[] parts = fieldName.split("[.]");
		if (parts.length > 1) {
		HelpService helpService = getService(HelpService.class);
		fieldName = parts[1];
		int reportYear = doc.getReportYear();
		
		
		Date maxDate = helpService.pageMaxDate851(doc.getId(), parts[0], fieldName, reportYear);
			if (maxDate != null) {
				int month = DateUtil.getMonth(maxDate);
				Calendar prolongDate = Calendar.getInstance();
				GuidesService guidesService = getService(GuidesService.class);
				TaxPayerRegistryService taxPayerRegistryService = getService(TaxPayerRegistryService.class);
				
				// Because && binds tighter than ||, this reads: year 2020, month 3, and either
				// (not a large employer, not a raw material supplier and a juridical person) or an
				// individual businessman.
				if (reportYear == 2020 && month == 3 && (!guidesService.checkIsLargeEmployerCh(doc)
						&& !guidesService.getRawMaterialSupplier(doc)
						&& taxPayerRegistryService.isJuridicalPerson(doc.getPayerRnn())
						|| taxPayerRegistryService.checkIsIndividualBusinessman(doc))) {
					// Matching documents get 31 May of the report year.
					prolongDate.set(Calendar.DAY_OF_MONTH, 31);
					prolongDate.set(Calendar.MONTH, Calendar.MAY);
				} else {
					// All other documents get the 25th of the month returned by DateUtil.getMonth,
					// in the report year.
					prolongDate.set(Calendar.DAY_OF_MONTH, 25);
					prolongDate.set(Calendar.MONTH, month);
				}
				prolongDate.set(Calendar.YEAR, reportYear);
				value = format.format(prolongDate.getTime());
		}}
		
		return value;
	}

	/**
	 * Arguments are key field, group-by field and value field paths ("sheet.field") plus a literal
	 * KBK value. Rows matching the key are grouped by the group-by field. A price found for a
	 * group's code is set on that group, and AvgPriceCalcHelper sums the groups into the result
	 * string.
	 */
	private Object processWeightedAvgTransferCostFormula(FormulaPath formula, DocumentLightCharge doc, Map<String,
			DocumentProperty> docProperties) {
		HelpService helpService = getService(HelpService.class);

		String keyField = formula.getArguments()[0];
		String groupByField = formula.getArguments()[1];
		String valueField = formula.getArguments()[2];
		String keyValue = formula.getArguments()[3];

		String[] keyFieldTokens = keyField.split("[.]");
		String[] groupByFieldTokens = groupByField.split("[.]");
		String[] valueFieldTokens = valueField.split("[.]");

		// A temporary Document carrying only the loaded properties lets Fno531DocumentData tell a
		// declaration from a calculation.
		Document documentDto = new Document();
		documentDto.setDocProps(docProperties);
		Fno531DocumentData fno531DocumentData = new Fno531DocumentData(documentDto);

		List<RowNameDataDto> rowNameDatas = helpService.getRowFieldsByKeyValue(doc.getId(), keyFieldTokens[1],
				valueFieldTokens[1], keyValue, groupByFieldTokens[1]);

		Map<String, AvgPriceByKbkAndMineralCodeDto> calcAndPaymentsGroupBy =
				AvgPriceCalcHelper.convertToMapGroupedByKeyField(rowNameDatas, valueFieldTokens[1],
						groupByFieldTokens[1]);

		if (calcAndPaymentsGroupBy.size() > 0) {
			List<MineralPrice> prices;
			MineralPriceService mineralPriceService = getService(MineralPriceService.class);
			if (fno531DocumentData.isDeclaration()) {
				// A declaration uses prices of the year after the report year.
				prices = mineralPriceService.findPriceByKbkYearCodesContractRnn(keyValue,
						doc.getReportYear() + 1,
						new ArrayList<>(calcAndPaymentsGroupBy.keySet()),
						doc.getContractNumberStr(),
						doc.getContractDate(),
						doc.getPayerRnn()
				);
			} else if (fno531DocumentData.isCalculation()) {
				// A calculation uses the report year's prices and excludes the document's own
				// register number.
				prices = mineralPriceService.findPriceByKbkYearCodesContractRnnExcludeRegisterNumber(keyValue,
						doc.getReportYear(),
						new ArrayList<>(calcAndPaymentsGroupBy.keySet()),
						doc.getContractNumberStr(),
						doc.getContractDate(),
						doc.getPayerRnn(),
						doc.getRegisterNumber()
				);
			} else {
				// Any other document gets no prices, so no average price is set on any group.
				prices = Collections.emptyList();
			}
			for (MineralPrice price : prices) {
				// setting price
				calcAndPaymentsGroupBy.get(price.getCode()).setAvgPrice(price.getPrice());
			}
		}

		BigDecimal sum = AvgPriceCalcHelper.calculateTotalSum(calcAndPaymentsGroupBy);
		return sum.toString();
	}


	/**
	 * Passing null ids makes pagesum with several arguments use null form ids and makes
	 * get_msu_code search the whole document.
	 */
	private void fillFormulaPathesByData(PathStructureData holder, DocumentLightCharge doc, DataContextProvider provider)
			throws ParseException, MissedDataInDeclarationException, WrongChargeScriptException {
		fillFormulaPathesByData(holder, doc, null, null, provider);
	}

	/**
	 * Form-scoped lookup by document id, document version id and form data id. currentFormId is
	 * accepted here but not used.
	 */
	private void fillFieldPathesByData(PathStructureData holder, DocumentLightCharge doc, Long currentFormDataId, Long currentFormId) {
		LOG.debugMethodStarts("fillFieldPathesByData (concrete form)");
		HelpService helpService = getService(HelpService.class);
		
		Set<FieldNamePath> fields = holder.getStructures();
		Map<FieldNamePath, FieldSheetDataDto> result = helpService.findValuesForFieldsOnForm(doc.getId(), doc.getDocVersion().getId(), fields, currentFormDataId);
		receiveValues(holder, fields, result);

		LOG.debugMethodEnds("fillFieldPathesByData (concrete form)");
	}

	/**
	 * Looks up the values across the whole document, without a form filter.
	 */
	private void fillFieldPathesByData(PathStructureData holder, DocumentLightCharge doc) {		
		LOG.debugMethodStarts("fillFieldPathesByData ");
		HelpService helpService = getService(HelpService.class);
				
		Set<FieldNamePath> fields = holder.getStructures();
		Map<FieldNamePath, FieldSheetDataDto> result = helpService.findValuesForFields(doc.getId(), fields);
		receiveValues(holder, fields, result);

		LOG.debugMethodEnds("fillFieldPathesByData ");
	}


	@SuppressWarnings("unused")
	private void fillFieldPathesByData(PathStructureTypes holder) {
		Map<FieldNamePath, ExpressionDataType> result = new HashMap<FieldNamePath, ExpressionDataType>();
		Set<FieldNamePath> fields = holder.getStructures();
		for (FieldNamePath field : fields) {
			result.put(field, ExpressionDataType.FLOAT); // arbitrary type
		}
		holder.setFieldTypesMap(result);
	}

	/**
	 * Fields with no returned data are left out of the map rather than mapped to null. The new map
	 * is set as the holder's field data map.
	 */
	private void receiveValues(PathStructureData holder, Set<FieldNamePath> fields, Map<FieldNamePath, FieldSheetDataDto> result)
	{
		Map<FieldNamePath, String> values = new HashMap<FieldNamePath, String>();

		for (FieldNamePath field : fields) {

			FieldSheetDataDto currentData = result.get(field);
			if (currentData != null) {
				String currentValue = currentData.getData();
				values.put(field, currentValue);
			}
		}
		holder.setFieldDataMap(values);
	}

	/**
	 * Fields whose type is not found for the version are omitted from the type map.
	 */
	private void fillFieldPathesByTypes(PathStructureTypes holder, Long docVersionId, Long currentFormId) {
		LOG.debugMethodStarts("fillFieldPathesByTypes (concrete form)");

		Set<FieldNamePath> fields = holder.getStructures();
		HelpService helpService = getService(HelpService.class);
		Map<FieldNamePath, FieldASTDto> fieldTypes = helpService.findFieldTypesByFieldsNamePath(docVersionId, fields);

		FieldASTDto currentField = null;
		FieldType fieldType = null;
		ExpressionDataType currentType = null;
		Map<FieldNamePath, ExpressionDataType> values = new HashMap<FieldNamePath, ExpressionDataType>();
		for (FieldNamePath currentFieldPath : fields) {
			currentField = fieldTypes.get(currentFieldPath);
			if (currentField != null) {
				fieldType = currentField.getFieldType();
				currentType = fieldType.getDataType();
				values.put(currentFieldPath, currentType);

			}
		}

		holder.setFieldTypesMap(values);

		LOG.debugMethodEnds("fillFieldPathesByTypes (concrete form)");
	}

	/**
	 * Reads column 1 of each row as a numeric string and skips nulls. For example, "1.5" and "2"
	 * give "3.5", and an empty list gives "0.0". Text that is not numeric throws
	 * NumberFormatException.
	 */
	private String sumListOfField(List<Object[]> list) {
		float result = 0;
		float current = 0;

		for (Object[] element : list) {
			if (element[1] != null) {
				current = Float.parseFloat((String) element[1]);
				result += current;
			}
		}
		return ("" + result);
	}

	/**
	 * Creates a DateInterval from the given document. It may contain tax period
	 * or dates. If document contains tax period, then dates are generated from
	 * tax period. Otherwise, startDate and endDate are taken directly from
	 * document.
	 * 
	 * @param doc
	 * @param format
	 * @return
	 * @throws ParseException
	 *             if dates cannot be parsed.
	 */
	public static DateInterval makeIntervalFromDocument(DocumentLightCharge doc, SimpleDateFormat format)
			throws ParseException {
		// The document's period and report year must not be null. A period with an id gives dates
		// parsed from its "dd.MM" start and end plus the year, e.g. "01.04" and 2021 give
		// 01.04.2021.
		Long tdPeriod = doc.getPeriod().getId();
		String year = doc.getReportYear().toString();
		Date startDate = null;
		Date endDate = null;
		if (tdPeriod != null) {
			startDate = format.parse(doc.getPeriod().getStartDate() + "." + year);
			endDate = format.parse(doc.getPeriod().getEndDate() + "." + year);
		} else {
			// Without a period id, the document's own start and end dates are used.
			startDate = doc.getPeriodStartDate();
			endDate = doc.getPeriodEndDate();
		}

		if (startDate == null) {
			// A missing start date falls back to the whole report year and overwrites the end date
			// as well.
			startDate = format.parse("01.01." + year);
			endDate = format.parse("31.12." + year);
		}

		return new DateInterval(startDate, endDate);
	}



}
