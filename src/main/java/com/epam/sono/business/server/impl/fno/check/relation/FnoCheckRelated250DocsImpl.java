/*
 * Validates an incoming form-250 declaration as one step of a check chain, writing problems into
 * the outcome instead of throwing. execute first checks the document's own cb_a/cb_b flags and
 * application dates. It then gathers related declarations for the payer, both those filed for self
 * and those found through IINs a named query links to the payer. Depending on whether a legal
 * representative IIN is present and on the declaration type, it hands them to one of three
 * checkers, which compare type ids and application dates of related documents with the current
 * one. Only while the outcome still reports chain success does it create or update an
 * F250Declarant row keyed by the document id.
 */
package com.epam.sono.business.server.impl.fno.check.relation;

import static com.epam.sono.business.util.exception.ExceptionKeyHolder.ERROR_F250_APP_MONTH_ERROR;
import static com.epam.sono.business.util.exception.ExceptionKeyHolder.ERROR_F250_APP_YEAR_ERROR;
import static com.epam.sono.business.util.exception.ExceptionKeyHolder.ERROR_F250_FILL_ONE_FIELD;
import static com.epam.sono.business.util.localization.resources.CommonBundleHolder.getMessageExtended;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.DocumentProperty;
import com.epam.sono.business.entity.fnodata.F250Declarant;
import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodata.SheetGroupData;
import com.epam.sono.business.entity.reference.TabDeclarationType;
import com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum;
import com.epam.sono.business.entity.security.setting.SettingLangTypeEnum;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.server.api.DocumentRelationService;
import com.epam.sono.business.server.api.DocumentService;
import com.epam.sono.business.server.api.FnoDataService;
import com.epam.sono.business.server.api.TaxPayerRegistryService;
import com.epam.sono.business.server.api.fno.check.relation.FnoCheckRelated250Docs;
import com.epam.sono.business.server.impl.chain.AbstractChainService;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.check.params.CheckAcceptFnoIncome;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.server.util.RelatedDocInfo;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.logging.Logger;

import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.persistence.Query;

import org.hibernate.Session;

/**
 * Checks if there is no related 250 forms accepted by FNO withing same document relations
 */
public class FnoCheckRelated250DocsImpl extends AbstractChainService<CheckAcceptFnoIncome, CheckFnoOutcome> implements FnoCheckRelated250Docs<CheckAcceptFnoIncome, CheckFnoOutcome> {

    private static final Logger LOGGER = Logger.getLogger(FnoCheckRelated250DocsImpl.class);

    /**
     * Runs the checks in a fixed order. Early returns happen only for the cb_a/cb_b rules;
     * date-format problems are recorded and checking continues, so one call can add several
     * errors. Later branches read incomeDoc's declaration type id directly, so the document is
     * expected to carry a type.
     */
    @Override
    protected void execute(CheckAcceptFnoIncome income, CheckFnoOutcome outcome) throws ChainExecutionException {
    	
    	LOGGER.info("FnoCheckRelated250DocsImpl start");
    	
        Document incomeDoc = income.getDocument();
        
        LOGGER.info("FnoCheckRelated250DocsImpl getId "+incomeDoc.getId());
        LOGGER.info("FnoCheckRelated250DocsImpl getRegisterNumber "+incomeDoc.getRegisterNumber());
        LOGGER.info("FnoCheckRelated250DocsImpl getReportYear "+incomeDoc.getReportYear());
        
        Date submitDate = incomeDoc.getSubmitDate();
        
        LOGGER.info("FnoCheckRelated250DocsImpl submitDate "+submitDate);
        
        TabDeclarationType incomeDocType = incomeDoc.getDeclarationType();

        // A flag counts as set only when the property exists and its value parses as true.
        // Boolean.parseBoolean treats anything but a case-insensitive "true" as false, so a
        // missing, empty or "1" value leaves it unset.
        boolean cb_a = incomeDoc.getProperty("cb_a")!= null && Boolean.parseBoolean(incomeDoc.getProperty("cb_a").getPropertyValue());
        boolean cb_b = incomeDoc.getProperty("cb_b")!= null && Boolean.parseBoolean(incomeDoc.getProperty("cb_b").getPropertyValue());
        // At least one of the two flags must be set. Otherwise the method stops here with an error
        // on cb_a, and no relation lookups or declarant write take place.
        if(!cb_a && !cb_b){
            outcome.addCheckErrorMessage("cb_a",
                    "Реквизит отсутствует",
                    "Деректеме жоқ");
            
            LOGGER.info("cb_a & cb_b not filled");
            
            return;
        }

        // Bundle messages are resolved once per language, because addCheckErrorMessage takes a
        // Russian and a Kazakh text for each error.
        Locale ruLoc = SettingLangTypeEnum.LANG_RUS.getLocale();
        Locale kkLoc = SettingLangTypeEnum.LANG_KAZ.getLocale();

        // A non-empty iin_legalrepresentative marks the filing as made by an agent; a missing
        // property and an empty value are treated the same.
        String iinLegal = incomeDoc.getProperty("iin_legalrepresentative")!= null
            ? incomeDoc.getProperty("iin_legalrepresentative").getPropertyValue()
            : null;
        
        LOGGER.info("FnoCheckRelated250DocsImpl iinLegal "+iinLegal);
        
        boolean agent = !StringUtil.isEmptyString(iinLegal);
        
        LOGGER.info("FnoCheckRelated250DocsImpl cb_a "+cb_a);
        LOGGER.info("FnoCheckRelated250DocsImpl agent "+agent);
        
        // cb_a and a legal representative IIN may not be combined; cb_b together with an IIN is
        // the agent path handled further down.
        if(cb_a && agent){
            outcome.addCheckErrorMessage("cb_a",
                    getMessageExtended(ERROR_F250_FILL_ONE_FIELD, ruLoc),
                    getMessageExtended(ERROR_F250_FILL_ONE_FIELD, kkLoc));
            
            LOGGER.info("cb_a & agent filled simultaneously");
            
            return;
        }

        String appMonth = incomeDoc.getProperty("app_month")!= null
            ? incomeDoc.getProperty("app_month").getPropertyValue()
            : null;
        
        LOGGER.info("FnoCheckRelated250DocsImpl appMonth "+appMonth);
        
        // The month value must parse as dd.MM.yyyy and fall on day 1. For example, 01.03.2021
        // passes, while 15.03.2021 parses but getDayOfMonth returns 15 and an error is added. An
        // unparsable value gets its own message instead.
        if(!StringUtil.isEmptyString(appMonth)){
            Date date1A = date(appMonth);
            if(date1A == null){
                outcome.addCheckErrorMessage("app_month",
                                "Дата заполнено не верно",
                                "Толтырылған күн дұрыс емес");
            }else if(getDayOfMonth(date1A) != 1){
                outcome.addCheckErrorMessage("app_month", 
                                getMessageExtended(ERROR_F250_APP_MONTH_ERROR, ruLoc),
                                getMessageExtended(ERROR_F250_APP_MONTH_ERROR, kkLoc));
                
                LOGGER.info("ERROR_F250_APP_MONTH_ERROR");
                
            }
        }
        String appYear = incomeDoc.getProperty("app_year")!= null
            ? incomeDoc.getProperty("app_year").getPropertyValue()
            : null;
        
        LOGGER.info("FnoCheckRelated250DocsImpl appYear "+appYear);
        
        // The year value must equal the last day of the year before the report year. With
        // getReportYear() 2021 it is compared with date("31.12.2020"), so 31.12.2021 or 30.12.2020
        // is rejected. Date.equals compares exact milliseconds, which works because both sides
        // come from the same pattern and default time zone.
        if(!StringUtil.isEmptyString(appYear)){
            Date date1B = date(appYear);
            if(date1B == null){
                outcome.addCheckErrorMessage("app_year",
                                "Дата заполнено не верно",
                                "Толтырылған күн дұрыс емес");
            }else if(!(date1B.equals(date("31.12."+(incomeDoc.getReportYear()-1))))){
                outcome.addCheckErrorMessage("app_year", 
                                getMessageExtended(ERROR_F250_APP_YEAR_ERROR, ruLoc),
                                getMessageExtended(ERROR_F250_APP_YEAR_ERROR, kkLoc));
                
                LOGGER.info("ERROR_F250_APP_YEAR_ERROR");
                
            }
        }
        
        // Related documents for the payer IIN are merged into one mutable list from two lookups:
        // those filed for self, and those found through the IINs that findIINsAsLegalPayer links
        // to this payer.
        DocumentRelationService documentRelationService = getService(DocumentRelationService.class);
        
        // find docs related to the same payer (as self)
        // self (без признака ЮЛ)
        List<RelatedDocInfo> relatedDocInfos = new ArrayList<RelatedDocInfo>(documentRelationService.findRelatedfnoForSelf(incomeDoc, incomeDoc.getPayerIin()));
        // Legal (за ЮЛ)
        relatedDocInfos.addAll(documentRelationService.findRelatedfnoForLegal(incomeDoc, findIINsAsLegalPayer(incomeDoc.getPayerIin()), incomeDoc.getPayerIin()));
        
        LOGGER.info("FnoCheckRelated250DocsImpl incomeDocType "+incomeDocType.getId());
        
        // Without a legal representative IIN, the document is checked against the payer's own
        // related declarations, whichever of cb_a or cb_b is set.
        if(StringUtil.isEmptyString(iinLegal)){
        	
        	LOGGER.info("FnoCheckRelated250DocsImpl cb_b "+cb_b);
        	
            checkRelatedDocs(relatedDocInfos, income, outcome);
        }
        // за ЮЛ самих себя (агент)
        else if(incomeDocType.getId().equals(DeclarationTypeEnum.PRIMARY.getTypeId())){
            // An agent filing may not be a primary declaration. This branch adds the error and
            // skips every relation check.
            outcome.addCheckErrorMessage("cb_b",
                    "Предоставление первоначальной декларации допускается от НП (за себя)",
                    "Бастапқы декларацияны СТ-ден (өзі үшін) беруге жол беріледі");
        }
        else{
            // A regular agent filing needs a primary declaration in the payer's own related list.
            // Other types, such as additional, skip this step but still go through the legal-payer
            // checks below.
            if(incomeDocType.getId().equals(DeclarationTypeEnum.REGULAR.getTypeId())){
            	// ТОЛЬКО НА ОЧЕРЕДНЫЙ
                checkAgentRelatedDocs(relatedDocInfos, income, outcome);
            }
            // ИИН НП не пусто
            TaxPayer legalTaxPayer = null;
            // The lookup by BIN either returns the taxpayer or throws NoObjectException. In the
            // failure case no relations are searched for the representative.
            try{
                legalTaxPayer = getService(TaxPayerRegistryService.class).findTaxPayerByBin(iinLegal);
            } catch (NoObjectException e){
                outcome.addCheckErrorMessage("iin_legalrepresentative",
                        MessageFormat.format("ИИН {0} отсутствует в базе", iinLegal),
                        MessageFormat.format("ЖСН {0} деректер базасында жоқ", iinLegal));
            }

            if(legalTaxPayer == null){
                outcome.addCheckErrorMessage("iin_legalrepresentative",
                        MessageFormat.format("ИИН {0} отсутствует в базе", iinLegal),
                        MessageFormat.format("ЖСН {0} деректер базасында жоқ", iinLegal));
            } else {
                // The representative's relations are collected with the same two queries used for
                // the payer, but keyed on the representative's IIN/BIN, and then passed to
                // checkLegalRelatedDocs.
                List<RelatedDocInfo> legalRelatedDocInfos = new ArrayList<RelatedDocInfo>(documentRelationService.findRelatedfnoForSelf(incomeDoc, legalTaxPayer.getIinBin()));
                // Legal (за ЮЛ)
                legalRelatedDocInfos.addAll(documentRelationService.findRelatedfnoForLegal(incomeDoc, findIINsAsLegalPayer(legalTaxPayer.getIinBin()), legalTaxPayer.getIinBin()));
                checkLegalRelatedDocs(legalRelatedDocInfos, income, outcome);
            }
        }
        // The declarant row is written only when the outcome still reports chain success after all
        // checks above.
        if(outcome.isChainSuccess()){
            insertF250Declarant(incomeDoc, iinLegal);
        }
    }
    
    /**
     * Checks related docs for the same person
     * @param relatedDocInfos
     * @param income
     * @param outcome
     */
    private void checkRelatedDocs(Collection<RelatedDocInfo> relatedDocInfos,
                                  CheckAcceptFnoIncome income,
                                  CheckFnoOutcome outcome){
        //Document for checking
        Document document = income.getDocument();

        // Set when any related primary or regular declaration shares the current application date.
        // It is only consulted after the loop, for additional and additional-notice documents.
        boolean hasPrimaryOrRegularForAdditional = false;

        for(RelatedDocInfo relatedDocInfo : relatedDocInfos) {
            boolean hasRelatedPrimary = relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.PRIMARY.getTypeId());
            boolean hasRelatedRegular = relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.REGULAR.getTypeId());
            // Properties of each related document are loaded by its id, one service call per
            // related document.
            Map<String, DocumentProperty> relatedDocProperty =
                            getService(DocumentService.class).findDocumentPropertiesByDocId(relatedDocInfo.getId());
            // The application date prefers app_month and falls back to app_year, on both the
            // related and the current document. Values are compared as strings: 01.03.2021 on both
            // sides matches, while a document with only app_year never matches one with app_month.
            String appDate =  relatedDocProperty.get("app_month")!= null
                                ? relatedDocProperty.get("app_month").getPropertyValue()
                                : (relatedDocProperty.get("app_year")!= null 
                                    ? relatedDocProperty.get("app_year").getPropertyValue() 
                                    :  null);
            String appDateCurrent =  document.getProperty("app_month")!= null
                    ? document.getProperty("app_month").getPropertyValue()
                    : (document.getProperty("app_year")!= null 
                        ? document.getProperty("app_year").getPropertyValue() 
                        :  null);
                            
            LOGGER.info("FnoCheckRelated250DocsImpl checkRelatedDocs relatedDocInfo.getId "+relatedDocInfo.getId());
            LOGGER.info("FnoCheckRelated250DocsImpl checkRelatedDocs hasRelatedPrimary "+hasRelatedPrimary);
            LOGGER.info("FnoCheckRelated250DocsImpl checkRelatedDocs hasRelatedRegular "+hasRelatedRegular);
            LOGGER.info("FnoCheckRelated250DocsImpl checkRelatedDocs relatedDocProperty "+relatedDocProperty);
            
                                        
            // For a primary document, any related primary is a conflict regardless of date, while
            // a related regular conflicts only on the same application date. The first conflict
            // adds one error and ends the method, so later related documents and the
            // additional-type rule are not examined.
            if(document.getDeclarationType().getId().equals(DeclarationTypeEnum.PRIMARY.getTypeId())) {
                String fieldName = DeclarationTypeEnum.PRIMARY.getTagName();
                if(hasRelatedPrimary) {
                    outcome.addCheckErrorMessage(fieldName,
                            "В Системе имеется принятая первоначальная Декларация",
                            "Жүйеде қабылданған бастапқы Декларация бар");
                    return;
                }
                else if(hasRelatedRegular && appDate !=null && appDate.equals(appDateCurrent)) {
                    outcome.addCheckErrorMessage(fieldName,
                            "На указанную дату в Системе имеется принятая очередная Декларация",
                            "Көрсетілген уақытқа жүйеде қабылданған кезекті Декларация бар");
                    return;
                }
            }
            else if(document.getDeclarationType().getId().equals(DeclarationTypeEnum.REGULAR.getTypeId())) {
                // A regular document conflicts with a related primary or regular only on the same
                // application date; a related one with a different date is allowed.
                String fieldName = DeclarationTypeEnum.REGULAR.getTagName();
                if(hasRelatedPrimary && appDate != null && appDate.equals(appDateCurrent)) {
                    outcome.addCheckErrorMessage(fieldName,
                            "На указанную дату в Системе имеется принятая первоначальная Декларация",
                            "Көрсетілген уақытқа жүйеде қабылданған бастапқы Декларация бар");
                    return;
                }
                else if (hasRelatedRegular && appDate != null && appDate.equals(appDateCurrent)) {
                    outcome.addCheckErrorMessage(fieldName,
                            "На указанную дату в Системе имеется принятая очередная Декларация",
                            "Көрсетілген уақытқа жүйеде қабылданған кезекті Декларация бар");
                    return;
                } 
            }
            else if(hasRelatedPrimary || hasRelatedRegular ) {
                if (appDate != null && appDate.equals(appDateCurrent))
                    hasPrimaryOrRegularForAdditional = true;
            }
        }

        // Additional and additional-notice documents need at least one related primary or regular
        // with a matching application date. With an empty related list the flag stays false and
        // the error is added. The error field is the tag name of whichever of the two types the
        // document has.
        if((document.getDeclarationType().getId().equals(DeclarationTypeEnum.ADDITIONAL.getTypeId()) ||
           document.getDeclarationType().getId().equals(DeclarationTypeEnum.ADDITIONAL_NOTICE.getTypeId())) &&
           !hasPrimaryOrRegularForAdditional) {
            String fieldName = document.getDeclarationType().getId().equals(DeclarationTypeEnum.ADDITIONAL.getTypeId()) 
                    ? DeclarationTypeEnum.ADDITIONAL.getTagName() 
                    : DeclarationTypeEnum.ADDITIONAL_NOTICE.getTagName();
            outcome.addCheckErrorMessage(fieldName,
                    "На указанную дату в Системе отсутствует принятая первоначальная или очередная Декларация",
                    "Көрсетілген уақытқа жүйеде қабылданған бастапқы немесе кезекті Декларация жоқ");
        }

    }

    /**
     * Checks related docs for self as legal payer
     * @param relatedDocInfos
     * @param income
     * @param outcome
     */
    private void checkAgentRelatedDocs(Collection<RelatedDocInfo> relatedDocInfos,
                                       CheckAcceptFnoIncome income,
                                       CheckFnoOutcome outcome){
    	
        //Document for checking
        Document document = income.getDocument();

        // Becomes true if any related document carries a primary type; application dates play no
        // part in this check.
        boolean hasPrimaryForAgentCurrent = false;

        for(RelatedDocInfo relatedDocInfo : relatedDocInfos) {
            boolean hasRelatedPrimary = relatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.PRIMARY.getTypeId());
            
            LOGGER.info("FnoCheckRelated250DocsImpl checkAgentRelatedDocs relatedDocInfo.getId "+relatedDocInfo.getId());
            LOGGER.info("FnoCheckRelated250DocsImpl checkAgentRelatedDocs hasRelatedPrimary "+hasRelatedPrimary);
            
            if(hasRelatedPrimary){
                hasPrimaryForAgentCurrent = true;
            }
        }
        
        LOGGER.info("FnoCheckRelated250DocsImpl checkAgentRelatedDocs hasPrimaryForAgentCurrent "+hasPrimaryForAgentCurrent);
        
        // Only regular documents are rejected here, which matches the single caller in execute,
        // reached for regular documents only.
        if(document.getDeclarationType().getId().equals(DeclarationTypeEnum.REGULAR.getTypeId()) && !hasPrimaryForAgentCurrent){
            outcome.addCheckErrorMessage(
                    DeclarationTypeEnum.REGULAR.getTagName(),
                    "В Системе отсутствует принятая первоначальная Декларация от НП (за себя)",
                    "Жүйеде СТ-ден (өзі үшін) қабылданған бастапқы Декларация жоқ");
            return;
        }
    }

    /**
     * Checks related docs for legal agent
     * @param legalRelatedDocInfos
     * @param income
     * @param outcome
     */
    private void checkLegalRelatedDocs(Collection<RelatedDocInfo> legalRelatedDocInfos,
                                       CheckAcceptFnoIncome income,
                                       CheckFnoOutcome outcome){
    	
        //Document for checking
        Document document = income.getDocument();

        // As in checkRelatedDocs, records a related primary or regular with the same application
        // date, for the additional-type rule after the loop.
        boolean hasPrimaryOrRegularForAdditional = false;

        for(RelatedDocInfo legalRelatedDocInfo : legalRelatedDocInfos) {
            boolean hasRelatedPrimary = legalRelatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.PRIMARY.getTypeId());
            boolean hasRelatedRegular = legalRelatedDocInfo.getTypeIds().contains(DeclarationTypeEnum.REGULAR.getTypeId());
            Map<String, DocumentProperty> relatedDocProperty =
                            getService(DocumentService.class).findDocumentPropertiesByDocId(legalRelatedDocInfo.getId());
            String appDate =  relatedDocProperty.get("app_month")!= null
                      ? relatedDocProperty.get("app_month").getPropertyValue()
                      : (relatedDocProperty.get("app_year")!= null 
                          ? relatedDocProperty.get("app_year").getPropertyValue() 
                          :  null);
            String appDateCurrent =  document.getProperty("app_month")!= null
                  ? document.getProperty("app_month").getPropertyValue()
                  : (document.getProperty("app_year")!= null 
                      ? document.getProperty("app_year").getPropertyValue() 
                      :  null);
            
            LOGGER.info("FnoCheckRelated250DocsImpl checkAgentRelatedDocs legalRelatedDocInfo.getId "+legalRelatedDocInfo.getId());
            LOGGER.info("FnoCheckRelated250DocsImpl checkLegalRelatedDocs hasRelatedPrimary "+hasRelatedPrimary);
            LOGGER.info("FnoCheckRelated250DocsImpl checkLegalRelatedDocs hasRelatedRegular "+hasRelatedRegular);
            LOGGER.info("FnoCheckRelated250DocsImpl checkLegalRelatedDocs relatedDocProperty "+relatedDocProperty);
                                        
            // Against the representative's relations, a regular document conflicts only with a
            // related regular on the same application date; related primaries never cause an error
            // here. The first such conflict ends the method.
            if(document.getDeclarationType().getId().equals(DeclarationTypeEnum.REGULAR.getTypeId())) {
                if(hasRelatedRegular && appDate != null && appDate.equals(appDateCurrent)) {
                    outcome.addCheckErrorMessage(DeclarationTypeEnum.REGULAR.getTagName(),
                            "На указанную дату в Системе имеется принятая очередная Декларация с аналогичными параметрами",
                            "Көрсетілген уақытқа  жүйеде осыған ұқсас параметрлермен қабылданған кезекті Декларация бар");
                    return;
                }
            }
            // Unlike in checkRelatedDocs, this runs for every document type rather than in an else
            // branch, but the flag affects only the additional-type rule below.
            if(hasRelatedPrimary || hasRelatedRegular ) {
                if (appDate != null && appDate.equals(appDateCurrent))
                    hasPrimaryOrRegularForAdditional = true;
            }
        }
        
        LOGGER.info("FnoCheckRelated250DocsImpl checkLegalRelatedDocs hasPrimaryOrRegularForAdditional "+hasPrimaryOrRegularForAdditional);
        
        // Additional and additional-notice documents need a matching related primary or regular in
        // the representative's list; the field choice and texts mirror checkRelatedDocs.
        if((document.getDeclarationType().getId().equals(DeclarationTypeEnum.ADDITIONAL.getTypeId()) ||
                document.getDeclarationType().getId().equals(DeclarationTypeEnum.ADDITIONAL_NOTICE.getTypeId()))
                && !hasPrimaryOrRegularForAdditional) {
         String fieldName = document.getDeclarationType().getId().equals(DeclarationTypeEnum.ADDITIONAL.getTypeId()) 
                 ? DeclarationTypeEnum.ADDITIONAL.getTagName() 
                 : DeclarationTypeEnum.ADDITIONAL_NOTICE.getTagName();
         outcome.addCheckErrorMessage(fieldName,
                 "На указанную дату в Системе отсутствует принятая первоначальная или очередная Декларация",
                 "Көрсетілген уақытқа жүйеде қабылданған бастапқы немесе кезекті Декларация жоқ");
        }
    
    }

    /* utility methods */

    private Date date(String date){
        // A fresh formatter per call keeps the non-thread-safe SimpleDateFormat from being shared.
        // A ParseException becomes null, which callers report as a malformed date.
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
        try {
            return sdf.parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Uses the default time zone and locale, as the parser above does, so a date parsed from
     * 01.03.2021 yields day 1.
     */
    private int getDayOfMonth(Date aDate) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(aDate);
        return cal.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Calendar.MONTH is zero-based, so a date in March gives 2.
     */
    private int getMonth(Date aDate) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(aDate);
        return cal.get(Calendar.MONTH);
    }

    /**
     * Returns the calendar year in the default time zone, for example 2021 for a date parsed from
     * 31.12.2021.
     */
    private int getYear(Date aDate) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(aDate);
        return cal.get(Calendar.YEAR);
    }

    /**
     * Keeps one F250Declarant per document id. On the first run it creates the row with the payer
     * IIN and the representative IIN; otherwise it aligns the stored IIN with the current payer
     * IIN.
     */
    private void insertF250Declarant(Document document, String iinLegal){
        Session session = getSession();
        
        // session.get returns null when no row has this id, which selects the create path.
        F250Declarant decl = (F250Declarant)session.get(F250Declarant.class, document.getId());
        
        if(decl == null){
            decl = new F250Declarant();
            decl.setDocId(document.getId());
            decl.setIin(document.getPayerIin());
            decl.setIinLegal(iinLegal);
            session.persist(decl);
            
        } else {
            // Reassigns the IIN only when the stored value differs from the document's payer IIN.
            if(!decl.getIin().equals(document.getPayerIin()))
                decl.setIin(document.getPayerIin());
        }
        // Applies to both branches, so the representative IIN is overwritten on every run, with
        // null when none was given. On the create path it repeats the value set above.
        decl.setIinLegal(iinLegal);
    }

    /**
     * Searches all IIN which are presented as paying for given legal payer
     * @param iinLegal iin of legal payer
     * @return list of IINs
     */
    private List<String> findIINsAsLegalPayer(String iinLegal) {
        // The named query takes the payer's IIN as iinLegal and yields the IINs linked to it. The
        // result feeds findRelatedfnoForLegal in execute.
        Query query = getEntityManager().createNamedQuery("findIINsAsLegalPayer").setParameter("iinLegal", iinLegal);
        List<String> IINList = query.getResultList();
        
        LOGGER.info("FnoCheckRelated250DocsImpl findIINsAsLegalPayer cnt IINList "+IINList.size()+" - "+IINList);
        
        return IINList;
    }


    /**
     * Finds a field value by name in the document's XML. The text is encoded as UTF-8, parsed by
     * FnoDataService, and walked form by form through sheet groups, sheets and fields; the first
     * field whose name matches wins.
     */
    private String getFieldValue(Document document, String fieldName){
        byte[] docData;
        try {
            docData = document.getDocData().getBytes("UTF-8");
            FnoData data = getService(FnoDataService.class).getFnoDataByXml(docData);
            for (FormData formData : data.getFormDatas()) {
                for (SheetGroupData sheetGroupData : formData.getSheetGroupDatas()) {
                    for (SheetData sheetData : sheetGroupData.getSheetDatas()) {
                        for (FieldData fieldData : sheetData.getFieldDatas()){
                            if(fieldName.equals(fieldData.getName())){
                                return fieldData.getData();
                            }
                        }
                    }
                }
            }
        } catch (Exception exc) {
            // Any exception from encoding, parsing or the walk is logged with the document id. The
            // method then falls through to return null, the same result as when no field matches.
            LOGGER.error("Failed to extract submit date from doc {}", exc, document.getId());
        }
        return null;
    }
}
