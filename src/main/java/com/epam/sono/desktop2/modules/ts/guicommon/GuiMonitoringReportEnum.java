package com.epam.sono.desktop2.modules.ts.guicommon;

import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.resources.holders.TSKeyHolder;
import com.epam.soto.reports.monitoring.list.ReportType;
import com.epam.soto.reports.monitoring.request.AbstractReportRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 *     GUI адаптер (enum) перечня типов отчета.<br/>
 *     Совмещает получение названий для типов отчетов (from {@link TSKeyHolder}) и бизнес типов (from {@link ReportType})
 * </p>
 *
 * @see GuiMonitoringReportEnum
 * @see ReportType
 */
public enum  GuiMonitoringReportEnum {
    /**
     * ALL must stay the first constant. getFullNotAllList drops it by ordinal 0, and its null
     * reportType keeps valueOfReportType from ever returning it.
     */
    ALL                                 (TSKeyHolder.REPORTING_TYPE_REPORT_ALL, null),
    DECLARATION_CONFIRMED_SENT          (TSKeyHolder.REPORTING_TYPE_REPORT_PROVED_AND_SENT_DECLARATION_REQUEST, ReportType.DECLARATION_CONFIRMED_SENT),
    DECLARATION_NOT_SENT_BY_STATUS      (TSKeyHolder.REPORTING_TYPE_REPORT_PROVED_AND_NOT_SENT_DECLARATION_REQUEST, ReportType.DECLARATION_NOT_SENT_BY_STATUS),
    DECLARATION_REGISTERED              (TSKeyHolder.REPORTING_TYPE_REPORT_PROVED_AND_SENT_STATUS_REG, ReportType.DECLARATION_REGISTERED),
    DECLARATION_PAPER_RECEIVED          (TSKeyHolder.REPORTING_TYPE_REPORT_PROVED_AND_SENT_ADOPTED_ON_PAPER, ReportType.DECLARATION_PAPER_RECEIVED),
    DECLARATION_REJECTED                (TSKeyHolder.REPORTING_TYPE_REPORT_PROVED_AND_SENT_REFUSE_CONFIRMATION, ReportType.DECLARATION_REJECTED),
    DECLARATION_NOT_PRESENTED           (TSKeyHolder.REPORTING_TYPE_REPORT_PROVED_AND_SENT_DEEMED_NOT_PRESENTED, ReportType.DECLARATION_NOT_PRESENTED),
    DECLARATION_CONFIRMED_AND_NOT_SENT  (TSKeyHolder.REPORTING_TYPE_REPORT_PROVED_AND_SENT_CONFIRMED, ReportType.DECLARATION_CONFIRMED_AND_NOT_SENT),
    DECLARATION_REVOKED_BY_DELETE       (TSKeyHolder.REPORTING_TYPE_REPORT_PROVED_AND_SENT_RECALL_BY_REMOVE, ReportType.DECLARATION_REVOKED_BY_DELETE),
    DECLARATION_REVOKED_BY_REPLACE      (TSKeyHolder.REPORTING_TYPE_REPORT_PROVED_AND_SENT_RECALL_BY_REPLACE, ReportType.DECLARATION_REVOKED_BY_REPLACE),
    DECLARATION_SENT                    (TSKeyHolder.REPORTING_TYPE_REPORT_PROVED_AND_SENT_FLK_ERROR, ReportType.DECLARATION_SENT),
    DECLARATION_INCOMING                (TSKeyHolder.REPORTING_TYPE_REPORT_PROVED_AND_SENT_DIRECTED_TO_RF_AND_RB, ReportType.DECLARATION_INCOMING),
    DECLARATION_INCOMING_ERROR          (TSKeyHolder.REPORTING_TYPE_REPORT_PROVED_AND_SENT_NOT_ADOPTED_RK, ReportType.DECLARATION_INCOMING_ERROR);

    /**
     * Key into the localization bundle, resolved in toString().
     */
    private TSKeyHolder tsKeyHolder;
    // Бизнес имя типа отчета {@link ReportType}
    private ReportType reportType;

    GuiMonitoringReportEnum(TSKeyHolder key, ReportType reportType) {
        this.tsKeyHolder = key;
        this.reportType = reportType;
    }

    public ReportType getReportType() {
        return reportType;
    }

    /**
     * @return Локализованное имя для типа отчета
     */
    @Override
    public String toString() {
        // The label is looked up on every call, not stored in the constant.
        return GuiBundleHolder.getMessage(tsKeyHolder);
    }

    /**
     * @return Список из полного набора типов отчета
     */
    public static List<GuiMonitoringReportEnum> getFullList() {
        // The list wraps a fresh values() array, so it is fixed-size: add or remove throws
        // UnsupportedOperationException.
        return Arrays.asList(GuiMonitoringReportEnum.values());
    }

    /**
     * @return Список из набора типов отчета с исключением 'Все отчеты'
     */
    public static List<GuiMonitoringReportEnum> getFullNotAllList() {
        List<GuiMonitoringReportEnum> resultList = new ArrayList<GuiMonitoringReportEnum>();

        for (GuiMonitoringReportEnum reportEnum : getFullList()) {
            // This filters by position, not by identity. If another constant is declared before
            // ALL, that constant is dropped instead and ALL is kept.
            if ( reportEnum.ordinal() != 0 ) {
                resultList.add(reportEnum);
            }
        }

        return resultList;
    }

    /**
     * <p>
     *     Получение {@link Map} из значений {@link GuiMonitoringReportEnum}.<br/>
     *     Ключом в {@link Map} выступает {@link GuiMonitoringReportEnum#ordinal()}.
     * </p>
     * @return {@link Map}, состоящий из значений указанного типа {@link GuiMonitoringReportEnum}
     */
    public static Map<String, GuiMonitoringReportEnum> getValueMap() {
        Map<String, GuiMonitoringReportEnum> resultMap = new HashMap<String, GuiMonitoringReportEnum>();

        for (GuiMonitoringReportEnum item : GuiMonitoringReportEnum.values()) {
            // Keys are the ordinal as decimal text, e.g. ALL -> "0" and DECLARATION_CONFIRMED_SENT
            // -> "1". Inserting or reordering constants changes the key of every later constant.
            resultMap.put(String.valueOf(item.ordinal()), item);
        }

        return resultMap;
    }

    /**
     * <p>
     *     Получение {@link GuiMonitoringReportEnum}, для его соответствие ожидаемому
     *     типу принимающего мониторинг ТС отчета {@code reportRequest}.
     * </p>
     *
     * @param reportRequest запрос отчета (не учитывается)
     * @return всегда {@link GuiMonitoringReportEnum#ALL}
     */
    public static GuiMonitoringReportEnum valueOfReportRequest(AbstractReportRequest reportRequest) {
        return GuiMonitoringReportEnum.ALL;
    }

    /**
     * Returns the first constant whose reportType equals the argument. Returns null for a null
     * argument or an unmatched type, and never ALL.
     */
    public static GuiMonitoringReportEnum valueOfReportType(ReportType reportType) {
        for (GuiMonitoringReportEnum item : GuiMonitoringReportEnum.values()) {
            if ( item.getReportType() != null && item.getReportType().equals(reportType) ) {
                return item;
            }
        }

        return null;
    }

}
