/*
 * Builds charge entities from migration records without persisting them. processRegistry resolves
 * the tax organisation and source type by code and obtains a ChargeDocument from processDocument.
 * It then creates a Registry carrying the totals, dates, source type, status and that document.
 * processDocument turns each dynamic charge record into a Charge through processCharge, attaches
 * the given Document and sets a status mapped from the confirmation. The registry is not returned
 * itself; callers receive the charge document or null.
 */
package com.epam.sono.business.server.impl.migration.process;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.charge.Charge;
import com.epam.sono.business.entity.fnodata.charge.ChargeDocument;
import com.epam.sono.business.entity.fnodata.charge.Registry;
import com.epam.sono.business.entity.guides.TaxOrg;
import com.epam.sono.business.entity.reference.TabSourceType;
import com.epam.sono.business.server.api.GuidesService;
import com.epam.sono.business.server.api.TabService;
import com.epam.sono.business.server.api.migration.MigrationConvertService;
import com.epam.sono.business.server.api.migration.process.MigrationChargeService;
import com.epam.sono.business.server.impl.AbstractService;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.migration.entity.charge.ChargeDocConfirm;
import com.epam.sono.migration.entity.charge.ChargeRegDynamic;
import com.epam.sono.migration.entity.charge.ChargeRegStatic;
import com.epam.sono.migration.entity.charge.ChargeRegTaxorg;

/**
 * Migration Charge Service implementation.
 * 
 */
public class MigrationChargeServiceImpl extends AbstractService implements MigrationChargeService {

    /** Logger. */
    private static final Logger LOGGER = Logger.getLogger(MigrationChargeServiceImpl.class);

    @Override
    public ChargeDocument processRegistry(ChargeRegTaxorg data, ChargeRegStatic descr, Document doc) {
        TaxOrg taxorg = getService(GuidesService.class).getTaxOrgByCodeNK(data.getTaxOrgCode());
        // The source type is looked up before the tax org check, so this lookup runs even for
        // registries that are then skipped.
        TabSourceType sourceType = getService(TabService.class).findSourceByCode(data.getRegistry().getSourceTypeCode());

        if (taxorg == null) {
            LOGGER.debug("  Unknown tax org for registry ({}) -> Skipping", 
                    new Object[] {data.getTaxOrgCode()});
            // Null signals a skipped registry, so callers must handle a null result.
            return null;    
        }
        
        ChargeDocument chargeDoc = processDocument(descr, data.getDocConfirm(), doc);
        if (chargeDoc == null) {
            return null;
        }
            
        LOGGER.debug("    Creating registry...", new Object[] {});
        
        Registry registry = new Registry();
        
        registry.setAmount(data.getTotalAmount());
        registry.setCount(data.getTotalDocs());
        registry.setRegistryNatId(data.getRegistryId());
        registry.setTaxCode(taxorg);
        registry.setCreateDate(data.getRegistry().getCreateDate());
        registry.setSendDate(data.getRegistry().getSendDate());
        registry.setSourceType(sourceType);
        // The registry holds exactly the one document built above, while its count and amount are
        // copied from the record's totals rather than computed from the charges.
        registry.addDocument(chargeDoc);

        // Registry status is mapped from the registry confirmation, separately from the document
        // status, which processDocument maps from the document confirmation.
        registry.setRegistryStatus(getService(MigrationConvertService.class)
                                   .getChargeRegStatus(data.getRegistryConfirm()));
        
        
        LOGGER.debug("    Creating registry... OK", new Object[] {});

        
        return chargeDoc;
        
    }
    
    @Override
    public ChargeDocument processDocument(ChargeRegStatic data, ChargeDocConfirm confirm, Document doc) {

        LOGGER.debug("  Creating document with charges...", new Object[] {});
        LOGGER.debug("    Processing charges...", new Object[] {});
        
        ChargeDocument chargeDoc = new ChargeDocument();

        // Register charges
        for (ChargeRegDynamic chrgData : data.getCharges()) {
            // One Charge is made per record, in list order; an empty list yields a document with
            // no charges.
            Charge charge = processCharge(chrgData);
            chargeDoc.addCharge(charge);
        }
        LOGGER.debug("    Processing charges... OK ({})", new Object[] {data.getCharges().size()});

        // Register document
        chargeDoc.setDocument(doc);
        
        // The status mapping is delegated to the conversion service, so its rules for each
        // confirmation value live there.
        chargeDoc.setDocStatus(getService(MigrationConvertService.class).getChargeDocStatus(confirm));

        LOGGER.debug("  Creating document with charges... OK", new Object[] {});

        return chargeDoc;

    }

    private Charge processCharge(ChargeRegDynamic data) {
        LOGGER.debug("    Charge main data :", new Object[] {});
        LOGGER.debug("      Charge amount : {}", new Object[] {data.getAmount()});
        LOGGER.debug("      Charge budget code : {}", new Object[] {data.getBudgetCode()});
        LOGGER.debug("      Charge date : {}", new Object[] {data.getPayDate()});
                
        Charge charge = new Charge();
        charge.setBudgetCode(data.getBudgetCode());
        charge.setPaymentSum(data.getAmount());
        // The pay date text must be in the dotted day.month.year form named by DD_MM_YYYY_DOTS,
        // while the amount and budget code are copied unchanged.
        charge.setPaymentDate(DateUtil.parseDate(data.getPayDate(), DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS));

        return charge;
    }
}
