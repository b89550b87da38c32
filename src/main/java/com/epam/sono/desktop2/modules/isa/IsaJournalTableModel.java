/*
 * Builds the rows of the ISA journal table from DocumentFormDataDto objects. populateRows clears
 * the model and keeps each DTO's Document in a side list. It then flattens form fields, tax-organ
 * text, status and source into a 16-value row, and sorts once at the end. The row accessors read
 * values back by fixed column index. getDocByRowId matches the stored id against the side list, so
 * the list and the rows must both come from the same populateRows call.
 */
package com.epam.sono.desktop2.modules.isa;

import com.epam.sono.app.delegate.FnoDataDelegate;
import com.epam.sono.app.delegate.FnoDataDelegateImpl;
import com.epam.sono.app.delegate.RegistryDelegate;
import com.epam.sono.app.delegate.RegistryDelegateImpl;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.FnoError;
import com.epam.sono.business.entity.fnodata.dto.DocumentFormDataDto;
import com.epam.sono.business.entity.reference.TabDocStatus;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.modules.monitoringlist.TaggedTableModelWithOrdinal;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The model for journal of action request.
 *
 */
public class IsaJournalTableModel extends TaggedTableModelWithOrdinal {
    
    private static final long serialVersionUID = 7553625371874035202L;
    
    /**
     * Documents of the last populateRows call, in that call's order. The field is null until the
     * first call, so getDocByRowId depends on populateRows having run.
     */
    private List<Document> doclList; 
    
    private static final int ORDINAL_COLUMN_INDEX     = -1;
    /**
     * Positions inside each row array built by populateRows: 15 holds the document id, 0 the
     * register number, 14 the status id and 12 the tax-organ text. Changing the row layout means
     * changing these constants as well.
     */
    private static final int ID_COLUMN_INDEX          = 15;
    private static final int ID_COLUMN_REGNUMBER      = 0;
    private static final int ID_COLUMN_STATUS_ID      = 14;
    private static final int ID_COLUMN_OGD            = 12;
    
    // Источник заявления № п/п
    private final String[] sources = new String[] {
            "", // 0
            GuiBundleHolder.getMessage(IsaKeyHolder.SOURCE_NP),
            GuiBundleHolder.getMessage(IsaKeyHolder.SOURCE_NI),
            GuiBundleHolder.getMessage(IsaKeyHolder.SOURCE_KNP),
            GuiBundleHolder.getMessage(IsaKeyHolder.SOURCE_PEP)
    };
    
    // Display texts for document status ids
    private final String[] statuses = new String[] {
            "", // 0
            GuiBundleHolder.getMessage(IsaKeyHolder.STATUS_ACCEPTED), // 4
            GuiBundleHolder.getMessage(IsaKeyHolder.STATUS_REQUEST_SENT_TO_CULS),               // 8 - Запрос отправлен в ЦУЛС
            GuiBundleHolder.getMessage(IsaKeyHolder.STATUS_WAITING_NI_CONFIRM),                 // 61
            GuiBundleHolder.getMessage(IsaKeyHolder.STATUS_PROCESSED),                          // 36
            GuiBundleHolder.getMessage(IsaKeyHolder.STATUS_DENIED)                              // 62
    };

    /**
     * Static, so these headers are resolved once when the class loads. The sources and statuses
     * arrays, by contrast, are resolved again for each new model.
     */
    private static final String[] COLUMN_NAMES = new String[] {
        /* 0 */ GuiBundleHolder.getMessage(IsaKeyHolder.APPLICATION_NUMBER),
        /* 1 */ GuiBundleHolder.getMessage(IsaKeyHolder.APPLICATION_DATE),
        /* 2 */ GuiBundleHolder.getMessage(IsaKeyHolder.APPLICATION_NAME),
        /* 3 */ GuiBundleHolder.getMessage(IsaKeyHolder.APPLICANT_IIN),
        /* 4 */ GuiBundleHolder.getMessage(IsaKeyHolder.TAXABLE_PERIOD),
        /* 5 */ GuiBundleHolder.getMessage(IsaKeyHolder.CODE_FNO),
        /* 6 */ GuiBundleHolder.getMessage(IsaKeyHolder.NON_RESIDENT_IN_JOURNAL_NAME),
        /* 7 */ GuiBundleHolder.getMessage(IsaKeyHolder.NONRESIDENT_REG_NUMBER),
        /* 8 */ GuiBundleHolder.getMessage(IsaKeyHolder.RESIDENCE_COUNTRY_CODE),
        /* 9 */ GuiBundleHolder.getMessage(IsaKeyHolder.TAX_AGENTS_IIN),
        /* 10 */ GuiBundleHolder.getMessage(IsaKeyHolder.STATUS_COLUMN),
        /* 11 */ GuiBundleHolder.getMessage(IsaKeyHolder.REFERENCE_FAILURE_DATE),
        /* 12 */ GuiBundleHolder.getMessage(IsaKeyHolder.CODE_NO),
        /* 13 */ GuiBundleHolder.getMessage(IsaKeyHolder.SOURCE_OF_STATEMENT),
        /*ID  */ "ID"  
};
    
    public IsaJournalTableModel() {
        super(COLUMN_NAMES, ORDINAL_COLUMN_INDEX);
    }
    
    @Override
    public int getColumnCount() {
        // Subtracting one drops the last column of the superclass count from what a table view
        // displays.
        return super.getColumnCount() -1;
    }
    
    /**
     * Replaces the whole model content. For each DTO it stores the Document and starts every text
     * cell as an empty string. It overwrites those cells from the form and the document where they
     * exist, then appends a 16-value row.
     */
    public void populateRows(List<DocumentFormDataDto> documentFormDataDtos) {
    
        // A fresh list on every call, so documents from an earlier population can no longer be
        // found by getDocByRowId.
        this.doclList = new ArrayList<Document>();
        
        clear();
        
        // A null list makes this loop throw NullPointerException; an empty list leaves the model
        // with no rows.
        for (DocumentFormDataDto documentFormDataDto : documentFormDataDtos) {
            
            this.doclList.add(documentFormDataDto.getDocument());
            
            String declarantName = "";
            String payerIin = "";
            String period = "";
            String fno ="";
            String nonResidentFio ="";
            String taxRegNumber ="";
            String residenceCountryCode ="";
            String taxAgensIin ="";
            String ratingAuthCode = "";
            String status ="";
            String source = "";
            String failureDate = "";
            
            // Form-derived cells are filled only when both the F024 form and its fields exist.
            // Otherwise columns 2, 4 to 9 and 11 stay empty strings.
            if (documentFormDataDto.getF024Form() != null && 
                documentFormDataDto.getF024Form().getFormFields() != null){
                declarantName = documentFormDataDto.getF024Form().getFormFields().getDeclarantName();
                period = documentFormDataDto.getPeriodByField4();
                fno = documentFormDataDto.getF024Form().getFormFields().getFno();
                taxRegNumber = documentFormDataDto.getF024Form().getFormFields().getTaxRegNumber();
                nonResidentFio = documentFormDataDto.getF024Form().getFormFields().getNonResidentFio();
                residenceCountryCode = documentFormDataDto.getF024Form().getFormFields().getCountry();
                taxAgensIin = documentFormDataDto.getAgentBins();
                // The finish date is printed as two-digit day, two-digit month and four-digit year
                // joined by dots. A null finish date gives an empty cell.
                SimpleDateFormat sdf2 = new SimpleDateFormat("dd.MM.yyyy");
                failureDate = documentFormDataDto.getF024Form().getFinishDate() != null ? sdf2.format(documentFormDataDto.getF024Form().getFinishDate()) : "" ;
            }
            
            // Status, KOGD text, payer IIN and source are set only for a DTO with a Document;
            // without one, those cells stay empty.
            if (documentFormDataDto.getDocument() != null) {
                
            // Column 12 text is the department code, a dash, then a name. The name is the official
            // one when the default locale is Kazakh and the Russian one otherwise, e.g. code 6201
            // gives "6201 - " followed by the chosen name.
            ratingAuthCode = documentFormDataDto.getTaxOrg().getDepartmentCode() + " - "
                        + (LocaleUtil.defaultLocaleIsKazakh() ? documentFormDataDto.getTaxOrg().getDepartmentOfficalName() : documentFormDataDto.getTaxOrg().getDepartmentRusName());
            payerIin = documentFormDataDto.getDocument().getPayerIin();
            //  status
            TabDocStatus tabDocStatus = documentFormDataDto.getDocument().getDocStatus();
            if (tabDocStatus!=null){
                
                Long statusId = tabDocStatus.getId();
                // Maps the status id to a position in statuses: 8 to 2, 4 to 1, 61 to 3, 62 to 5
                // and 36 to 4. Any other id, or a missing status, leaves the status cell empty.
                switch (statusId.intValue()) {
                //Запрос отправлен в ЦУЛС - 8
                case 8: status = statuses[2]; break;
                //Заявление принято - 4
                case 4: status = statuses[1]; break;
                //В обработке (ожидание ввода данных в АИС ЖДАО)-61
                case 61: status = statuses[3]; break;
                case 62: status = statuses[5]; break;
                case 36: status = statuses[4]; break;
                }
            }
            
            FnoDataDelegate fnoDelegate = new FnoDataDelegateImpl();
            StringBuilder notes = new StringBuilder();
            List<FnoError> fnoErrors = fnoDelegate.findFnoErrorsByDocId(documentFormDataDto.getDocument().getId());
            for (FnoError fnoError : fnoErrors) {
                if (notes.length() != 0) {
                    notes.append(", ");
                }
                
                notes.append(fnoError.getMessage());
            }
            RegistryDelegate registryDelegate = new RegistryDelegateImpl();
            try {
                registryDelegate.findTaxPayerByRnn(documentFormDataDto.getDocument().getPayerRnn());
            } catch (NoObjectException e) {
                e.printStackTrace();
            }
            
            // Sender type ids other than 6 index sources directly after a Long-to-String-to-int
            // conversion, e.g. id 2 picks sources[2], the SOURCE_NI text. Id 0 gives the empty
            // first entry, and an id above 4 other than 6 throws ArrayIndexOutOfBoundsException.
            if (documentFormDataDto.getDocument().getSenderType().getId() != 6) {
                source = sources[Integer.valueOf(documentFormDataDto.getDocument().getSenderType().getId().toString())];
            } else if (documentFormDataDto.getDocument().getSenderType().getId() == 6) {
                source = sources[4];
            }
            
            }
            
            // The value order here must match the ID_COLUMN constants: index 14 is the status id
            // and 15 the document id. Both are null when the document or its status is missing.
            addRowSilent(new Object[]{
                 /* 0 */
                 documentFormDataDto.getDocument() != null ? documentFormDataDto.getDocument().getRegisterNumber() : "", // "номер заявки"
                 /* 1 */
                 documentFormDataDto.getDocument() != null ? documentFormDataDto.getDocument().getSubmitDate() : null,  // "дата получения"
                 /* 2 */
                 declarantName,
                 /* 3 */
                 payerIin, // "БИН/ИИН"
                 /* 4 */
                 period,
                 /* 5 */
                 fno, //"код формы"
                 /* 6 */
                 nonResidentFio, //Наименование НП
                 /* 7 */
                 taxRegNumber, //"регистрационный номер нп"
                 /* 8 */
                 residenceCountryCode, //"страна резидентства"
                 /* 9 */
                 taxAgensIin, // "БИН/ИИН на"
                 /* 10 */
                 status, //"Статус"
                 /* 11 */
                 failureDate, //"дата отказа"
                 /* 12 */
                 ratingAuthCode, //"КОГД"
                 /* 13 */
                 source, //"Источник заявления"
                 /* 14 */
                 documentFormDataDto.getDocument() != null && documentFormDataDto.getDocument().getDocStatus() != null ? documentFormDataDto.getDocument().getDocStatus().getId() : null, //ID STATUS
                 /* 15 */
                 documentFormDataDto.getDocument() != null ? documentFormDataDto.getDocument().getId() : null //ID DOCUMENT
            });
        
        }
        // Sorts once after the whole batch rather than after each added row.
        updateSort();
    }

    @Override
    public Object[] getRow(int rowIndex) {
        // Casts the stored row to the Object[] built in populateRows, so the whole 16-value array
        // is returned, status id and document id included.
        return (Object[]) data.get(rowIndex);
    }
    
    /**
     * Returns a document from document list using passed row index
     * in the table.
     * 
     * @param rowIndex Index in the table.
     * 
     * @return Document
     * 
     */
    public Document getDocByRowId(int rowIndex) {
        // Reads the document id from column 15 and scans doclList linearly with equals. It returns
        // the first Document with that id, or null when none matches.
        Object oId = getValueAt(rowIndex, ID_COLUMN_INDEX);
        for (Document document : this.doclList) {
            if (document.getId().equals(oId)) {
                return document;
            }
        }
        return null;
    }
    
    /**
     * Returns the registration number of document by the passed row in table.
     * 
     * @param rowIndex row index in the table.
     * 
     * @return Document registration number.
     * 
     */
    public String getDocRegNumber(int rowIndex) {
        // Column 0 holds the register number, or an empty string when the row had no document.
        return (String)getValueAt(rowIndex, ID_COLUMN_REGNUMBER);
    }
    
    
    /**
     * Returns the id of document by the passed row in table.
     * 
     * @param rowIndex row index in the table.
     * 
     * @return Document id.
     * 
     */
    public Long getDocId(int rowIndex) {
        // Null when the row was built without a document.
        return (Long) getValueAt(rowIndex, ID_COLUMN_INDEX);
    }
    
    
    /**
     * Returns the status id of document by the passed row in table.
     * 
     * @param rowIndex row index in the table.
     * 
     * @return Document status id.
     * 
     */
    public Long getDocStatusId(int rowIndex) {
        // Null when the row had no document or no status.
        return (Long) getValueAt(rowIndex, ID_COLUMN_STATUS_ID);
    }
    
    
    /**
     * Returns the ogd code of document by the passed row in table.
     * 
     * @param rowIndex row index in the table.
     * 
     * @return Document ogd code.
     * 
     */
    public String getDocOgd(int rowIndex) {
        // Returns the full "code - name" text from column 12, not the department code alone.
        return (String) getValueAt(rowIndex, ID_COLUMN_OGD);
    }
}
