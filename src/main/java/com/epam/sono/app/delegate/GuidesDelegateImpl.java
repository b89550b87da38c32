/*
 * Lets client code list, edit, import and validate reference guides, sending each data request to
 * a guides facade that is looked up on first use and then reused. Row-based operations follow one
 * path: the entity class picks a helper, the helper turns facade entities into Object[] rows or
 * submitted rows back into entities, and those entities go to the facade. Write calls pass the
 * current account's login from SecurityContext. checkCorrectDatas merges helper, uniqueness,
 * period and parent-reference checks into one message string. The other methods forward single
 * lookups unchanged.
 */
package com.epam.sono.app.delegate;

import com.epam.sono.app.exception.ServiceLocationException;
import com.epam.sono.app.helper.guides.ActivitiesHelper;
import com.epam.sono.app.helper.guides.AdjustmentSGDHelper;
import com.epam.sono.app.helper.guides.BusinessSizeHelper;
import com.epam.sono.app.helper.guides.CaKgdEmployeeHelper;
import com.epam.sono.app.helper.guides.CarryForwardLossesHelper;
import com.epam.sono.app.helper.guides.CirculationTypeHelper;
import com.epam.sono.app.helper.guides.CitizenshipHelper;
import com.epam.sono.app.helper.guides.CrsPaycodeHelper;
import com.epam.sono.app.helper.guides.CrsUrHelper;
import com.epam.sono.app.helper.guides.CurrencyRateHelper;
import com.epam.sono.app.helper.guides.CurrencyTypeHelper;
import com.epam.sono.app.helper.guides.DaySpravHelper;
import com.epam.sono.app.helper.guides.DebtPeriodHelper;
import com.epam.sono.app.helper.guides.DeputeHelper;
import com.epam.sono.app.helper.guides.DocumentTypeCodeHelper;
import com.epam.sono.app.helper.guides.EnterpriseSizeHelper;
import com.epam.sono.app.helper.guides.ExcludedFormsHelper;
import com.epam.sono.app.helper.guides.FatcaHelper;
import com.epam.sono.app.helper.guides.FatcaPaycodeHelper;
import com.epam.sono.app.helper.guides.FatcaUrHelper;
import com.epam.sono.app.helper.guides.GoodsNomenclatureHelper;
import com.epam.sono.app.helper.guides.GovOrgHelper;
import com.epam.sono.app.helper.guides.ISHelper;
import com.epam.sono.app.helper.guides.ISPHelper;
import com.epam.sono.app.helper.guides.IncomeAdjustmentHelper;
import com.epam.sono.app.helper.guides.IncomeSGDHelper;
import com.epam.sono.app.helper.guides.InternatConventionsKindHelper;
import com.epam.sono.app.helper.guides.InvoiceKindHelper;
import com.epam.sono.app.helper.guides.KPN_ReductionHelper;
import com.epam.sono.app.helper.guides.LandHelper;
import com.epam.sono.app.helper.guides.LandTaxExemptionHelper;
import com.epam.sono.app.helper.guides.LegalFormHelper;
import com.epam.sono.app.helper.guides.MRPRefHelper;
import com.epam.sono.app.helper.guides.MSUHelper;
import com.epam.sono.app.helper.guides.MineralHelper;
import com.epam.sono.app.helper.guides.NGNIHelper;
import com.epam.sono.app.helper.guides.OKCMHelper;
import com.epam.sono.app.helper.guides.OKEIHelper;
import com.epam.sono.app.helper.guides.OKSMHelper;
import com.epam.sono.app.helper.guides.OKVHelper;
import com.epam.sono.app.helper.guides.OkedFullHelper;
import com.epam.sono.app.helper.guides.OtherExpensesHelper;
import com.epam.sono.app.helper.guides.PVVDHelper;
import com.epam.sono.app.helper.guides.PaymentTypeHelper;
import com.epam.sono.app.helper.guides.PostHelper;
import com.epam.sono.app.helper.guides.ProfitKindHelper;
import com.epam.sono.app.helper.guides.PropertyKindHelper;
import com.epam.sono.app.helper.guides.ProviderStatusHelper;
import com.epam.sono.app.helper.guides.RawMaterrialSupplierHelper;
import com.epam.sono.app.helper.guides.ReasonsFormReportHelper;
import com.epam.sono.app.helper.guides.ReductionTaxableIncomeHelper;
import com.epam.sono.app.helper.guides.RegModeFeatureHelper;
import com.epam.sono.app.helper.guides.RegTypeHelper;
import com.epam.sono.app.helper.guides.SOUNHelper;
import com.epam.sono.app.helper.guides.SPOZHelper;
import com.epam.sono.app.helper.guides.SPPUNOHelper;
import com.epam.sono.app.helper.guides.ServiceKindHelper;
import com.epam.sono.app.helper.guides.ServicesHelper;
import com.epam.sono.app.helper.guides.SpecTaxModeHelper;
import com.epam.sono.app.helper.guides.StuffTaxExemptionHelper;
import com.epam.sono.app.helper.guides.SubdivisionHelper;
import com.epam.sono.app.helper.guides.TNVEDHelper;
import com.epam.sono.app.helper.guides.TaxDeductionsHelper;
import com.epam.sono.app.helper.guides.TaxHelper;
import com.epam.sono.app.helper.guides.TaxNormHelper;
import com.epam.sono.app.helper.guides.TaxOrgHelper;
import com.epam.sono.app.helper.guides.TaxValueHelper;
import com.epam.sono.app.helper.guides.TaxableTypeCodeHelper;
import com.epam.sono.app.helper.guides.UnitHelper;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.app.util.locator.ServiceLocator;
import com.epam.sono.business.entity.guides.Activities;
import com.epam.sono.business.entity.guides.AdjustmentSGD;
import com.epam.sono.business.entity.guides.BusinessSize;
import com.epam.sono.business.entity.guides.CaKgdEmployee;
import com.epam.sono.business.entity.guides.CarryForwardLosses;
import com.epam.sono.business.entity.guides.CirculationType;
import com.epam.sono.business.entity.guides.Citizenship;
import com.epam.sono.business.entity.guides.CrsPaycode;
import com.epam.sono.business.entity.guides.CrsUr;
import com.epam.sono.business.entity.guides.CurrencyRate;
import com.epam.sono.business.entity.guides.CurrencyType;
import com.epam.sono.business.entity.guides.DaySprav;
import com.epam.sono.business.entity.guides.DebtPeriod;
import com.epam.sono.business.entity.guides.Depute;
import com.epam.sono.business.entity.guides.DocumentTypeCode;
import com.epam.sono.business.entity.guides.EnterpriseSize;
import com.epam.sono.business.entity.guides.ExcludedForms;
import com.epam.sono.business.entity.guides.Fatca;
import com.epam.sono.business.entity.guides.FatcaPaycode;
import com.epam.sono.business.entity.guides.FatcaUr;
import com.epam.sono.business.entity.guides.GoodsNomenclature;
import com.epam.sono.business.entity.guides.GovOrg;
import com.epam.sono.business.entity.guides.Guide;
import com.epam.sono.business.entity.guides.IncomeAdjustment;
import com.epam.sono.business.entity.guides.IncomeSGD;
import com.epam.sono.business.entity.guides.IncomeSellingProperty;
import com.epam.sono.business.entity.guides.IndividualStatuses;
import com.epam.sono.business.entity.guides.InternatConventionsKind;
import com.epam.sono.business.entity.guides.InvoiceKind;
import com.epam.sono.business.entity.guides.KPN_Reduction;
import com.epam.sono.business.entity.guides.Land;
import com.epam.sono.business.entity.guides.LandTaxExemption;
import com.epam.sono.business.entity.guides.LegalForm;
import com.epam.sono.business.entity.guides.MRPRef;
import com.epam.sono.business.entity.guides.MSU;
import com.epam.sono.business.entity.guides.Mineral;
import com.epam.sono.business.entity.guides.NGNI;
import com.epam.sono.business.entity.guides.OKCM;
import com.epam.sono.business.entity.guides.OKEI;
import com.epam.sono.business.entity.guides.OKSM;
import com.epam.sono.business.entity.guides.OKV;
import com.epam.sono.business.entity.guides.OkedFull;
import com.epam.sono.business.entity.guides.Other_expenses;
import com.epam.sono.business.entity.guides.PVVD;
import com.epam.sono.business.entity.guides.PaymentType;
import com.epam.sono.business.entity.guides.Post;
import com.epam.sono.business.entity.guides.ProfitKind;
import com.epam.sono.business.entity.guides.PropertyKind;
import com.epam.sono.business.entity.guides.ProviderStatus;
import com.epam.sono.business.entity.guides.RawMaterialSupplier;
import com.epam.sono.business.entity.guides.ReasonsFormReport;
import com.epam.sono.business.entity.guides.ReductionTaxableIncome;
import com.epam.sono.business.entity.guides.RegModeFeature;
import com.epam.sono.business.entity.guides.RegType;
import com.epam.sono.business.entity.guides.SOUN;
import com.epam.sono.business.entity.guides.SPOZ;
import com.epam.sono.business.entity.guides.SPPUNO;
import com.epam.sono.business.entity.guides.ServiceKind;
import com.epam.sono.business.entity.guides.Services;
import com.epam.sono.business.entity.guides.SpecTaxMode;
import com.epam.sono.business.entity.guides.StuffTaxExemption;
import com.epam.sono.business.entity.guides.Subdivision;
import com.epam.sono.business.entity.guides.TNVED;
import com.epam.sono.business.entity.guides.Tax;
import com.epam.sono.business.entity.guides.TaxDeductions;
import com.epam.sono.business.entity.guides.TaxNorm;
import com.epam.sono.business.entity.guides.TaxOrg;
import com.epam.sono.business.entity.guides.TaxValue;
import com.epam.sono.business.entity.guides.TaxableTypeCode;
import com.epam.sono.business.entity.guides.Unit;
import com.epam.sono.business.entity.security.Function;
import com.epam.sono.business.entity.security.Role;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.facade.api.GuidesFacade;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Client-side entry point for reference guides. Reads and writes go to the GuidesFacade, keyed by
 * the entity's fully qualified class name. Conversion between entities and table rows (Object[])
 * goes through a per-class helper chosen by getHelper.
 */
public class GuidesDelegateImpl implements GuidesDelegate {

    /**
     * Set only by getGuidesFacade, and every method reaches the facade through that getter rather
     * than this field, so the field is null until the first facade call succeeds.
     */
    private GuidesFacade guidesFacade;

    @Override
    public List<Object[]> getGuide(boolean isNP, Class<?> clazz) {
        // The facade is queried before the helper is chosen. For a class with no branch in
        // getHelper, the records are still fetched, and the call on the null helper then throws
        // NullPointerException.
        List<? extends Guide> records = getGuidesFacade().getGuideRecords(clazz.getName());
        HelperInterface helper = getHelper(clazz);
        // isNP is passed to the helper unchanged. The helper alone decides how each entity becomes
        // an Object[] row, so the row layout depends on the guide class.
        return helper.generateObjectListByEntityList(isNP, records);
    }

    /**
     * Differs from getGuide only in the facade query, which is the active-records variant. The
     * conversion to rows through the class's helper is the same.
     */
    @Override
    public List<Object[]> getActiveGuide(boolean isNP, Class<?> clazz) {
        List<? extends Guide> records = getGuidesFacade().getActiveGuideRecords(clazz.getName());
        HelperInterface helper = getHelper(clazz);
        return helper.generateObjectListByEntityList(isNP, records);
    }

    /**
     * Mirror of getActiveGuide for records the facade treats as inactive. The helper and isNP are
     * handled exactly as in getGuide.
     */
    @Override
    public List<Object[]> getInActiveGuide(boolean isNP, Class<?> clazz) {
        List<? extends Guide> records = getGuidesFacade().getInActiveGuideRecords(clazz.getName());
        HelperInterface helper = getHelper(clazz);
        return helper.generateObjectListByEntityList(isNP, records);
    }

    /**
     * Returns entities without any helper conversion, and isNP is not read at all. Because of
     * erasure, the unchecked cast checks no elements at run time. A facade list holding another
     * type would fail only where a caller reads an element as T.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T extends Guide> List<T> getActiveGuideRecords(boolean isNP, Class<T> clazz){
        return (List<T>) getGuidesFacade().getActiveGuideRecords(clazz.getName());
    }

    /**
     * Same as getActiveGuideRecords, but with every record the facade returns for the class,
     * active or not.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T extends Guide> List<T> getGuideRecords(Class<T> clazz){
        return (List<T>) getGuidesFacade().getGuideRecords(clazz.getName());
    }

    /**
     * Unlike the other list methods, this one takes the class as a String. The caller must pass
     * the fully qualified name the facade keys on, as clazz.getName() would give. The from and to
     * dates go to the facade untouched.
     */
    @Override
    public List<? extends Guide> getChangedGuideRecords(String clazz, Date from, Date to){
        return getGuidesFacade().getChangedGuideRecords(clazz, from, to);
    }

    /**
     * Returns Object, so callers cast to the expected guide type themselves. The primitive id
     * rules out a null key here.
     */
    @Override
    public Object getGuideRecord(Class<?> clazz, long id){
        return getGuidesFacade().getGuideRecord(clazz.getName(), id);
    }

    /**
     * Maps a guide entity class to a new helper instance on every call. Returns null when no
     * branch matches, and every caller in this class uses the result directly. A new guide type
     * therefore needs a branch here before it can be listed, saved, updated, read from file or
     * validated.
     */
    private HelperInterface getHelper(Class<?> clazz) {
        // Each test in this first group uses equals, so only the exact class matches. A subclass
        // of, for example, BusinessSize falls through to the later tests and may end up with null.
        if (clazz.equals(BusinessSize.class)) {
            return new BusinessSizeHelper();
        }
        if (clazz.equals(CrsUr.class)) {
            return new CrsUrHelper();
        }
        if (clazz.equals(CrsPaycode.class)) {
            return new CrsPaycodeHelper();
        }
        if (clazz.equals(CurrencyRate.class)) {
            return new CurrencyRateHelper();
        }
        if (clazz.equals(CurrencyType.class)) {
            return new CurrencyTypeHelper();
        }
        if (clazz.equals(DaySprav.class)) {
            return new DaySpravHelper();
        }
        if (clazz.equals(Depute.class)) {
            return new DeputeHelper();
        }
        if (clazz.equals(EnterpriseSize.class)) {
            return new EnterpriseSizeHelper();
        }
        if (clazz.equals(GoodsNomenclature.class)) {
            return new GoodsNomenclatureHelper();
        }
        if (clazz.equals(ExcludedForms.class)) {
            return new ExcludedFormsHelper();
        }
        if (clazz.equals(LegalForm.class)) {
            return new LegalFormHelper();
        }
        if (clazz.equals(MRPRef.class)) {
            return new MRPRefHelper();
        }
        if (clazz.equals(MSU.class)) {
            return new MSUHelper();
        }
        if (clazz.equals(IncomeAdjustment.class)) {
            return new IncomeAdjustmentHelper();
        }
        if (clazz.equals(IndividualStatuses.class)) {
            return new ISHelper();
        }
        if (clazz.equals(IncomeSGD.class)) {
            return new IncomeSGDHelper();
        }
        if (clazz.equals(KPN_Reduction.class)) {
            return new KPN_ReductionHelper();
        }
        if (clazz.equals(Activities.class)) {
            return new ActivitiesHelper();
        }
        if (clazz.equals(AdjustmentSGD.class)) {
            return new AdjustmentSGDHelper();
        }
        if (clazz.equals(LandTaxExemption.class)) {
            return new LandTaxExemptionHelper();
        }
        if (clazz.equals(StuffTaxExemption.class)) {
            return new StuffTaxExemptionHelper();
        }
        if (clazz.equals(Land.class)) {
            return new LandHelper();
        }
        if (clazz.equals(TaxableTypeCode.class)) {
            return new TaxableTypeCodeHelper();
        }
        if (clazz.equals(OkedFull.class)) {
            return new OkedFullHelper();
        }
        if (clazz.equals(PaymentType.class)) {
            return new PaymentTypeHelper();
        }
        if (clazz.equals(Post.class)) {
            return new PostHelper();
        }
        if (clazz.equals(RawMaterialSupplier.class)) {
            return new RawMaterrialSupplierHelper();
        }
        if (clazz.equals(RegModeFeature.class)) {
            return new RegModeFeatureHelper();
        }
        if (clazz.equals(RegType.class)) {
            return new RegTypeHelper();
        }
        if (clazz.equals(SpecTaxMode.class)) {
            return new SpecTaxModeHelper();
        }
        if (clazz.equals(Subdivision.class)) {
            return new SubdivisionHelper();
        }
        if (clazz.equals(Tax.class)) {
            return new TaxHelper();
        }
        if (clazz.equals(TaxOrg.class)) {
            return new TaxOrgHelper();
        }
        if (clazz.equals(Unit.class)) {
            return new UnitHelper();
        }
        if (clazz.equals(OKCM.class)){
            return new OKCMHelper();
        }
        if (clazz.equals(DebtPeriod.class)) {
            return new DebtPeriodHelper();
        }
        if (clazz.equals(Citizenship.class)) {
            return new CitizenshipHelper();
        }
        if (clazz.equals(TaxValue.class)){
            return new TaxValueHelper();
        }
        if (clazz.equals(ProfitKind.class)){
            return new ProfitKindHelper();
        }
        if (clazz.equals(ServiceKind.class)){
            return new ServiceKindHelper();
        }
        if (clazz.equals(Mineral.class)){
            return new MineralHelper();
        }
        if (clazz.equals(InternatConventionsKind.class)){
            return new InternatConventionsKindHelper();
        }
        if (clazz.equals(PropertyKind.class)){
            return new PropertyKindHelper();
        }
        if (clazz.equals(ProviderStatus.class)){
            return new ProviderStatusHelper();
        }
        if (clazz.equals(InvoiceKind.class)){
            return new InvoiceKindHelper();
        }
        if (clazz.equals(TNVED.class)){
            return new TNVEDHelper();
        }
        if (clazz.equals(NGNI.class)){
            return new NGNIHelper();
        }
        if (clazz.equals(OKEI.class)){
            return new OKEIHelper();
        }
        if (clazz.equals(OKSM.class)){
            return new OKSMHelper();
        }
        if (clazz.equals(OKV.class)){
            return new OKVHelper();
        }
        if (clazz.equals(SOUN.class)){
            return new SOUNHelper();
        }
        if (clazz.equals(SPPUNO.class)){
            return new SPPUNOHelper();
        }
        if (clazz.equals(PVVD.class)){
            return new PVVDHelper();
        }
        if (clazz.equals(SPOZ.class)){
            return new SPOZHelper();
        }
        if (clazz.equals(CirculationType.class)){
            return new CirculationTypeHelper();
        }
        if (clazz.equals(DocumentTypeCode.class)){
            return new DocumentTypeCodeHelper();
        }
        if (clazz.equals(ReasonsFormReport.class)){
            return new ReasonsFormReportHelper();
        }
        if (clazz.equals(GovOrg.class)){
            return new GovOrgHelper();
        }
        if (clazz.equals(CaKgdEmployee.class)){
            return new CaKgdEmployeeHelper();
        }
        if (clazz.equals(Fatca.class)){
            return new FatcaHelper();
        }
        if (clazz.equals(FatcaUr.class)){
            return new FatcaUrHelper();
        }
        if (clazz.equals(FatcaPaycode.class)){
            return new FatcaPaycodeHelper();
        }
        if (clazz.equals(Services.class)){
        	return new ServicesHelper();
        }
        // From here on the tests use isAssignableFrom, so subclasses of these six types also get
        // the matching helper. The exact-class tests above run first. A class matching one of them
        // never reaches these, and the first matching supertype below wins.
        if (TaxNorm.class.isAssignableFrom(clazz)){
            return new TaxNormHelper();
        }
        if (TaxDeductions.class.isAssignableFrom(clazz)){
            return new TaxDeductionsHelper();
        }
        if (IncomeSellingProperty.class.isAssignableFrom(clazz)){
            return new ISPHelper();
        }
        if (Other_expenses.class.isAssignableFrom(clazz)){
            return new OtherExpensesHelper();
        }
        if (CarryForwardLosses.class.isAssignableFrom(clazz)) {
            return new CarryForwardLossesHelper();
        }
        if (ReductionTaxableIncome.class.isAssignableFrom(clazz)) {
            return new ReductionTaxableIncomeHelper();
        }
        // Reached for any class that matches none of the exact tests or supertype tests above.
        return null;
    }

    @Override
    public List<Guide> saveGuide(List<Object[]> guide, Class<?> clazz){
        // No null check follows, so saving a class without a helper fails on the next line.
        HelperInterface helper = getHelper(clazz);
        // false asks the helper to build entities as new records. updateGuideEntities passes true
        // for the same helper method.
        List<Guide> guides = helper.generateEntityListByObjectList(guide, clazz, false);
        for (Guide record:guides) {
            // Each record is saved in its own facade call, and the login is read again for every
            // record. A failure on one record stops the loop, and records saved in earlier passes
            // are not undone by this method.
            Long id = getGuidesFacade().saveGuideRecord(record, SecurityContext.getInstance().getCurrentAccount().getLogin(), true);
            // The facade's returned id is written back onto the entity, so the caller gets the
            // same list with ids filled in.
            record.setId(id);
        }
        return guides;
    }

    @Override
    public void removeGuideEntityById(Long id, Class<?> clazz) {
        // Needs no helper, so removal works for any class the facade accepts by name, including
        // ones getHelper does not map.
        getGuidesFacade().removeGuideRecord(id, SecurityContext.getInstance().getCurrentAccount().getLogin(), true, clazz.getName());
    }

    @Override
    public void updateGuideEntities(List<Object[]> data, Class<?> clazz) {
        HelperInterface helper = getHelper(clazz);
        // true tells the helper the rows describe existing records. Each element is then cast to
        // Guide when it is handed to the facade.
        List<?> records =  helper.generateEntityListByObjectList(data, clazz, true);
        for (Object object:records) {
            // Records are updated one at a time with the current login. The loop stops at the
            // first exception, and records updated before it stay updated as far as this method is
            // concerned.
            getGuidesFacade().updateGuideRecord((Guide)object, SecurityContext.getInstance().getCurrentAccount().getLogin(), true);
        }
    }

    @Override
    public List<?> getGuideListFromTabFile(File file, Class<?> clazz) throws IOException, ParseException {
        HelperInterface helper = getHelper(clazz);
        // Parsing is left entirely to the class's helper. IOException and ParseException from
        // reading the file reach the caller unchanged.
        return helper.readFromFile(file);
    }

    @Override
    public String saveGuideslist(List<?> records, String guideName) {
        // Unlike saveGuide, the whole list goes to the facade in one call, keyed by a guide name
        // string rather than a class. The facade's String result is returned as it is.
        return getGuidesFacade().saveGuideRecords(records, SecurityContext.getInstance().getCurrentAccount().getLogin(), true, guideName);
    }

    @Override
    public String checkCorrectDatas(Set<Integer> rowNumbers, List<Object[]> objects, boolean isUpdate, Boolean hasEditableActionPeriod, Class<?> clazz) {
        // Returns an empty string when every check passes and otherwise a text of per-row
        // messages. hasEditableActionPeriod is a Boolean that is unboxed below, so passing null
        // throws NullPointerException.
        HelperInterface helper = getHelper(clazz);
    	// isUpdate tells the helper whether to build entities for an update or for new records.
    	// The same flag is passed on to the uniqueness and period checks.
    	List<Object> records =  helper.generateEntityListByObjectList(objects, clazz, isUpdate);
        // With an editable period, the helper's list check runs first. Without one, listAnswer is
        // empty and the helper check is put off to the end.
        String listAnswer = hasEditableActionPeriod ? helper.checkCorrectDatas(rowNumbers, objects, clazz, isUpdate) : "";
        String answer = listAnswer;
        // Row numbers are paired with records by iteration order. rowNumbers must yield at least
        // as many elements as there are records, or iter.next() throws NoSuchElementException. The
        // order follows the Set implementation the caller passes.
        Iterator<Integer> iter = rowNumbers.iterator();
    	for (Object record:records) {
            Integer elem = iter.next();
            // Stored numbers are zero-based and messages show one-based rows. For example, index 0
            // is reported as "Строка № 1".
            elem++;
            if(!hasEditableActionPeriod) {
                // Guides without an editable action period are only checked for duplicates of
                // existing data here. The helper's own field check runs once at the end, and only
                // if nothing was reported.
                if (!checkUniqueRecord((Guide) record, isUpdate)) {
                    // Appends one message per duplicated row, so several duplicates give several
                    // lines, each ending in a newline.
                    answer += "Строка № " + elem
                            + " дублирует уже имеющиеся данные. \n";
                }
            } else {
                // With an editable action period, the helper checks the whole submitted list
                // once before the loop and its result starts the text. The period check
                // is appended only when that result is empty.
                if(listAnswer.equals("")) {
                    // A single non-empty listAnswer turns off the period check for every row. In
                    // that case answer keeps the helper's text plus any parent-reference messages
                    // added below.
                    answer = StringUtil.concatenate(answer, checkPeriodEditableRecord((Guide) record, isUpdate));
                }
            }

            // The Post and Subdivision checks below run in both period modes and whatever earlier
            // checks reported.
            if (clazz.equals(Post.class)) {
                Post post = (Post) record;
                // A record can refer to itself only when it already has an id, so this check runs
                // only on update. getId() must be non-null for equals to be called.
                if (isUpdate && post.getParentId() != null && post.getId().equals(post.getParentId())) {
                    answer += "Строка № " + elem + ": Должность ссылается на саму себя. \n";
                }
                boolean isValid = true;
                // The parent reference is checked for both inserts and updates. A null parent
                // means a top-level record and is accepted.
                if (post.getParentId()!=null){
                    // Asks the facade whether the parent id exists in the same guide, named by
                    // clazz.getName(). The Long parent id is unboxed to match checkValidId's long
                    // parameter.
                    isValid = checkValidId(post.getParentId(), clazz.getName());
                }
                if (!isValid) {
                    answer += "Строка № " + elem + ": Должность ссылается на несуществующую запись. \n";
                }
            }

            // equals, not isAssignableFrom, so only Subdivision itself gets these hierarchy
            // checks.
            if (clazz.equals(Subdivision.class)) {
                Subdivision subdivision = (Subdivision) record;
                // Same rules as for Post: the self-reference check applies only on update, and any
                // non-null parent must exist in the same guide.
                if (isUpdate && subdivision.getParentId() != null && subdivision.getId().equals(subdivision.getParentId())) {
                    answer += "Строка № " + elem + ": Подразделение ссылается на само себя. \n";
                }
                boolean isValid = true;
                if (subdivision.getParentId()!=null){
                    // As for Post, a null parent skips the existence lookup and isValid stays
                    // true.
                    isValid = checkValidId(subdivision.getParentId(), clazz.getName());
                }
                if (!isValid) {
                    answer += "Строка № " + elem + ": Подразделение ссылается на несуществующую запись. \n";
                }
            }

    	}
        // Duplicates among the submitted ExcludedForms rows are checked only for inserts. The cast
        // holds because getHelper returns ExcludedFormsHelper for this exact class.
        if (clazz.equals(ExcludedForms.class) && !isUpdate){
            // The helper's duplicate text is appended after all per-row messages, so in-batch
            // duplicates show up at the end of the answer.
            answer += ((ExcludedFormsHelper)helper).checkDuplicates(records);
        }
    	// The helper's field-level check runs only when no message has been produced yet and the
    	// guide has no editable period. Otherwise the collected messages are returned as they are.
    	if (answer.equals("") && !hasEditableActionPeriod) {
            // The helper's text replaces the empty answer. This check runs once for the whole list
            // and is never combined with other messages.
            return helper.checkCorrectDatas(rowNumbers, objects, clazz, isUpdate);
        } else {
            return answer;
        }
    }

    /**
     * Returns an empty string for any argument, including null, without consulting a helper or the
     * facade. The row checks in checkCorrectDatas do not call it.
     */
    public String checkCorrectData(Guide object) {
        return "";
    }

    @Override
    public Boolean checkUniqueRecord(Guide record, boolean isUpdate) {
        // isUpdate is passed on so the facade can treat the record as new or existing when it
        // looks for duplicates. checkCorrectDatas reads a false result as a duplicate row.
        return getGuidesFacade().checkUniqueRecord(record, isUpdate);
    }

    @Override
    public String checkPeriodEditableRecord(Guide record, boolean isUpdate) {
        // checkCorrectDatas only uses this when the helper's list check returned an empty string.
        // The returned text is merged into the answer.
        return getGuidesFacade().checkPeriodEditableRecord(record, isUpdate);
    }


    @Override
    public TaxOrg getTaxOrgByCodeNK(String codeNK) {
        // Looks up a tax organ by its code. The matching is done by the facade.
        return getGuidesFacade().getTaxOrgByCodeNK(codeNK);
    }

    public Subdivision getSubdivisionById(Long id) {
        // Fetches a subdivision by id. Parent existence in checkCorrectDatas uses checkValidId
        // instead of this method.
        return getGuidesFacade().getSubdivisionById(id);
    }

    public MSU getMSUByBin(String bin) {
        // Two lookups of the same guide type by different keys: this one by BIN, the next by code.
        return getGuidesFacade().getMSUByBin(bin);
    }

    public MSU getMSUByCode(String code){
        return getGuidesFacade().getMSUByCode(code);
    }

    public Post getPositionById(Long id) {
        // Returns a Post, the guide checked for self-reference and missing parents in
        // checkCorrectDatas.
        return getGuidesFacade().getPositionById(id);
    }

    @Override
    public String getTaxOrgCodeById(Long id) {
        // Returns only the code string for a tax organ id, not the entity.
        return getGuidesFacade().getTaxOrgCodeById(id);
    }

    @Override
    public Function getFunctionById(Long id) {
        // Function and Role come from the security entities, not the guides package, but are still
        // read through the guides facade.
        return getGuidesFacade().getFunctionById(id);
    }

    @Override
    public Role getRoleById(Long id) {
        return getGuidesFacade().getRoleById(id);
    }

    @Override
    public List<TaxOrg> getActiveTaxOrgs() {
        // Returns entities directly, with no helper and no Object[] conversion, unlike
        // getActiveGuide.
        return getGuidesFacade().getActiveTaxOrgs();
    }

    @Override
    public List<TaxOrg> getTaxOrgByRusName(String name) {
        // Search by the Russian name; the next method searches by the Kazakh name. Both return
        // lists, so several or zero matches are possible.
        return getGuidesFacade().getTaxOrgByRusName(name);
    }

    @Override
    public List<TaxOrg> getTaxOrgByKazName(String name) {
        return getGuidesFacade().getTaxOrgByKazName(name);
    }

    public List<TaxOrg> getAllActiveTaxOrgForCurrentAccount() {
        // No account or login is passed, unlike the write methods, so the facade works out the
        // current account itself.
        return getGuidesFacade().getAllActiveTaxOrgForCurrentAccount();
    }

    @Override
    public Depute getAuthOrgByKey(String key) {
        // Both lookups return a Depute, either by key or by an employee's IIN.
        return getGuidesFacade().getAuthOrgByKey(key);
    }

    @Override
    public Depute getAuthOrgByEmployeeIin(String iin) {
        return getGuidesFacade().getAuthOrgByEmployeeIin(iin);
    }

    @Override
    public boolean checkValidId(long id, String clazz){
        // clazz is a class name string. checkCorrectDatas passes clazz.getName() of the guide
        // being checked, so the id is looked for in that same guide.
        return getGuidesFacade().checkValidId(id, clazz);
    }

    @Override
    public boolean checkPossibleToDelete(long id, String clazz){
        // Only forwards the question to the facade. removeGuideEntityById does not call this
        // first, so callers must do so themselves if they need the check.
        return getGuidesFacade().checkPossibleToDelete(id, clazz);
    }

    /**
     * The facade is looked up on first use and cached in the field. If the lookup throws
     * ServiceLocationException, the field stays null and the next call tries again.
     */
    private GuidesFacade getGuidesFacade() throws ServiceLocationException {
        // The field is read and written without locking. Two threads calling at the same time may
        // each run the lookup, and the last assignment wins.
        if (guidesFacade == null) {
            // The service is found by the literal name "GuidesFacade" and the interface type. A
            // ServiceLocationException leaves the field null and reaches the caller of whichever
            // delegate method triggered the lookup.
            guidesFacade = ServiceLocator.getInstance().getService("GuidesFacade", GuidesFacade.class);
        }
        return guidesFacade;
    }

    @Override
    public List<String> getTaxOrgCodesForAuthOrgId(Long authOrgId) {
        // Returns tax-organ codes, not entities, for the given authorised-organ id.
        return getGuidesFacade().getTaxOrgCodesForAuthOrgId(authOrgId);
    }

    @Override
    public List<String> getAvailVatCertSeries() {
        // Available and all certificate series come from two separate facade calls. This class
        // does not derive one from the other.
        return getGuidesFacade().getAvailVatCertSeries();
    }

    @Override
    public List<String> getAllVatCertSeries() {
        return getGuidesFacade().getAllVatCertSeries();
    }

    @Override
    public Integer getMonthlyCalculationRateForDate(Date date) {
        // The date is passed to the facade unchanged. The boxed Integer result is returned as the
        // facade gives it.
        return getGuidesFacade().getMonthlyCalculationRateForDate(date);
    }

    @Override
    public List<Long> getAllActiveTaxOrgIdsForCurrentAccount(){
        // Like getAllActiveTaxOrgForCurrentAccount, but returns only ids, and the facade again
        // decides who the current account is.
        return getGuidesFacade().getAllActiveTaxOrgIdsForCurrentAccount();
    }

    @Override
    public List<ReasonsFormReport> getReasonFormReportIsAccessArea(){
        // The two ReasonsFormReport lookups differ only in which facade query they call.
        return getGuidesFacade().getReasonFormReportIsAccessArea();
    }

    @Override
    public List<ReasonsFormReport> getReasonFormReportIsAccessCa(){
        return getGuidesFacade().getReasonFormReportIsAccessCa();
    }

    @Override
    public List<GovOrg> getHierarchyGovOrg(boolean deletedInclude){
        // deletedInclude is passed through to the facade unchanged.
        return getGuidesFacade().getHierarchyGovOrg(deletedInclude);
    }

    @Override
    public CurrencyType getCurrencyBySymbol(String symbolCode) {
        // Looks up a currency by its symbol code. getCurrencyRate adds a date to pick a rate for
        // the same symbol.
        return getGuidesFacade().getCurrencyBySymbol(symbolCode);
    }

    @Override
    public CurrencyRate getCurrencyRate(String symbolCode, Date rateDate) {
        return getGuidesFacade().getCurrencyRate(symbolCode, rateDate);
    }

    @Override
    public void notifyRoot(Class<?> clazz) {
        // Passes only the class name, in the same fully qualified form the list and remove methods
        // use.
        getGuidesFacade().notifyRoot(clazz.getName());
    }
}
