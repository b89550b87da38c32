/*
 * Table model for the registry operation log. updateData(filter) clears the rows, fetches history
 * through the registry facade and turns each RegistryOperationLog into an 11-cell row in the same
 * order as the column keys given to the base constructor. Operation, registry type and status
 * cells are localized through the message bundle, and the info cell is built per operation.
 * saveResult exports the current rows with LoggerExporter under a sheet named by the page title.
 * The base overloads of updateData, saveAll and getDescriptionValue have no real work to do here.
 */
package com.epam.sono.desktop2.modules.logger.tslog;

import com.epam.sono.app.delegate.ts.SotoDelegate;
import com.epam.sono.business.entity.logging.LoggerSqlParam;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.modules.logger.AbstractLoggerTableModel;
import com.epam.sono.desktop2.modules.logger.LoggerExporter;
import com.epam.sono.desktop2.modules.logger.LoggerInteractionObject;
import com.epam.sono.facade.api.ts.SotoRegistryFacade;
import com.epam.sono.resources.holders.TSKeyHolder;
import com.epam.soto.persistence.entity.data.Registry;
import com.epam.soto.persistence.entity.data.RegistryOperation;
import com.epam.soto.persistence.entity.data.RegistryStatus;
import com.epam.soto.persistence.entity.data.RegistryType;
import com.epam.soto.persistence.entity.search.RegistryHistoryFilter;
import com.epam.soto.persistence.entity.search.RegistryHistoryResult;
import com.epam.soto.persistence.entity.sec.RegistryOperationLog;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.List;

public class TSRegistryLoggerTableModel extends AbstractLoggerTableModel {
    private static final long serialVersionUID = 4188618149901453049L;
    /**
     * The Excel sheet uses the same localized title as the page.
     */
    private final String sheetName = GuiBundleHolder.getMessage(TSKeyHolder.TS_REGISTRY_LOGGER_SEARCH_PAGE_TITLE);
    private final SotoRegistryFacade registryFacade;
    private LoggerExporter excelExporter;
    private SimpleDateFormat df;
    private long fullCount;
    
    /**
     * The order of the column keys passed to the base constructor must match the cell order in
     * createRow. Changing one without the other shifts values under the wrong headers.
     */
    public TSRegistryLoggerTableModel() {
        super(TSKeyHolder.TS_REGISTRY_LOGGER_SEARCH_PAGE_ID, TSKeyHolder.TS_REGISTRY_LOGGER_SEARCH_PAGE_DATE,
                TSKeyHolder.TS_REGISTRY_LOGGER_SEARCH_PAGE_ACTION, TSKeyHolder.TS_REGISTRY_LOGGER_SEARCH_PAGE_INFO,
                TSKeyHolder.TS_REGISTRY_LOGGER_SEARCH_PAGE_USER, TSKeyHolder.TS_REGISTRY_LOGGER_SEARCH_PAGE_REGISTRY_ID,
                TSKeyHolder.TS_REGISTRY_LOGGER_SEARCH_PAGE_TYPE, TSKeyHolder.TS_REGISTRY_LOGGER_SEARCH_PAGE_COUNTRY_SRC,
                TSKeyHolder.TS_REGISTRY_LOGGER_SEARCH_PAGE_COUNTRY_DST, TSKeyHolder.TS_REGISTRY_LOGGER_SEARCH_PAGE_STATUS,
                TSKeyHolder.TS_REGISTRY_LOGGER_SEARCH_PAGE_IP);
        
        registryFacade = SotoDelegate.getRegistryFacade();
        excelExporter = new LoggerExporter();
        // HH gives a 24-hour clock in the time stamp column, for example 14:05 rather than 02:05.
        df = new SimpleDateFormat("dd.MM.yyyy HH:mm");

    }
        
    /**
     * Clearing first means a new search never mixes in rows from a previous one. fullCount is the
     * size of the list returned for this filter.
     */
    public void updateData(RegistryHistoryFilter filter) {
        clear();
        RegistryHistoryResult result = registryFacade.getHistory(filter);
        fullCount = result.list.size();
        // With an empty result nothing is added, and no change event is fired here; fullCount
        // stays 0.
        if (fullCount > 0) { 
            for (RegistryOperationLog item : result.list) {
                Object[] row = createRow(item);
                addRow(row);
            }
            fireTableDataChanged();
        }
    }
    
    /**
     * Reads the linked registry for type and countries, so each log is expected to have a registry
     * attached. Info and operation cells depend on the operation type.
     */
    public Object[] createRow(RegistryOperationLog log) {
        return new Object[] { 
                log.getId(),                                          //id
                df.format(log.getTimeStamp()),                        //timeStamp
                getOperationTitle(log),                               //operation
                getInfo(log),                                         //info
                log.getUserFullName(),                                //userName
                log.getRegId(),                                       //regId
                getRegistryTypeMessage(log.getRegistry().getTypeStr()),//type
                log.getRegistry().getSrcCountry(),                    //srcCountry
                log.getRegistry().getDstCountry(),                    //dstCountry
                getRegistryStatusMessage(log.getStatusStr()),         //statusStr
                log.getUserIp()                                       //userIp
                };
    }
    
    /**
     * Compares the stored type string with enum names. An unknown value is shown as it is, and
     * null passes through unchanged.
     */
    private String getRegistryTypeMessage(String type) {
        if (RegistryType.DECLARATION_REGISTRY.name().equals(type)) {
            return GuiBundleHolder.getMessage(TSKeyHolder.REGISTRY_TYPE_DECLARATION_REGISTRY);
        } else if (RegistryType.FLK_REGISTRY.name().equals(type)) {
            return GuiBundleHolder.getMessage(TSKeyHolder.REGISTRY_TYPE_FLK_REGISTRY);
        } else if (RegistryType.IDENTIFICATION_REGISTRY.name().equals(type)) {
            return GuiBundleHolder.getMessage(TSKeyHolder.REGISTRY_TYPE_IDENTIFICATION_REGISTRY);
        } else if (RegistryType.NOTIFICATION_REGISTRY.name().equals(type)) {
            return GuiBundleHolder.getMessage(TSKeyHolder.REGISTRY_TYPE_NOTIFICATION_REGISTRY);
        } else if (RegistryType.REQUEST_REGISTRY.name().equals(type)) {
            return GuiBundleHolder.getMessage(TSKeyHolder.REGISTRY_TYPE_REQUEST_REGISTRY);
        } else
            return type;
    }
    
    /**
     * Null and unknown statuses both give an empty cell. Known statuses are compared by enum name
     * and mapped to bundle messages, with CHECKING_FLK using the REGISTRY_STATUS_DEPRECATED key.
     */
    private String getRegistryStatusMessage(String status) {
        if (status == null)
            return "";
        if (RegistryStatus.CANCELLED.name().equals(status)) {
            return GuiBundleHolder.getMessage(TSKeyHolder.REGISTRY_STATUS_CANCELLED);
        } else if (RegistryStatus.CHECK_READY.name().equals(status)) {
            return GuiBundleHolder.getMessage(TSKeyHolder.REGISTRY_STATUS_CHECK_READY);
        } else if (RegistryStatus.CHECKING.name().equals(status)) {
            return GuiBundleHolder.getMessage(TSKeyHolder.REGISTRY_STATUS_CHECKING);
        } else if (RegistryStatus.CHECKING_FLK.name().equals(status)) {
            return GuiBundleHolder.getMessage(TSKeyHolder.REGISTRY_STATUS_DEPRECATED);
        } else if (RegistryStatus.ERROR.name().equals(status)) {
            return GuiBundleHolder.getMessage(TSKeyHolder.REGISTRY_STATUS_ERROR);
        } else if (RegistryStatus.INITIAL.name().equals(status)) {
            return GuiBundleHolder.getMessage(TSKeyHolder.REGISTRY_STATUS_INITIAL);
        } else if (RegistryStatus.INTERNAL_ERROR.name().equals(status)) {
            return GuiBundleHolder.getMessage(TSKeyHolder.REGISTRY_STATUS_INTERNAL_ERROR);
        } else if (RegistryStatus.PENDING.name().equals(status)) {
            return GuiBundleHolder.getMessage(TSKeyHolder.REGISTRY_STATUS_PENDING);
        } else if (RegistryStatus.PROCESSED.name().equals(status)) {
            return GuiBundleHolder.getMessage(TSKeyHolder.REGISTRY_STATUS_PROCESSED);
        } else if (RegistryStatus.SENDING.name().equals(status)) {
            return GuiBundleHolder.getMessage(TSKeyHolder.REGISTRY_STATUS_SENDING);
        } else if (RegistryStatus.VALIDATING.name().equals(status)) {
            return GuiBundleHolder.getMessage(TSKeyHolder.REGISTRY_STATUS_VALIDATING);
        } else if (RegistryStatus.XML_PROCESSING.name().equals(status)) {
            return GuiBundleHolder.getMessage(TSKeyHolder.REGISTRY_STATUS_XML_PROCESSING);
        } else if (RegistryStatus.XML_READY.name().equals(status)) {
            return GuiBundleHolder.getMessage(TSKeyHolder.REGISTRY_STATUS_XML_READY);
        } else
            return "";
    }

    @Override
    public void updateData(LoggerInteractionObject interactionObject) {}

    /**
     * Builds the info cell from registry fields chosen by operation. For example, UPLOAD_REGISTRY
     * of file "reg.xml" gives "reg.xml:" followed by the create date. COLLECT_REQ_REG gives only
     * the source country, and other operations give an empty string.
     */
    private String getInfo(RegistryOperationLog log) {
        Registry reg = log.getRegistry();
        StringBuilder sb = new StringBuilder("");
        if ((log.getOperation() == RegistryOperation.COLLECT_DECL_REG) ||
                (log.getOperation() == RegistryOperation.BUILD)) {
            sb.append(reg.getSrcCountry()).append(":").append(reg.getCreateDate());
        } else if (log.getOperation() == RegistryOperation.UPLOAD_REGISTRY) {
            sb.append(reg.getFileName()).append(":").append(reg.getCreateDate());
        } else if (log.getOperation() == RegistryOperation.COLLECT_REQ_REG) {
            sb.append(reg.getSrcCountry());
        }
        return sb.toString();
    }
    
    /**
     * A BUILD on a notification registry gets its own title; every other log uses the operation's
     * message from GuiRegistryOperationEnum.
     */
    private String getOperationTitle(RegistryOperationLog log) {
        if (RegistryType.NOTIFICATION_REGISTRY.name().equals(log.getRegistry().getTypeStr()) && log.getOperation() == RegistryOperation.BUILD) {
            return GuiBundleHolder.getMessage(TSKeyHolder.TS_REGISTRY_OPERATION_NOTIFICATION_REGISTRY);
        } else {
            return GuiRegistryOperationEnum.getMessage(log.getOperation());
        }
    }

    @Override
    public long getFullCount() {
        return fullCount;
    }
    
    @Override
    public String getDescriptionValue(int selectedRowIndex) {
        return "";
    };
    
    @Override
    public void updateData(List<LoggerSqlParam> filter, int maxRowsOnPage) {

    }

    /* (non-Javadoc)
     * @see com.epam.sono.desktop2.modules.logger.AbstractLoggerTableModel#saveResult(java.lang.String, java.util.List)
     */
    @Override
    public void saveResult(String file, List<String> param) throws IOException {
        // Passes this model so the exporter reads the rows now loaded. param carries the page's
        // search summary lines.
        excelExporter.exportExcel(this, file, sheetName, param);
    }

    @Override
    public void saveAll(List<LoggerSqlParam> params, String filePath, List<String> searchParam) throws IOException {
        
    }


}
