/*
 * Builds a JasperReports print of an oil waybill. The constructor loads country names from the
 * OKCM guide into countryMap, and getJasperPrint compiles the main template and fills it with a
 * parameter map built from the waybill. That map holds header values, reference texts from the
 * delegate, three compiled subreports, and a parameter map plus a map-backed data source for each
 * subreport. Oil and bio fuel rows are numbered from 1 and get their fuel type by pin code through
 * the delegate. The current LocaleUtil locale picks both the template variant and the language of
 * country names.
 */
package com.epam.sono.desktop2.modules.sna.print;

import com.epam.sono.app.delegate.GuidesDelegateImpl;
import com.epam.sono.app.delegate.SnnDelegateImpl;
import com.epam.sono.business.entity.alco.WayBillStatus;
import com.epam.sono.business.entity.common.mapping.wrappers.LocaleWrapper;
import com.epam.sono.business.entity.guides.Guide;
import com.epam.sono.business.entity.guides.OKCM;
import com.epam.sono.business.entity.waybill.oil.AbstractFuel;
import com.epam.sono.business.entity.waybill.oil.BioFuel;
import com.epam.sono.business.entity.waybill.oil.Oil;
import com.epam.sono.business.entity.waybill.oil.OilWayBill;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.FileUtil;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop2.CommonKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.resources.ZJasperReport;
import com.epam.sono.resources.api.ZJasperCustomReport;

import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JREmptyDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRMapCollectionDataSource;

public class SnnCustomReport implements ZJasperCustomReport {


	public static final Logger logger = Logger.getLogger(SnnCustomReport.class);
	/**
	 * Supplies the reference texts for the header and the pin-code to fuel-type lookups for both
	 * fuel tables.
	 */
	private SnnDelegateImpl delegate;
	private static final String BASE_REPORT_PATH = "reports/sna/";
	private static final String WAYBILL_REPORT = "OilWayBillReport";
	private static final String OIL_SUBREPORT = "OilSubreport";
	private static final String BIO_FUEL_SUBREPORT = "BioFuelSubreport";
	private static final String MINI_HEADER_SUB_REPORT = "OilBillReportMiniHeader";
	private static final String WATERMARKS_PATH ="reports/sna/snn_watermarks.gif";
	private static final String COMMA = ", ";

		
	/**
	 * Set once in the constructor and read on every getJasperPrint call.
	 */
	private OilWayBill wayBill;
	
	/**
	 * Map: {DSN length 3 code , Map {locale + name on this locale}}
	 */
	private Map<String, Map<Locale, String>> countryMap = new HashMap<>();

	/**
	 * The country guide is queried here, at construction time, so the lookup happens even if
	 * getJasperPrint is never called.
	 */
	public SnnCustomReport(OilWayBill waybill, SnnDelegateImpl delegate) {
		this.wayBill = waybill;
		this.delegate = delegate;
		initCountryList();
	}

	@Override
	public JasperPrint getJasperPrint() throws JRException {
		// Each call rebuilds the parameters and recompiles every template, so a print always
		// reflects the waybill's current state.
		return buildReport(wayBill);
	}

	private JasperPrint buildReport(OilWayBill wayBill)
			throws JRException {
		// Templates are looked up as classpath resources of the class loader that loaded
		// ZJasperReport.
		ClassLoader cl = ZJasperReport.class.getClassLoader();
		JasperPrint jasperPrint;
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.putAll(getReportParams(wayBill));
    	JasperReport jr = compileReport(WAYBILL_REPORT, cl);
    	// The main report has no rows of its own; JREmptyDataSource gives it a single empty
    	// record, and all tables arrive through subreport data sources passed as parameters.
    	jasperPrint = JasperFillManager.fillReport(jr, parameters, new JREmptyDataSource());
    	return jasperPrint;
	}
	
	/**
	 * Defaults to the locale-aware lookup, so the Kazakh template variant is chosen when the
	 * Kazakh locale is active.
	 */
	private JasperReport compileReport(String reportFileName,ClassLoader cl) throws JRException {
		return compileReport(reportFileName, cl, false);		
	}
	
	/**
	 * Compiles the report template; unless ignoreLocale is set, the "_KZ" variant is used for the Kazakh locale.
	 */
	private JasperReport compileReport(String reportFileName,ClassLoader cl, boolean ignoreLocale) throws JRException {
		final StringBuilder reportPath = new StringBuilder();
		// For "OilSubreport" this yields "reports/sna/OilSubreport_KZ.jrxml" under the Kazakh
		// locale and "reports/sna/OilSubreport.jrxml" otherwise.
		reportPath.append(BASE_REPORT_PATH).append(reportFileName);
		if (!ignoreLocale && LocaleUtil.isKazakhLocale(LocaleUtil.getLocale())) {
			reportPath.append("_KZ");
		}
		reportPath.append(".jrxml");
		InputStream inputStream = cl.getResourceAsStream(reportPath.toString());
		if(inputStream == null) {
			Logger.getLogger(getClass()).error("Resource " + reportPath + " does not exist!") ;
		}
		try {
			return JasperCompileManager.compileReport(inputStream);
		} finally {
			// Runs whether compilation succeeds or throws, so the resource stream is closed on
			// both paths.
			FileUtil.safeClose(inputStream, "mainNotification");
		}
	}
	
	/**
	 * Create List: {DSN length 3 code , Map {locale + name on this locale}}
	 */
	private void initCountryList() {
		// A new guide delegate is created for each report, so the country list is fetched fresh
		// every time.
		List<? extends Guide> guideList =  new GuidesDelegateImpl().getGuideRecords(OKCM.class);
		for (Object object : guideList) {
			OKCM okcm = (OKCM) object;
			// Records without a three-letter code are skipped, and a repeated code overwrites the
			// earlier entry. Only Russian and Kazakh names are stored, so under any other locale
			// getCountryTitle yields null.
			if(okcm.getCode3Sim() != null){
				Map<Locale, String> map = new HashMap<>();
				map.put(LocaleUtil.RUS_LOCALE, okcm.getNameRus());
				map.put(LocaleUtil.KAZ_LOCALE, okcm.getNameKaz());
				countryMap.put(okcm.getCode3Sim(), map);
			}
		}
	}
	
	/**
	 * Returns map of parameters
	 */
	protected Map<String, Object> getReportParams(OilWayBill oilBill) throws JRException {
		final Map<String, Object> params = new HashMap<String, Object>();
		try {
			// The reference texts go in first, so any later put below that uses the same key
			// replaces them.
			Map<String, String> snaRefTypes = delegate.
					getSnRefTypes(oilBill.getOperationCode(), oilBill.getTransporterType(),  oilBill.getSupplType(), new LocaleWrapper(LocaleUtil.getLocale()));
			params.putAll(snaRefTypes);
		} catch (BusinessException e) {
			logger.error("Could not build report", e);
			// Wrapping the BusinessException in JRException lets the failure leave through
			// getJasperPrint's declared exception.
			throw new JRException(e);
		}
		//Basic parameters
		params.put(OilBillParam.DocNum.name(), oilBill.getNumber());
		// The document date includes hours and minutes, while the contract date below is formatted
		// without a time.
		params.put(OilBillParam.DocDate.name(), DateUtil.formatDate(oilBill.getRegistrationDate(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS_HH_MM_COLONS));
		
		//Supplier parameters
		params.put(OilBillParam.BinIinProvider.name(), oilBill.getSupplIinBin());
		params.put(OilBillParam.BinIinReceiver.name(), oilBill.getRecIinBin());
		// The supplier line joins the name, the title of the importing country and the legal
		// address with COMMA through getSummaryName.
		params.put(OilBillParam.NameProvider.name(), getSummaryName(oilBill.getSupplName(), getCountryTitle(oilBill.getImportingCountry()), oilBill.getSupplierJurAddress()));
		params.put(OilBillParam.SupplShippingAddress.name(), oilBill.getShippingAddress());
		
		//refiller parameters
		params.put(OilBillParam.NameReceiver.name(), getSummaryName(oilBill.getRecName(), getCountryTitle(oilBill.getOperationCountry()), oilBill.getReceiverJurAddress()));
		params.put(OilBillParam.RecDeliveryAddress.name(), oilBill.getDeliveryAddress());
		
		//Etc
		params.put(OilBillParam.SupplierKno.name(), oilBill.getSupplierKno());
		params.put(OilBillParam.ReceiverKno.name(), oilBill.getReceiverKno());
		params.put(OilBillParam.ContractNumber.name(), oilBill.getContractNumber());
		params.put(OilBillParam.ContractDate.name(), DateUtil.formatDate(oilBill.getContractDate(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS));
		params.put(OilBillParam.TransporterName.name(), oilBill.getTransporterName());
		params.put(OilBillParam.VehicleInfo.name(), oilBill.getVehicleInfo());
		params.put(OilBillParam.ForwarderInfo.name(), oilBill.getForwarderInfo());
	
		//Officials
		params.put(OilBillParam.DirectorName.name(), oilBill.getDirectorName());
		params.put(OilBillParam.AccountantName.name(), oilBill.getAccountantName());
	
		//Watermark
		params.put(OilBillParam.watermarksImage.name(), WATERMARKS_PATH);
		
		//Sub reports
		params.put(OilBillParam.OilSubreport.name(), compileReport(OIL_SUBREPORT, ZJasperReport.class.getClassLoader()));
		params.put(OilBillParam.BioFuelSubreport.name(), compileReport(BIO_FUEL_SUBREPORT, ZJasperReport.class.getClassLoader()));
		params.put(OilBillParam.MiniHeaderReport.name(), compileReport(MINI_HEADER_SUB_REPORT, ZJasperReport.class.getClassLoader(), true));
		//Sub report parameters
		params.put(OilBillParam.OilSubreportParams.name(), getOilSubReportParam(oilBill));
		params.put(OilBillParam.BioFuelSubreportParams.name(), getBioFuelSubReportParam(oilBill));
		params.put(OilBillParam.MiniHeaderReportParams.name(), getMiniHeaderSubReportParam(oilBill));
		//Sub report data sources
		params.put(OilBillParam.OilSubreportDS.name(), getOilSubDataSource(oilBill));
		params.put(OilBillParam.BioFuelSubreportDS.name(), getBioFuelSubDataSource(oilBill));
		params.put(OilBillParam.MiniHeaderSubReportDataSource.name(), getMiniHeaderSubDataSource(oilBill));
		return params;
	}
	
	private String getSummaryName(String name, String countryTitle,
			String jurAddress) {
		return StringUtil.concatNonEmptyToString(Arrays.asList(name, countryTitle, jurAddress), COMMA);
	}
	
	/**
	 * Yields null for a null code, a code missing from countryMap, or a locale other than the two
	 * stored.
	 */
	private String getCountryTitle(String countryCode) {
		if(countryCode != null) {
			Map<Locale, String> map = countryMap.get(countryCode);
			return map != null ? map.get(LocaleUtil.getLocale()) : null;
		}
		return null;
	}

	/**
	 * Builds the oil table totals. For example, a row of 10 t at 5 per tonne and a row of 2 t with
	 * no price give totalTonnes 12, totalPrice 50, totalLines 2 and notEmpty true. A row with null
	 * tonnes adds to neither total.
	 */
	private Object getOilSubReportParam(OilWayBill oilBill) {
		final Map<String, Object> map = new HashMap<String, Object>();
		BigDecimal totalTonnes = BigDecimal.ZERO;
		BigDecimal totalPrice = BigDecimal.ZERO;
		final List<Oil> list = oilBill.getOilList();
		for (Oil oil : list) {
			if(oil.getTotalTonnes() != null) {
				totalTonnes = totalTonnes.add(oil.getTotalTonnes());
			}
			totalPrice = totalPrice.add(calcTotalPrice(oil));
		}
		map.put(OilBillParam.totalTonnes.name(), totalTonnes);
		map.put(OilBillParam.totalPrice.name(), totalPrice);
		map.put(OilBillParam.totalLines.name(), list.size());
		map.put(OilBillParam.notEmpty.name(), list.size() > 0);
		return map;
	}

	/**
	 * Same totals as the oil table but without a price sum, because bio fuel rows carry no
	 * computed price.
	 */
	private Object getBioFuelSubReportParam(OilWayBill oilBill) {
		final Map<String, Object> map = new HashMap<String, Object>();
		
		BigDecimal totalTonnes = BigDecimal.ZERO;
		final List<BioFuel> list = oilBill.getBioFuelList();
		for (BioFuel oil : list) {
			if(oil.getTotalTonnes() != null) {
				totalTonnes = totalTonnes.add(oil.getTotalTonnes());
			}
		}
		map.put(OilBillParam.totalTonnes.name(), totalTonnes);
		map.put(OilBillParam.totalLines.name(), list.size());
		map.put(OilBillParam.notEmpty.name(), list.size() > 0);
		return map;
	}
	
	/**
	 * Returns zero when either operand is missing, so the running sums and row prices never
	 * receive null.
	 */
	private BigDecimal calcTotalPrice(Oil oil) {
		if(oil.getPricePerTonne() != null && oil.getTotalTonnes() != null) {
			return oil.getPricePerTonne().multiply(oil.getTotalTonnes());
		}
		return BigDecimal.ZERO;
		
	}

	/**
	 * Shows the oil table if any oil or bio fuel entry has a registration number.
	 */
	private Map<String, Object> getMiniHeaderSubReportParam(OilWayBill oilBill) {
		// show becomes true at the first non-empty registration number. Bio fuel rows are scanned
		// only when no oil row has one.
		final Map<String, Object> params = new HashMap<String, Object>();
		boolean show = false;
		for (Oil ow : oilBill.getOilList()) {
			String regNumber = ow.getRegNumber();
			if(regNumber != null && !"".equals(regNumber)) {
				show = true;
				break;
			}
		}
		if(!show) {
			for (BioFuel ow : oilBill.getBioFuelList()) {
				String regNumber = ow.getRegNumber();
				if(regNumber != null && !"".equals(regNumber)) {
					show = true;
					break;
				}
			}
		}
		
		params.put(OilBillParam.ShowedOilTable.name(), show);
		return params;
	}

	
	private Object getOilSubDataSource(OilWayBill wayBill) {
		return getFuelDataSource(wayBill.getOilList());
	}
	
	/**
	 * Only non-empty pin codes are sent to the delegate. A row without a pin code shows its
	 * product name as the fuel type, while a row with one must resolve to a type or the report is
	 * aborted with a RuntimeException.
	 */
	private Object getBioFuelSubDataSource(OilWayBill wayBill) {
		List<BioFuel> list = wayBill.getBioFuelList();
		List<String> pinCodes = new ArrayList<>();
		for (BioFuel fuel : list) {
			if(fuel.getPinCode() != null && fuel.getPinCode().length() > 0) {
				pinCodes.add(fuel.getPinCode());
			}
		}
		Map<String, String> oilTypes;
		try {
			oilTypes = delegate.getOilTypeByPinCode(pinCodes);
		} catch (Exception e) {
			logger.error("Could not get oil types", e);
			throw new RuntimeException("\u041e\u0448\u0438\u0431\u043a\u0430 \u043f\u043e\u043b\u0443\u0447\u0435\u043d\u0438\u044f \u043c\u0430\u0440\u043a\u0438 \u0431\u0438\u043e-\u0442\u043e\u043f\u043b\u0438\u0432\u0430", e);
		}
		List<Object> collection = new ArrayList<Object>();
		
		int counter = 1;
		String fuelType;
		for (BioFuel fuel : list) {
			
			if(fuel.getPinCode() == null || fuel.getPinCode().length() == 0) {
				fuelType = fuel.getProductName();
			} else {
				fuelType = oilTypes.get(fuel.getPinCode());
				if(fuelType == null) {
					logger.error("Incorrect bio fuelType code value: " + fuel.getPinCode()); 
					throw new RuntimeException("\u041d\u0435\u0432\u0435\u0440\u043d\u044b\u0439 \u043f\u0438\u043d-\u043a\u043e\u0434 \u0431\u0438\u043e-\u0442\u043e\u043f\u043b\u0438\u0432\u0430: " + fuel.getPinCode());
				}
			}
			collection.add(getFuelRows(counter++, fuel, fuelType));
		}
		// An empty table still gets one record with no fields, so the data source is never empty.
		if(collection.isEmpty()) {
			collection.add(new HashMap<>());
		}
		return new JRMapCollectionDataSource(collection);
	}
	
	/**
	 * Unlike the bio fuel path, every pin code, null or empty ones included, is sent for lookup,
	 * and every row must resolve to a fuel type.
	 */
	private JRDataSource getFuelDataSource(
			List<? extends AbstractFuel> list) {
		List<String> pinCodes = new ArrayList<>();
		for (AbstractFuel fuel : list) {
			pinCodes.add(fuel.getPinCode());
		}
		Map<String, String> oilTypes;
		try {
			oilTypes = delegate.getOilTypeByPinCode(pinCodes);
		} catch (Exception e) {
			logger.error("Could not get oil types", e);
			throw new RuntimeException("\u041e\u0448\u0438\u0431\u043a\u0430 \u043f\u043e\u043b\u0443\u0447\u0435\u043d\u0438\u044f \u043c\u0430\u0440\u043a\u0438 \u0442\u043e\u043f\u043b\u0438\u0432\u0430", e);
		}
		List<Object> collection = new ArrayList<Object>();
		
		int counter = 1;
		String fuelType;
		for (AbstractFuel fuel : list) {
			// A pin code the delegate does not map stops the whole report rather than leaving the
			// row blank.
			fuelType = oilTypes.get(fuel.getPinCode());
			if(fuelType == null) {
				logger.error("Incorrect fuelType code value: " + fuel.getPinCode()); 
				throw new RuntimeException("\u041d\u0435\u0432\u0435\u0440\u043d\u044b\u0439 \u043f\u0438\u043d-\u043a\u043e\u0434: " + fuel.getPinCode());
			}
			
			collection.add(getFuelRows(counter++, fuel, fuelType));
		}
		if(collection.isEmpty()) {
			collection.add(new HashMap<>());
		}
		return new JRMapCollectionDataSource(collection);
	}
	
	/**
	 * Builds one table row keyed by OilBillField names. The number is the 1-based position counted
	 * by the caller.
	 */
	private Object getFuelRows(int rowNumber, AbstractFuel fuel, String fuelType) { 
		final Map<String, Object> row = new HashMap<String, Object>();

		row.put(OilBillField.number.name(), rowNumber);
		row.put(OilBillField.fuelType.name(), fuelType);
		row.put(OilBillField.pinCode.name(), fuel.getPinCode());
		row.put(OilBillField.containerCapacity.name(), fuel.getContainerCapacity());
		row.put(OilBillField.containers.name(), fuel.getContainers());
		row.put(OilBillField.totalTonnes.name(), fuel.getTotalTonnes());
		row.put(OilBillField.pricePerTonne.name(), fuel.getPricePerTonne());
		row.put(OilBillField.regNumber.name(), fuel.getRegNumber());
		
		// Only oil rows get a totalPrice field, computed as price per tonne times tonnes, or zero
		// when either is missing.
		if(fuel instanceof Oil) {
			row.put(OilBillField.totalPrice.name(), calcTotalPrice((Oil) fuel));
		}
		return row;
	}

	/**
	 * Oil header rows come before bio fuel header rows. With none, one empty record is added, as
	 * for the fuel tables.
	 */
	private JRDataSource getMiniHeaderSubDataSource(OilWayBill oilBill) {
		List<Object> collection = new ArrayList<Object>(); 
		
		collection.addAll(getMiniHeaderSubDataSource(oilBill.getOilList()));
		collection.addAll(getMiniHeaderSubDataSource(oilBill.getBioFuelList()));
		
		if(collection.isEmpty()) {
			collection.add(new HashMap<>());
		}
		return new JRMapCollectionDataSource(collection);
	}
	
	
	/**
	 * Builds header rows for annulled or refused entries that have a registration number.
	 */
	private List<Object> getMiniHeaderSubDataSource(List<? extends AbstractFuel> list) {
		List<Object> collection = new ArrayList<Object>();
		for (AbstractFuel fuel : list) {
			String regNumber = fuel.getRegNumber();
			// Rows need a non-empty registration number and a status of ANNULMENT or REFUSAL;
			// every other status is skipped.
			if(regNumber != null && !"".equals(regNumber) &&  fuel.getStatusRegNumber() != null &&
					(fuel.getStatusRegNumber() == WayBillStatus.ANNULMENT || fuel.getStatusRegNumber() == WayBillStatus.REFUSAL )) {
				Map<String, Object> row = new HashMap<String, Object>();
				System.out.println("SNA_MESSAGE_MINI_HEAD_ANNULMENT: " + GuiBundleHolder.getMessage(CommonKeyHolder.SNA_MESSAGE_MINI_HEAD_ANNULMENT));
				// The row's only field holds the annulment or refusal message, chosen by status,
				// followed by the registration number.
				row.put(OilBillField.HEADER_REG_NUM.name(), fuel.getStatusRegNumber() == WayBillStatus.ANNULMENT ? 
						formMiniHeaderSnn(CommonKeyHolder.SNA_MESSAGE_MINI_HEAD_ANNULMENT,fuel.getRegNumber()) : 
							formMiniHeaderSnn(CommonKeyHolder.SNA_MESSAGE_MINI_HEAD_REFUSAL,fuel.getRegNumber()));
				collection.add(row);
			}
		}
		return collection;
	}
	
	/**
	 * For a registration number "R1" this returns the localized message for the key, then " : R1".
	 */
	private String formMiniHeaderSnn(CommonKeyHolder keyHolder, String regNumber) {
		return GuiBundleHolder.getMessage(keyHolder) + " : " + regNumber;
	}
	
	

}
