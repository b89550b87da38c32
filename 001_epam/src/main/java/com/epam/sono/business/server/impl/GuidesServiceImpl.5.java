package com.epam.sono.business.server.impl;
import com.epam.sono.business.entity.guides.Activities;
import com.epam.sono.business.entity.guides.AdjustmentSGD;
import com.epam.sono.business.entity.guides.BusinessSize;
import com.epam.sono.business.entity.guides.CaKgdEmployee;
import com.epam.sono.business.entity.guides.CarryForwardLosses;
import com.epam.sono.business.entity.guides.CirculationType;
import com.epam.sono.business.entity.guides.Citizenship;
import com.epam.sono.business.entity.guides.CurrencyRate;
import com.epam.sono.business.entity.guides.CurrencyType;
import com.epam.sono.business.entity.guides.DaySprav;
import com.epam.sono.business.entity.guides.DebtPeriod;
import com.epam.sono.business.entity.guides.Depute;
import com.epam.sono.business.entity.guides.DocumentTypeCode;
import com.epam.sono.business.entity.guides.EnterpriseSize;
import com.epam.sono.business.entity.guides.ExcludedForms;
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
import com.epam.sono.business.entity.guides.Tax;
import com.epam.sono.business.entity.guides.TaxDeductions;
import com.epam.sono.business.entity.guides.TaxNorm;
import com.epam.sono.business.entity.guides.TaxOrg;
import com.epam.sono.business.entity.guides.TaxValue;
import com.epam.sono.business.entity.guides.TaxableTypeCode;
import com.epam.sono.business.entity.guides.Unit;
import com.epam.sono.business.server.api.GuidesService;
import com.epam.sono.business.server.api.guide.GuideResolver;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import java.util.Date;
import java.util.Map;

import static com.epam.sono.business.util.localization.resources.AppKeyHolder.*;

/**
 * Service for guide records. Before a change is logged, it stamps the record with the current time
 * and renders the record's fields as localized label and value pairs.
 */
public class GuidesServiceImpl extends AbstractLogGuideChangeElementService implements GuidesService {

    /**
     * A single static table shared by every instance. It is keyed by concrete class, so only an
     * exact class match finds a resolver.
     */
    private final static Map<Class, GuideResolver> resolvers;
    /**
     * Holds the bracketed field text built by the most recent fillInDate call on this instance. It
     * stays unset until the first call.
     */
    private String loggerString;

    /**
     * Sets the change date of the guide record and builds the log string
     * describing its fields.
     */
    private void fillInDate(Guide guide) {
        // The log text has two sources, a resolver found by class and the type blocks below, and
        // both can contribute for the same guide. The builder starts with "[" so that the output
        // is always bracketed, even when neither source adds anything.
        StringBuilder sb = new StringBuilder();
        sb.append("[");

        // Lookup is by the exact runtime class, so a subclass of a registered type gets no
        // resolver and is handled only by the instanceof checks below. A null guide fails here
        // with a NullPointerException, before any change date is set or any text is built.
        GuideResolver guideResolver = resolvers.get(guide.getClass());

        // A resolver does not end the method. The instanceof checks below still run, so a type
        // that has a resolver and also matches a block gets both sets of fields, with the
        // resolver's output first.
        if (guideResolver != null) {
            guideResolver.fillInDate(sb, guide);
        }

        // These are separate if statements, not an else-if chain. A guide that matches more than
        // one listed type, through inheritance, runs every matching block in source order. Each
        // block appends its own entries and overwrites the change date. Reordering the blocks
        // therefore reorders the entries in the log text.
        if (guide instanceof BusinessSize) {
            BusinessSize businessSize = (BusinessSize) guide;
            // Every block reads the clock itself, as epoch milliseconds, and writes the result
            // onto the guide that was passed in, so the caller sees the new change date after the
            // method returns. A type with neither a resolver nor a block here keeps whatever
            // change date it already had.
            businessSize.setSonoChangeDate(new Date().getTime());
            // Each entry is a localized label, then the value, then a comma. The comma after the
            // last entry stays just before the closing bracket. For example, name "Small" and code
            // "01" with every other field null give "[<name label>Small,<code
            // label>01,<label>null,<label>null,<label>null,<label>null,]". A missing value still
            // produces its entry, with the text null.
            sb.append(CommonBundleHolder.getMessage(GUIDE_NAME) + (businessSize.getName() != null ? businessSize.getName() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_CODE) + (businessSize.getCode() != null ? businessSize.getCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_NAME_KAZ) + (businessSize.getNameKaz() != null ? businessSize.getNameKaz() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_SHORT_NAME) + (businessSize.getShortName() != null ? businessSize.getShortName() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_SHORT_NAME_KAZ) + (businessSize.getShortNameKaz() != null ? businessSize.getShortNameKaz() : "null") + ",");
            // The null test is what keeps non-String values from throwing, because calling
            // toString on a null flag would fail. For String getters the test gives the same text
            // that plain concatenation already gives, since concatenation renders a null String as
            // "null".
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (businessSize.getInactiveFlag() != null ? businessSize.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof Citizenship) {
            Citizenship citizenship = (Citizenship) guide;
            citizenship.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_CITY_TYPE) + (citizenship.getCitizenshipType() != null ? citizenship.getCitizenshipType() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_CITY_NAME) + (citizenship.getCitizenshipValue() != null ? citizenship.getCitizenshipValue().toString() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (citizenship.getInactiveFlag() != null ? citizenship.getInactiveFlag().toString() : "null") + ",");
        }
        // The rate record logs its count, rate and rate start date. All of them go through the
        // toString guard because they are not Strings.
        if (guide instanceof CurrencyRate) {
            CurrencyRate currencyRate = (CurrencyRate) guide;
            currencyRate.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_CURRENCY_CODE) + (currencyRate.getCurrencyCode() != null ? currencyRate.getCurrencyCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_COUNT) + (currencyRate.getEdCount() != null ? currencyRate.getEdCount().toString() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_CURRENCY_RATE) + (currencyRate.getExcRate() != null ? currencyRate.getExcRate().toString() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_ID_INIS) + (currencyRate.getIdINIS() != null ? currencyRate.getIdINIS().toString() : "null") + ",");
            // Dates and numbers are rendered by their own toString, so the text format follows the
            // getter's return type, not a fixed pattern. Changing a field's type changes how it
            // reads in the log.
            sb.append(CommonBundleHolder.getMessage(GUIDE_CURRENCY_RATE_DATE) + (currencyRate.getStartExcRate() != null ? currencyRate.getStartExcRate().toString() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (currencyRate.getInactiveFlag() != null ? currencyRate.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof CurrencyType) {
            CurrencyType currencyType = (CurrencyType) guide;
            currencyType.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_CODE) + (currencyType.getCode() != null ? currencyType.getCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (currencyType.getName() != null ? currencyType.getName() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_NAME_KAZ) + (currencyType.getNameKaz() != null ? currencyType.getNameKaz() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_SYMBOL) + (currencyType.getSymbol() != null ? currencyType.getSymbol() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_ID_INIS) + (currencyType.getIdINIS() != null ? currencyType.getIdINIS().toString() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_MDT) + (currencyType.getMdt() != null ? currencyType.getMdt().toString() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (currencyType.getInactiveFlag() != null ? currencyType.getInactiveFlag().toString() : "null") + ",");
        }
        // The day record logs its date and date type. Both are rendered with toString, so their
        // text follows whatever types the getters return.
        if (guide instanceof DaySprav) {
            DaySprav daySprav = (DaySprav) guide;
            daySprav.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_DATE) + (daySprav.getDate() != null ? daySprav.getDate().toString() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DATE_TYPE) + (daySprav.getDateType() != null ? daySprav.getDateType().toString() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_ID_INIS) + (daySprav.getIdINIS() != null ? daySprav.getIdINIS().toString() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (daySprav.getInactiveFlag() != null ? daySprav.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof DebtPeriod) {
            DebtPeriod debtPeriod = (DebtPeriod) guide;
            debtPeriod.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_DESCRIPTION) + (debtPeriod.getDescription() != null ? debtPeriod.getDescription() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (debtPeriod.getInactiveFlag() != null ? debtPeriod.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof Depute) {
            Depute depute = (Depute) guide;
            depute.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_ADM_CODE) + (depute.getAdmCode() != null ? depute.getAdmCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_WATER_DELIVIRY) + (depute.getBelongToWaterFond() != null ? depute.getBelongToWaterFond().toString() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_BIN_DS) + (depute.getBinDS() != null ? depute.getBinDS() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_CODE_NK) + (depute.getCodeNKArea() != null ? depute.getCodeNKArea() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_UO_IIN) + (depute.getIin() != null ? depute.getIin() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_NAME_KAZ) + (depute.getNameKaz() != null ? depute.getNameKaz() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (depute.getNameRus() != null ? depute.getNameRus() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_RNN_DS) + (depute.getRnnDS() != null ? depute.getRnnDS() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_SHORT_NAME) + (depute.getShortName() != null ? depute.getShortName() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_WATER_CONTROL) + (depute.getSupervisedWaterServation() != null ? depute.getSupervisedWaterServation() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (depute.getInactiveFlag() != null ? depute.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof EnterpriseSize) {
            EnterpriseSize enterpriseSize = (EnterpriseSize) guide;
            enterpriseSize.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_CODE) + (enterpriseSize.getCode() != null ? enterpriseSize.getCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (enterpriseSize.getName() != null ? enterpriseSize.getName() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_NAME_KAZ) + (enterpriseSize.getNameKaz() != null ? enterpriseSize.getNameKaz() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (enterpriseSize.getInactiveFlag() != null ? enterpriseSize.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof GoodsNomenclature) {
            GoodsNomenclature goodsNomenclature = (GoodsNomenclature) guide;
            goodsNomenclature.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_CODE) + (goodsNomenclature.getCode() != null ? goodsNomenclature.getCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (goodsNomenclature.getNameRus() != null ? goodsNomenclature.getNameRus() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_NAME_KAZ) + (goodsNomenclature.getNameKaz() != null ? goodsNomenclature.getNameKaz() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (goodsNomenclature.getInactiveFlag() != null ? goodsNomenclature.getInactiveFlag().toString() : "null") + ",");
        }
        // This type contributes only its inactive flag. No other field of the record appears in
        // the log text for it.
        if (guide instanceof ExcludedForms) {
            ExcludedForms excludedForms = (ExcludedForms) guide;
            excludedForms.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (excludedForms.getInactiveFlag() != null ? excludedForms.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof LegalForm) {
            LegalForm legalForm = (LegalForm) guide;
            legalForm.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_CODE) + (legalForm.getCode() != null ? legalForm.getCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (legalForm.getNameRus() != null ? legalForm.getNameRus() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_NAME_KAZ) + (legalForm.getNameKaz() != null ? legalForm.getNameKaz() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_ID_INIS) + (legalForm.getIdINIS() != null ? legalForm.getIdINIS() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (legalForm.getInactiveFlag() != null ? legalForm.getInactiveFlag().toString() : "null") + ",");
        }
        // This record carries its own change date from its source, logged here. That value is
        // separate from the change date set on the line above, which is not written into the log
        // text.
        if (guide instanceof MRPRef) {
            MRPRef mrpRef = (MRPRef) guide;
            mrpRef.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_DATE_UPDATE) + (mrpRef.getChangeDate() != null ? mrpRef.getChangeDate().toString() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DATE) + (mrpRef.getDate() != null ? mrpRef.getDate().toString() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_ID_INIS) + (mrpRef.getIdINIS() != null ? mrpRef.getIdINIS().toString() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_RATE) + (mrpRef.getRate() != null ? mrpRef.getRate().toString() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (mrpRef.getInactiveFlag() != null ? mrpRef.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof OKCM) {
            OKCM okcm = (OKCM) guide;
            okcm.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_CODE2SIM) + (okcm.getCode2Sim() != null ? okcm.getCode2Sim() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_CODE3SIM) + (okcm.getCode3Sim() != null ? okcm.getCode3Sim() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_COUNTRY_CODE) + (okcm.getCodeDig() != null ? okcm.getCodeDig().toString() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_NAME_KAZ) + (okcm.getNameKaz() != null ? okcm.getNameKaz() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (okcm.getNameRus() != null ? okcm.getNameRus() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_SHORT_NAME_KAZ) + (okcm.getShortNameKaz() != null ? okcm.getShortNameKaz() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_SHORT_NAME) + (okcm.getShortNameRus() != null ? okcm.getShortNameRus() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (okcm.getInactiveFlag() != null ? okcm.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof OkedFull) {
            OkedFull okedFull = (OkedFull) guide;
            okedFull.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_CODE) + (okedFull.getCode() != null ? okedFull.getCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_NAME_KAZ) + (okedFull.getNameKaz() != null ? okedFull.getNameKaz() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (okedFull.getNameRus() != null ? okedFull.getNameRus() : "null") + ",");
            // This value is not passed through toString. Concatenation uses String.valueOf here,
            // which gives the same text as toString for a non-null value, so the entry matches the
            // one for the start date below.
            sb.append(CommonBundleHolder.getMessage(GUIDE_DATE_END) + (okedFull.getFinishDate() != null ? okedFull.getFinishDate() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_ID_INIS) + (okedFull.getIdINIS() != null ? okedFull.getIdINIS().toString() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DATE_START) + (okedFull.getStartDate() != null ? okedFull.getStartDate().toString() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (okedFull.getInactiveFlag() != null ? okedFull.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof PaymentType) {
            PaymentType paymentType = (PaymentType) guide;
            paymentType.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_CODE) + (paymentType.getCode() != null ? paymentType.getCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (paymentType.getName() != null ? paymentType.getName() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (paymentType.getInactiveFlag() != null ? paymentType.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof Post) {
            Post post = (Post) guide;
            post.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (post.getFullName() != null ? post.getFullName() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_SHORT_NAME) + (post.getShortName() != null ? post.getShortName() : "null") + ",");
            // This parent id is concatenated directly, while the subdivision block calls toString
            // on its parent id. Both forms produce the same text for a non-null value.
            sb.append(CommonBundleHolder.getMessage(GUIDE_PARENT_ID) + (post.getParentId() != null ? post.getParentId() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (post.getInactiveFlag() != null ? post.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof RawMaterialSupplier) {
            RawMaterialSupplier rawMaterialSupplier = (RawMaterialSupplier) guide;
            rawMaterialSupplier.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_BIN) + (rawMaterialSupplier.getBin() != null ? rawMaterialSupplier.getBin() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_NAME) + (rawMaterialSupplier.getName() != null ? rawMaterialSupplier.getName() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_RNN) + (rawMaterialSupplier.getRnn() != null ? rawMaterialSupplier.getRnn() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DATE_END) + (rawMaterialSupplier.getEndDate() != null ? rawMaterialSupplier.getEndDate() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (rawMaterialSupplier.getInactiveFlag() != null ? rawMaterialSupplier.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof RegModeFeature) {
            RegModeFeature regModeFeature = (RegModeFeature) guide;
            regModeFeature.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_CODE) + (regModeFeature.getCode() != null ? regModeFeature.getCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (regModeFeature.getNameRus() != null ? regModeFeature.getNameRus() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_NAME_KAZ) + (regModeFeature.getNameKaz() != null ? regModeFeature.getNameKaz() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_ID_INIS) + (regModeFeature.getIdINIS() != null ? regModeFeature.getIdINIS() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (regModeFeature.getInactiveFlag() != null ? regModeFeature.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof RegType) {
            RegType regType = (RegType) guide;
            regType.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_CODE) + (regType.getCode() != null ? regType.getCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (regType.getNameRus() != null ? regType.getNameRus() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_NAME_KAZ) + (regType.getNameKaz() != null ? regType.getNameKaz() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (regType.getInactiveFlag() != null ? regType.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof SpecTaxMode) {
            SpecTaxMode specTaxMode = (SpecTaxMode) guide;
            specTaxMode.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_CODE) + (specTaxMode.getCode() != null ? specTaxMode.getCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (specTaxMode.getNameRus() != null ? specTaxMode.getNameRus() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_SHORT_NAME) + (specTaxMode.getShortNameRus() != null ? specTaxMode.getShortNameRus() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_NAME_KAZ) + (specTaxMode.getNameKaz() != null ? specTaxMode.getNameKaz() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_SHORT_NAME_KAZ) + (specTaxMode.getShortNameKaz() != null ? specTaxMode.getShortNameKaz() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_ID_INIS) + (specTaxMode.getIdINIS() != null ? specTaxMode.getIdINIS() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (specTaxMode.getInactiveFlag() != null ? specTaxMode.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof Subdivision) {
            Subdivision subdivision = (Subdivision) guide;
            subdivision.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (subdivision.getFullName() != null ? subdivision.getFullName() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_SHORT_NAME) + (subdivision.getShortName() != null ? subdivision.getShortName() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_PARENT_ID) + (subdivision.getParentId() != null ? subdivision.getParentId().toString() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (subdivision.getInactiveFlag() != null ? subdivision.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof Tax) {
            Tax tax = (Tax) guide;
            tax.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_CODE) + (tax.getCode() != null ? tax.getCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (tax.getName() != null ? tax.getName() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_NAME_KAZ) + (tax.getNameKaz() != null ? tax.getNameKaz() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_SHORT_NAME) + (tax.getShortName() != null ? tax.getShortName() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_SHORT_NAME_KAZ) + (tax.getShortNameKaz() != null ? tax.getShortNameKaz() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DATE_END) + (tax.getFinishDate() != null ? tax.getFinishDate().toString() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_GUID) + (tax.getGuid() != null ? tax.getGuid().toString() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_ID_INIS) + (tax.getIdINIS() != null ? tax.getIdINIS().toString() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DATE_START) + (tax.getStartDate() != null ? tax.getStartDate().toString() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (tax.getInactiveFlag() != null ? tax.getInactiveFlag().toString() : "null") + ",");
        }
        // This block logs the most fields of any type. The inactive flag is still appended last,
        // as it is in every block, so the flag is always the final entry for a type.
        if (guide instanceof TaxOrg) {
            TaxOrg taxOrg = (TaxOrg) guide;
            taxOrg.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_BIN) + (taxOrg.getBin() != null ? taxOrg.getBin() : "null") + ",");
            // Only the series of the nested certificate object is logged. When the certificate
            // object is null, the entry reads null. When the certificate is present but its series
            // is null, concatenation also yields null, and no exception is thrown.
            sb.append(CommonBundleHolder.getMessage(GUIDE_SERTIFICATE_SERIE) + (taxOrg.getCertificateSeries() != null ? taxOrg.getCertificateSeries().getSeries() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DEPARTAMENT_ALIAS) + (taxOrg.getDepartmentAliasName() != null ? taxOrg.getDepartmentAliasName() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DEPARATAMENT_CODE) + (taxOrg.getDepartmentCode() != null ? taxOrg.getDepartmentCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_OFFICIAL_DEPARTAMENT_NAME) + (taxOrg.getDepartmentOfficalName() != null ? taxOrg.getDepartmentOfficalName() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DEPARATAMENT_NAME) + (taxOrg.getDepartmentRusName() != null ? taxOrg.getDepartmentRusName() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_PARENT_DEPARTAMENT_CODE) + (taxOrg.getHigherDepartmentCode() != null ? taxOrg.getHigherDepartmentCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_ID_INIS) + (taxOrg.getIdINIS() != null ? taxOrg.getIdINIS().toString() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DEPARATAMENT_JUR_ADRESS) + (taxOrg.getJuridicalTaxPayerAddress() != null ? taxOrg.getJuridicalTaxPayerAddress() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_LAST_DATE_CHANGE) + (taxOrg.getLastDataUpdateDate() != null ? taxOrg.getLastDataUpdateDate().toString() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_LEADER_MIDDLE_NAME) + (taxOrg.getLeaderMiddleName() != null ? taxOrg.getLeaderMiddleName() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_LEADER_FIRST_NAME) + (taxOrg.getLeaderName() != null ? taxOrg.getLeaderName() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_LEADER_LAST_NAME) + (taxOrg.getLeaderSurname() != null ? taxOrg.getLeaderSurname() : "null") + ",");
            // The open flag is not a String, so the guard prevents toString from being called on
            // null.
            sb.append(CommonBundleHolder.getMessage(GUIDE_OPEN) + (taxOrg.getOpen() != null ? taxOrg.getOpen().toString() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_RNN) + (taxOrg.getRnn() != null ? taxOrg.getRnn() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (taxOrg.getInactiveFlag() != null ? taxOrg.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof TaxValue) {
            TaxValue taxValue = (TaxValue) guide;
            taxValue.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_VALUE) + (taxValue.getValue() != null ? taxValue.getValue() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (taxValue.getInactiveFlag() != null ? taxValue.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof Unit) {
            Unit unit = (Unit) guide;
            unit.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_CODE) + (unit.getCode() != null ? unit.getCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (unit.getNameRus() != null ? unit.getNameRus() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_SHORT_NAME) + (unit.getShortNameRus() != null ? unit.getShortNameRus() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_NAME_KAZ) + (unit.getNameKaz() != null ? unit.getNameKaz() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_SHORT_NAME_KAZ) + (unit.getShortNameKaz() != null ? unit.getShortNameKaz() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (unit.getInactiveFlag() != null ? unit.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof ProfitKind) {
            ProfitKind profitKind = (ProfitKind) guide;
            profitKind.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_CODE) + (profitKind.getCode() != null ? profitKind.getCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (profitKind.getNameRus() != null ? profitKind.getNameRus() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_NAME_KAZ) + (profitKind.getNameKaz() != null ? profitKind.getNameKaz() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (profitKind.getInactiveFlag() != null ? profitKind.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof ServiceKind) {
            ServiceKind serviceKind = (ServiceKind) guide;
            serviceKind.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_CODE) + (serviceKind.getCode() != null ? serviceKind.getCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (serviceKind.getNameRus() != null ? serviceKind.getNameRus() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_NAME_KAZ) + (serviceKind.getNameKaz() != null ? serviceKind.getNameKaz() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_ADVOKATE) + (serviceKind.getAdvocateNotary() != null ? serviceKind.getAdvocateNotary() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (serviceKind.getInactiveFlag() != null ? serviceKind.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof Mineral) {
            Mineral mineral = (Mineral) guide;
            mineral.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_CODE) + (mineral.getCode() != null ? mineral.getCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (mineral.getName() != null ? mineral.getName() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (mineral.getInactiveFlag() != null ? mineral.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof InternatConventionsKind) {
            InternatConventionsKind internatConventionsKind = (InternatConventionsKind) guide;
            internatConventionsKind.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_CODE) + (internatConventionsKind.getCode() != null ? internatConventionsKind.getCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (internatConventionsKind.getNameRus() != null ? internatConventionsKind.getNameRus() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_NAME_KAZ) + (internatConventionsKind.getNameKaz() != null ? internatConventionsKind.getNameKaz() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (internatConventionsKind.getInactiveFlag() != null ? internatConventionsKind.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof PropertyKind) {
            PropertyKind propertyKind = (PropertyKind) guide;
            propertyKind.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_CODE) + (propertyKind.getCode() != null ? propertyKind.getCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (propertyKind.getNameRus() != null ? propertyKind.getNameRus() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_NAME_KAZ) + (propertyKind.getNameKaz() != null ? propertyKind.getNameKaz() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (propertyKind.getInactiveFlag() != null ? propertyKind.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof ProviderStatus) {
            ProviderStatus providerStatus = (ProviderStatus) guide;
            providerStatus.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_CODE) + (providerStatus.getCode() != null ? providerStatus.getCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (providerStatus.getNameRus() != null ? providerStatus.getNameRus() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_NAME_KAZ) + (providerStatus.getNameKaz() != null ? providerStatus.getNameKaz() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (providerStatus.getInactiveFlag() != null ? providerStatus.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof InvoiceKind) {
            InvoiceKind invoiceKind = (InvoiceKind) guide;
            invoiceKind.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_CODE) + (invoiceKind.getCode() != null ? invoiceKind.getCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (invoiceKind.getNameRus() != null ? invoiceKind.getNameRus() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_NAME_KAZ) + (invoiceKind.getNameKaz() != null ? invoiceKind.getNameKaz() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (invoiceKind.getInactiveFlag() != null ? invoiceKind.getInactiveFlag().toString() : "null") + ",");
        }
        // Start and expiry dates are logged as separate entries. The start entry comes before the
        // expiry entry, the same order used in the blocks for similar types below.
        if (guide instanceof NGNI) {
            NGNI ngni = (NGNI) guide;
            ngni.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_CODE) + (ngni.getCode() != null ? ngni.getCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_NAME) + (ngni.getNameRus() != null ? ngni.getNameRus() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_NAME_KAZ) + (ngni.getNameKaz() != null ? ngni.getNameKaz() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_ADRESS) + (ngni.getAddress() != null ? ngni.getAddress() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_PHONE) + (ngni.getPhone() != null ? ngni.getPhone() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DATE_START) + (ngni.getStartDate() != null ? ngni.getStartDate().toString() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DATE_END) + (ngni.getExpireDate() != null ? ngni.getExpireDate().toString() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (ngni.getInactiveFlag() != null ? ngni.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof OKSM) {
            OKSM oksm = (OKSM) guide;
            oksm.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_LCODE1) + (oksm.getLCode1() != null ? oksm.getLCode1() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_NAME) + (oksm.getNameRus() != null ? oksm.getNameRus() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_NAME_KAZ) + (oksm.getNameKaz() != null ? oksm.getNameKaz() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_LCODE2) + (oksm.getLCode2() != null ? oksm.getLCode2() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_NCODE) + (oksm.getNCode() != null ? oksm.getNCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_SHORT_NAME_KAZ) + (oksm.getShortNameKaz() != null ? oksm.getShortNameKaz() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_SHORT_NAME) + (oksm.getShortNameRus() != null ? oksm.getShortNameRus() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DATE_START) + (oksm.getStartDate() != null ? oksm.getStartDate().toString() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DATE_END) + (oksm.getExpireDate() != null ? oksm.getExpireDate().toString() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (oksm.getInactiveFlag() != null ? oksm.getInactiveFlag().toString() : "null") + ",");
        }
        // The partition value is not a String, so it needs the toString guard. The code and symbol
        // values are concatenated directly.
        if (guide instanceof OKEI) {
            OKEI okei = (OKEI) guide;
            okei.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_CODE) + (okei.getCode() != null ? okei.getCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_NAME) + (okei.getNameRus() != null ? okei.getNameRus() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_NAME_KAZ) + (okei.getNameKaz() != null ? okei.getNameKaz() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_ILCODE) + (okei.getInternationalLCode() != null ? okei.getInternationalLCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_ISYMBOL) + (okei.getInternationalSymbol() != null ? okei.getInternationalSymbol() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_NLCODE) + (okei.getNationalLCode() != null ? okei.getNationalLCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_NSYMBOL) + (okei.getNationalSymbol() != null ? okei.getNationalSymbol() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_PARTIOTION) + (okei.getPartition() != null ? okei.getPartition().toString() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DATE_START) + (okei.getStartDate() != null ? okei.getStartDate().toString() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DATE_END) + (okei.getExpireDate() != null ? okei.getExpireDate().toString() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (okei.getInactiveFlag() != null ? okei.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof OKV) {
            OKV okv = (OKV) guide;
            okv.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (okv.getNameRus() != null ? okv.getNameRus() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_NAME_KAZ) + (okv.getNameKaz() != null ? okv.getNameKaz() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_LCCODE) + (okv.getLCode() != null ? okv.getLCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_NCCODE) + (okv.getNCode() != null ? okv.getNCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DESCRIPTION) + (okv.getOkvComment() != null ? okv.getOkvComment() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (okv.getInactiveFlag() != null ? okv.getInactiveFlag().toString() : "null") + ",");
        }
        // The four status values logged after the address and phone are rendered with toString and
        // are guarded against null in the same way as the dates.
        if (guide instanceof SOUN) {
            SOUN soun = (SOUN) guide;
            soun.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_CODE) + (soun.getCode() != null ? soun.getCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_NAME) + (soun.getNameRus() != null ? soun.getNameRus() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_NAME_KAZ) + (soun.getNameKaz() != null ? soun.getNameKaz() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_ADRESS) + (soun.getAddress() != null ? soun.getAddress() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_PHONE) + (soun.getPhone() != null ? soun.getPhone() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DATE_END) + (soun.getExpireDate() != null ? soun.getExpireDate().toString() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_POUTCH) + (soun.getPotch() != null ? soun.getPotch().toString() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_POUTCH_DOC) + (soun.getPotchdoc() != null ? soun.getPotchdoc().toString() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_PSONO) + (soun.getPsono() != null ? soun.getPsono().toString() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_PUCH) + (soun.getPuch() != null ? soun.getPuch().toString() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DATE_START) + (soun.getStartDate() != null ? soun.getStartDate().toString() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DATE_END) + (soun.getExpireDate() != null ? soun.getExpireDate().toString() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (soun.getInactiveFlag() != null ? soun.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof SPPUNO) {
            SPPUNO sppuno = (SPPUNO) guide;
            sppuno.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_CODE) + (sppuno.getCode() != null ? sppuno.getCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_NAME) + (sppuno.getNameRus() != null ? sppuno.getNameRus() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_NAME_KAZ) + (sppuno.getNameKaz() != null ? sppuno.getNameKaz() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DATE_START) + (sppuno.getStartDate() != null ? sppuno.getStartDate().toString() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DATE_END) + (sppuno.getExpireDate() != null ? sppuno.getExpireDate().toString() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (sppuno.getInactiveFlag() != null ? sppuno.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof PVVD) {
            PVVD pvvd = (PVVD) guide;
            pvvd.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_CODE) + (pvvd.getCode() != null ? pvvd.getCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_NAME) + (pvvd.getNameRus() != null ? pvvd.getNameRus() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_NAME_KAZ) + (pvvd.getNameKaz() != null ? pvvd.getNameKaz() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (pvvd.getInactiveFlag() != null ? pvvd.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof SPOZ) {
            SPOZ spoz = (SPOZ) guide;
            spoz.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_CODE) + (spoz.getCode() != null ? spoz.getCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_NAME) + (spoz.getNameRus() != null ? spoz.getNameRus() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_NAME_KAZ) + (spoz.getNameKaz() != null ? spoz.getNameKaz() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_SHORT_NAME) + (spoz.getShortNameRus() != null ? spoz.getShortNameRus() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_SHORT_NAME_KAZ) + (spoz.getShortNameKaz() != null ? spoz.getShortNameKaz() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (spoz.getInactiveFlag() != null ? spoz.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof MSU) {
            MSU msu = (MSU) guide;
            msu.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_CODE) + (msu.getCode() != null ? msu.getCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (msu.getInactiveFlag() != null ? msu.getInactiveFlag().toString() : "null") + ",");
        }
        // From here on, most types log only their code and inactive flag. A field added to one of
        // these entities does not appear in the log text until it is appended in that type's
        // block.
        if (guide instanceof IncomeAdjustment) {
            IncomeAdjustment incomeAdjustment = (IncomeAdjustment) guide;
            incomeAdjustment.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_CODE) + (incomeAdjustment.getCode() != null ? incomeAdjustment.getCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (incomeAdjustment.getInactiveFlag() != null ? incomeAdjustment.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof IncomeSGD) {
            IncomeSGD incomeSGD = (IncomeSGD) guide;
            incomeSGD.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_CODE) + (incomeSGD.getCode() != null ? incomeSGD.getCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (incomeSGD.getInactiveFlag() != null ? incomeSGD.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof KPN_Reduction) {
            KPN_Reduction kpnReduction = (KPN_Reduction) guide;
            kpnReduction.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_CODE) + (kpnReduction.getCode() != null ? kpnReduction.getCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (kpnReduction.getInactiveFlag() != null ? kpnReduction.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof Activities) {
            Activities activities = (Activities) guide;
            activities.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_CODE) + (activities.getCode() != null ? activities.getCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (activities.getInactiveFlag() != null ? activities.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof AdjustmentSGD) {
            AdjustmentSGD adjustmentSGD = (AdjustmentSGD) guide;
            adjustmentSGD.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_CODE) + (adjustmentSGD.getCode() != null ? adjustmentSGD.getCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (adjustmentSGD.getInactiveFlag() != null ? adjustmentSGD.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof Services) {
            Services services = (Services) guide;
            services.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_CODE) + (services.getCode() != null ? services.getCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (services.getInactiveFlag() != null ? services.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof LandTaxExemption) {
            LandTaxExemption landTaxExemption = (LandTaxExemption) guide;
            landTaxExemption.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_CODE) + (landTaxExemption.getCode() != null ? landTaxExemption.getCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (landTaxExemption.getInactiveFlag() != null ? landTaxExemption.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof StuffTaxExemption) {
            StuffTaxExemption stuffTaxExemption = (StuffTaxExemption) guide;
            stuffTaxExemption.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_CODE) + (stuffTaxExemption.getCode() != null ? stuffTaxExemption.getCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (stuffTaxExemption.getInactiveFlag() != null ? stuffTaxExemption.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof Land) {
            Land land = (Land) guide;
            land.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_CODE) + (land.getCode() != null ? land.getCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (land.getInactiveFlag() != null ? land.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof TaxableTypeCode) {
            TaxableTypeCode taxableTypeCode = (TaxableTypeCode) guide;
            taxableTypeCode.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_CODE) + (taxableTypeCode.getCode() != null ? taxableTypeCode.getCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (taxableTypeCode.getInactiveFlag() != null ? taxableTypeCode.getInactiveFlag().toString() : "null") + ",");
        }
        // This block and the next one log a status code or type code with its description, instead
        // of the code/name pattern used by most other types.
        if (guide instanceof CirculationType) {
            CirculationType circulationType = (CirculationType) guide;
            circulationType.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_STATUS_CODE) + (circulationType.getStatusCode() != null ? circulationType.getStatusCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_STATUS_DESCR) + (circulationType.getStatusDescription() != null ? circulationType.getStatusDescription() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (circulationType.getInactiveFlag() != null ? circulationType.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof DocumentTypeCode) {
            DocumentTypeCode documentTypeCode = (DocumentTypeCode) guide;
            documentTypeCode.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_TYPE_CODE) + (documentTypeCode.getTypeCode() != null ? documentTypeCode.getTypeCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_TYPE_DESCR) + (documentTypeCode.getTypeDescription() != null ? documentTypeCode.getTypeDescription() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (documentTypeCode.getInactiveFlag() != null ? documentTypeCode.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof ReasonsFormReport) {
            ReasonsFormReport formReasons = (ReasonsFormReport) guide;
            formReasons.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_NAME) + (formReasons.getNameRus() != null ? formReasons.getNameRus() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_NAME_KAZ) + (formReasons.getNameKaz() != null ? formReasons.getNameKaz() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (formReasons.getInactiveFlag() != null ? formReasons.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof GovOrg) {
            GovOrg govOrg = (GovOrg) guide;
            govOrg.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_NAME) + (govOrg.getNameRus() != null ? govOrg.getNameRus() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_NAME_KAZ) + (govOrg.getNameKaz() != null ? govOrg.getNameKaz() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (govOrg.getInactiveFlag() != null ? govOrg.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof CaKgdEmployee) {
            CaKgdEmployee caKgdEmployee = (CaKgdEmployee) guide;
            caKgdEmployee.setSonoChangeDate(new Date().getTime());
            // The employee's three name parts go under one label, separated by spaces, rather than
            // as three comma-separated entries. For example, last "L", first "F" and a null middle
            // name give "<name label>L F null <flag label>false,". There is a space, not a comma,
            // before the flag entry.
            sb.append(CommonBundleHolder.getMessage(GUIDE_NAME) + (caKgdEmployee.getLastName() != null ? caKgdEmployee.getLastName() : "null") + " ");
            sb.append((caKgdEmployee.getFirstName() != null ? caKgdEmployee.getFirstName() : "null") + " ");
            sb.append((caKgdEmployee.getMiddleName() != null ? caKgdEmployee.getMiddleName() : "null") + " ");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (caKgdEmployee.getInactiveFlag() != null ? caKgdEmployee.getInactiveFlag().toString() : "null") + ",");
        }
        // Like the other code-only types, this block logs just the code and inactive flag.
        if (guide instanceof TaxNorm) {
            TaxNorm taxNorm = (TaxNorm) guide;
            taxNorm.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_CODE) + (taxNorm.getCode() != null ? taxNorm.getCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (taxNorm.getInactiveFlag() != null ? taxNorm.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof IndividualStatuses) {
            IndividualStatuses individualStatuses = (IndividualStatuses) guide;
            individualStatuses.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_CODE) + (individualStatuses.getCode() != null ? individualStatuses.getCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (individualStatuses.getInactiveFlag() != null ? individualStatuses.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof TaxDeductions) {
            TaxDeductions taxDeductions = (TaxDeductions) guide;
            taxDeductions.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_CODE) + (taxDeductions.getCode() != null ? taxDeductions.getCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (taxDeductions.getInactiveFlag() != null ? taxDeductions.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof IncomeSellingProperty) {
            IncomeSellingProperty incomeSellingProperty = (IncomeSellingProperty) guide;
            incomeSellingProperty.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_CODE) + (incomeSellingProperty.getCode() != null ? incomeSellingProperty.getCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (incomeSellingProperty.getInactiveFlag() != null ? incomeSellingProperty.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof Other_expenses) {
            Other_expenses other_expenses = (Other_expenses) guide;
            other_expenses.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_CODE) + (other_expenses.getCode() != null ? other_expenses.getCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (other_expenses.getInactiveFlag() != null ? other_expenses.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof CarryForwardLosses) {
            CarryForwardLosses carryForwardLosses = (CarryForwardLosses) guide;
            carryForwardLosses.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_CODE) + (carryForwardLosses.getCode() != null ? carryForwardLosses.getCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (carryForwardLosses.getInactiveFlag() != null ? carryForwardLosses.getInactiveFlag().toString() : "null") + ",");
        }
        if (guide instanceof ReductionTaxableIncome) {
            ReductionTaxableIncome reductionTaxableIncome = (ReductionTaxableIncome) guide;
            reductionTaxableIncome.setSonoChangeDate(new Date().getTime());
            sb.append(CommonBundleHolder.getMessage(GUIDE_CODE) + (reductionTaxableIncome.getCode() != null ? reductionTaxableIncome.getCode() : "null") + ",");
            sb.append(CommonBundleHolder.getMessage(GUIDE_DELETED) + (reductionTaxableIncome.getInactiveFlag() != null ? reductionTaxableIncome.getInactiveFlag().toString() : "null") + ",");
        }

        // The brackets are written even when nothing matched. A guide type with no resolver and no
        // block yields "[]", and its change date is not touched.
        sb.append("]");
        // Each call replaces the stored text rather than adding to it. This field belongs to the
        // instance, so it only ever holds the text from the most recent call made on that
        // instance.
        loggerString = sb.toString();
    }

}
