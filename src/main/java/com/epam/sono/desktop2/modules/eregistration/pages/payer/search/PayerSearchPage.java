/*
 * Builds the taxpayer VAT registration search page: a basic search panel plus two hidden advanced
 * blocks of certificate, date-period and registration-location filters, each control writing its
 * value straight into the shared PayerSearchParameters held in the inherited data field. find()
 * validates the date periods when advanced search is on, checks permission, builds a
 * PayerSearchHelper from those parameters and reloads the result table, and export() and print()
 * reuse that helper to fill a separate export model. The certificate status combo decides which
 * cancel and suspend filters are usable, stashing and restoring their values as it changes. Popup
 * entries, double clicks and toolbar buttons open other pages through ZShowPageEvent, and
 * searches, exports, prints and journal views are written to the action log.
 */
package com.epam.sono.desktop2.modules.eregistration.pages.payer.search;

import com.epam.sono.app.delegate.VatRegistrationDelegateImpl;
import com.epam.sono.app.helper.search.PayerSearchHelper;
import com.epam.sono.app.helper.search.TaxDepartmentLite;
import com.epam.sono.app.helper.search.TaxPayerHelper;
import com.epam.sono.app.model.registration.AbstractVatSearchParameters;
import com.epam.sono.app.model.registration.payer.PayerSearchParameters;
import com.epam.sono.app.model.registration.payer.PayerSearchParameters.CertificateStatus;
import com.epam.sono.app.model.registration.payer.PayerSearchParameters.RegistrationType;
import com.epam.sono.app.model.registration.payer.PayerSearchResultItem;
import com.epam.sono.business.common.util.helper.EnumDictionary;
import com.epam.sono.business.entity.logging.RegNdsActionType;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.entity.security.setting.SettingLangTypeEnum;
import com.epam.sono.business.entity.tax.payer.vat.VatRegistration;
import com.epam.sono.business.entity.tax.payer.vat.VatUnregReasonEnum;
import com.epam.sono.business.util.DateUtil;
import com.epam.sono.business.util.LocaleUtil;
import com.epam.sono.business.util.StringUtil;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.security.FunctionCodeEnum;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.dialogs.DialogsKeyHolder;
import com.epam.sono.desktop.ui.common.dialogs.ExcelExportDialog;
import com.epam.sono.desktop.ui.common.print.JasperPrinter;
import com.epam.sono.desktop.ui.common.renderers.ComboBoxToolTipRenderer;
import com.epam.sono.desktop.ui.ni.vat.report.dialogs.save.ReportFileFilter;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.MessageWraper;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.ZModuleMenuAction;
import com.epam.sono.desktop2.api.combined.ZDatePeriod;
import com.epam.sono.desktop2.api.combined.ZLabeledCombo;
import com.epam.sono.desktop2.api.combined.validated.ZVatNumberField;
import com.epam.sono.desktop2.api.combined.validated.ZVatSeriesField;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.event.interaction.RegistrationInteractionObject;
import com.epam.sono.desktop2.api.table.ZAbstractTableModel;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwComboBox;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwDialog;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.core.api.validation.Validator;
import com.epam.sono.desktop2.core.api.validation.ValidatorFactory;
import com.epam.sono.desktop2.modules.eregistration.pages.payer.edit.FindVatRegPage;
import com.epam.sono.desktop2.modules.eregistration.pages.payer.search.result.VatPayerTableForExportModel;
import com.epam.sono.desktop2.modules.eregistration.pages.payer.search.result.VatPayerTableModel;
import com.epam.sono.desktop2.modules.interaction.InteractionKeyHolder;
import com.epam.sono.desktop2.modules.logger.LoggerInteractionObject;
import com.epam.sono.desktop2.shell.AbstractSonoClient;
import com.epam.sono.desktop2.shell.ni.SonoClientNI;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import net.sf.jasperreports.engine.data.JRTableModelDataSource;

import org.apache.log4j.Logger;

/**
 * Supplies the payer-specific hooks of AbstractVatSearchPage: parameter creation, panel layout,
 * search, table setup, export, printing, default restoring and the report file choice per
 * certificate status.
 */
public class PayerSearchPage extends AbstractVatSearchPage<PayerSearchResultItem> {
	/** Максимальная ширина колонок таблицы (px) */
    private static final int MAX_WIDTH = 3000;
    /** Минимальная ширина колонок таблицы (px) */
    private static final int MIN_WIDTH = 15;
    /** Ширина колонок для ИИН\РНН (px) */
    private static final int RNN_IIN_WIDTH = 90;
    /** Ширина колонок для Номер и Серия (px) */
    private static final int SERIES_NUMBER_WIDTH = 140;
    /** Ширина колонок для Статус (px) */
    private static final int STATUS_WIDTH = 140;
    /** Ширина колонок для дат (px) */
    private static final int DATE_WIDTH = 110;
    /**
     * количество строк в экспорте в файл формата MICROSOFT EXCEL 1997-2003
     */
    private static final int MAX_COUNT_LINE_FOR_XLS = 65536;

    /** Ширина для даты регистрации для разных локалей [KZ] */
    private static final int REGISTRATION_DATE_CONTROL_INDENT_KZ = 43;
    /** Ширина для даты регистрации для разных локалей [RU] */
    private static final int REGISTRATION_DATE_CONTROL_INDENT_RU = 26;
    /** Ширина для даты выдачи серитификата для разных локалей [KZ] */
    private static final int CERTIFICATE_DATE_CONTROL_INDENT_KZ = 105;
    /** Ширина для даты выдачи серитификата для разных локалей [RU] */
    private static final int CERTIFICATE_DATE_CONTROL_INDENT_RU = 73;
    /** Ширина для даты аннулирования для разных локалей [KZ] */
    private static final int CANCEL_DATE_CONTROL_INDENT_KZ = 24;
    /** Ширина для даты прпиостановки для разных локалей [KZ] */
    private static final int SUSPEND_DATE_CONTROL_INDENT_KZ = 135;
    /** Ширина для даты прпиостановки для разных локалей [RU] */
    private static final int SUSPEND_DATE_CONTROL_INDENT_RU = 106;

    /** Номер колонки в таблице поиска - ИИН */
    private static final int IIN = 0;
    /** Номер колонки в таблице поиска - РНН */
    private static final int RNN = 1;
    /** Номер колонки в таблице поиска - Наименование налогоплательщика */
    private static final int TAX_PAYER_NAME = 2;
    /** Номер колонки в таблице поиска - Серия */
    private static final int SERIES = 3;
    /** Номер колонки в таблице поиска - Номер */
    private static final int NUMBER = 4;
    /** Номер колонки в таблице поиска - Статус */
    private static final int STATUS = 5;
    /** Номер колонки в таблице поиска - Дата регистрации */
    private static final int REG_DATE = 6;
    /** Номер колонки в таблице поиска - Дата снятия с учёта */
    private static final int UNREG_DATE = 7;
	
	/**
	 * Receives the search parameters of each find() and the start and end markers of each
	 * spreadsheet export.
	 */
	private static final Logger LOG = Logger.getLogger(PayerSearchPage.class);
	
	/**
	 * Reference set of default values: controls are initialised from it, restoreDefaultData()
	 * copies from it and isAllFieldsDefault() compares against it. It is static, so every instance
	 * of this page shares the one object; the code here only reads it.
	 */
	private static PayerSearchParameters defaultData = new PayerSearchParameters();
	
	// Константы для печати
	/** Префикс параметра наименования колонки для jasper report */
    private static final String REPORT_COL_NAME = "COL_NAME_";
    
    // Результаты поиска ПН
    /** Отчет результаты поиска плательщиков Статус - Сформирован */
    private static final String REPORT_FORMED_FILE_RU = "reports/PayerSearchResultReport_Formed_RU.jrxml";
    /**
     * Kazakh counterpart of the formed-status report; getReportFile() returns a _KZ path whenever
     * the current language setting is not Russian.
     */
    private static final String REPORT_FORMED_FILE_KZ = "reports/PayerSearchResultReport_Formed_KZ.jrxml";
    /** Отчет результаты поиска плательщиков Статус - Действительно */
    private static final String REPORT_VALID_FILE_RU = "reports/PayerSearchResultReport_Valid_RU.jrxml";
    /**
     * Also returned for the REPLACED status, which has no report of its own.
     */
    private static final String REPORT_VALID_FILE_KZ = "reports/PayerSearchResultReport_Valid_KZ.jrxml";
    /** Отчет результаты поиска плательщиков Статус - Не действительно */
    private static final String REPORT_NON_VALID_FILE_RU = "reports/PayerSearchResultReport_NonValid_RU.jrxml";
    private static final String REPORT_NON_VALID_FILE_KZ = "reports/PayerSearchResultReport_NonValid_KZ.jrxml";
    /** Отчет результаты поиска плательщиков Статус - Приостановленно */
    private static final String REPORT_SUSPENDED_FILE_RU = "reports/PayerSearchResultReport_Suspended_RU.jrxml";
    private static final String REPORT_SUSPENDED_FILE_KZ = "reports/PayerSearchResultReport_Suspended_KZ.jrxml";
    /** Отчет результаты поиска плательщиков Статус - Все */
    private static final String REPORT_ALL_FILE_RU = "reports/PayerSearchResultReport_All_RU.jrxml";
    /**
     * Also the fallback for any status not named in getReportFile()'s switch.
     */
    private static final String REPORT_ALL_FILE_KZ = "reports/PayerSearchResultReport_All_KZ.jrxml";
	
	/**
	 * Committee names with a trailing "All" entry, built in initData();
	 * initInisRegistrationPanel() preselects the "All" committee only when this array is
	 * non-empty.
	 */
	private String[] taxCommitteeNames;
	/**
	 * Whether the advanced blocks are shown; createPanel() sets it false, switchAdvancedSearch()
	 * toggles it and mirrors it into the parameters, and find() validates date periods only while
	 * it is true.
	 */
	private boolean advancedSearchEnabled;
	
	/**
	 * Advanced block holding the certificate row and the five date-period rows; shown and hidden
	 * together with inisRegistrationPanel.
	 */
	private ZwPanel vatRegistrationPanel;
	/**
	 * Advanced block holding the location tax committee combo and its registration date period.
	 */
	private ZwBox inisRegistrationPanel;

    /**
     * Series text; every caret movement copies its text into the parameters.
     */
    private ZVatSeriesField certificateSeriesControl;
    /**
     * Number text; kept in the parameters the same way as the series field.
     */
    private ZVatNumberField certificateNumberControl;
    /**
     * Certificate status selector; a change both stores the status and re-applies
     * checkCertificateStatus(), which enables or clears the cancel and suspend filters.
     */
    private ZLabeledCombo certificateStatusControl;
    /**
     * Registration type selector with ALL, VOLUNTARY and MANDATORY entries.
     */
    private ZLabeledCombo registrationTypeControl;
    /**
     * Cancellation reason selector; its first entry is the null key, which stands for no reason
     * filter and is what isAllFieldsDefault() expects.
     */
    private ZLabeledCombo cancelReasonControl;

    /**
     * Declaration submission period; its listeners store each end separately in the parameters.
     */
    private ZDatePeriod submitDeclarationDateControl;
    /**
     * Registration period; unlike the others it carries its own date validator bounded below and
     * above.
     */
    private ZDatePeriod vatRegistrationDateControl;
    private ZDatePeriod issueCertificateDateControl;
    /**
     * Cancellation period; cleared and disabled by configCancelSuspendControls() whenever the
     * status excludes cancellation.
     */
    private ZDatePeriod cancelDateControl;
    /**
     * Suspension period; cleared and disabled whenever the status excludes suspension.
     */
    private ZDatePeriod suspendDateControl;
    
    /** Признак Доступности и инициализации Даты аннулирования */
    private boolean canDatesInitialized = false;
    /** Признак Доступности и инициализации Даты приостановления */
    private boolean susDatesInitialized = false;
    /** Признак Мемориизации Даты аннулирования */
    private boolean canMemRestored = true;
    /** Признак Мемориизации Даты приостановления */
    private boolean susMemRestored = true;
    /** Дата аннулирования C */
    private Date memCancelDateStart;
    /** Дата аннулирования ПО */
    private Date memCancelDateEnd;
    /** Причина аннулирования */
    private VatUnregReasonEnum memCancelReason;
    /** Дата приостановления С */
    private Date memSuspendDateStart;
    /** Дата приостановления ПО*/
    private Date memSuspendDateEnd;
    
    /**
     * Location committee combo built from taxCommitteis, so its first item is
     * TaxDepartmentLite.ALL.
     */
    private ZwComboBox payerLocationTaxCommitteeControl;
    /**
     * Location registration period; validated with the inherited dateValidator like most other
     * periods.
     */
    private ZDatePeriod payerLocationDateControl;

	/**
	 * Row with the advanced toggle button and the search settings panel.
	 */
	private ZwBox searchBox;
	/**
	 * Every date-period control made while building the panel, in creation order: five from
	 * initVatRegistarationGroup() and one from initInisRegistrationPanel(). createPanel() clears
	 * it first so a rebuilt panel does not keep old controls; find() validates the whole list as
	 * an array.
	 */
	private List<ZDatePeriod> datePeriods = new ArrayList<>();

	/**
	 * Toggles the advanced blocks; disableSearchPanel() enables or disables it together with the
	 * rest of the search panel.
	 */
	private ZwButton advancedSearchButton;

    /**
     * The inherited table model cast to VatPayerTableModel in initTablePopupMenu(); find() reloads
     * it and the menu listeners read row items from it.
     */
    private VatPayerTableModel tableModel;
    
    /** Список наименовании налоговых комитетов */
    private List<TaxDepartmentLite> taxCommitteis;
    /** helper для сохранения результатов */
    private PayerSearchHelper helper;
    
    /** Формат даты в имени файла для сохранения списка плательщиков */
    private static final String DATE_FORMAT_FOR_SAVE = "yyyy_MM_dd_HH_mm";
    /** Расширение файла в формате Excel */
    private static final String EXTENSION_EXCEL = "xls";
    /** Расширение файла в формате Excel 2007 */
    private static final String EXTENSION_EXCEL_2007 = "xlsx";
    /** Текст описания формата сохраняемого файла */
    private static final String DESCRIPTION_EXCEL = "Microsoft Excel (*.xls)";
    /**
     * Label of the second file filter; that filter is not row-limited in approveSelection().
     */
    private static final String DESCRIPTION_EXCEL_2007 = "Microsoft Excel 2007 (*.xlsx)";

    /**
     * Prefix of the suggested file name; fileSaving() appends year, month, day, hour and minute
     * joined by underscores, with no extension.
     */
    private static final String DEFAULT_FILE_NAME = "list_";
    /**
     * Index of the xls filter; approveSelection() applies the row limit only when the chosen
     * filter carries this index.
     */
    private static final int INDEX_EXCEL = 0;
    /**
     * Index of the xlsx filter; any index other than INDEX_EXCEL is approved without a row check.
     */
    private static final int INDEX_EXCEL_2007 = 1;
    /**
     * Resolved from the message bundle once, when the class is loaded, so a later language switch
     * does not change it.
     */
    private static final String SHEET_TITLE = GuiBundleHolder.getMessage(DesktopKeyHolder.EXPORT_FILE_SHEET_TITLE);
    /**
     * Title of the export progress dialog, also resolved once at class load.
     */
    private static final String DIALOG_TITLE = GuiBundleHolder.getMessage(DialogsKeyHolder.EXPORT_VAT_TITLE);
    
    /**
     * Used only by the action journal listener to look up a registration by RNN.
     */
    private VatRegistrationDelegateImpl vatRegDelegate = new VatRegistrationDelegateImpl();

	/**
	 * Creates fresh parameters and loads the committee list for the location combo. The department
	 * list is rooted at the current account's tax department, or at null when there is no current
	 * account; "All" is then put first so it is the combo's first item and the value
	 * isAllFieldsDefault() and restoreDefaultData() treat as default.
	 */
	@Override
	protected void initData() {
    	data = new PayerSearchParameters();
    	
    	String root = null;
    	AccountLite currentAccount = security.getCurrentAccount();
    	if (currentAccount != null) {
    		root = currentAccount.getTaxDepartment().getDepartmentCode();
    	}
    	
    	taxCommitteis = TaxPayerHelper.getTaxDepartments(root);
    	// Index 0 places "All" before every department returned by the helper.
    	taxCommitteis.add(0, TaxDepartmentLite.ALL);

        List<String> names = TaxPayerHelper.getAllTaxCommitteeNames();
        // Here "All" goes to the end of the names, the opposite end from the department list
        // above.
        names.add(GuiBundleHolder.getMessage(DesktopKeyHolder.FNOSEARCHDIALOGCONST_ALL));

        // Copies the list into an array sized exactly to it.
        taxCommitteeNames = new String[names.size()];
        names.toArray(taxCommitteeNames);
	}

	/**
	 * The cast holds because initData() always assigns a PayerSearchParameters to data.
	 */
	private PayerSearchParameters getData() {
        return (PayerSearchParameters) data;
    }

	@Override
	public MessageWraper pageTitle() {
		// Title comes from the PAYERSEARCH_TITLE resource key.
		return new MessageWraper(DesktopKeyHolder.PAYERSEARCH_TITLE);
	}
	
	/**
	 * Refills the export model from the helper of the last find(), using the current certificate
	 * status and whether every filter is at its default, then shows the save dialog and logs the
	 * export with the row count taken before the dialog opened. saveLog() runs after fileSaving()
	 * returns whatever the user chose in the dialog.
	 */
	@Override
	protected void export() {
		// helper is the object stored by the most recent find(); export therefore reflects the
		// criteria of that search together with the status selected now.
		tableForExport.updateData(helper, getData().getCertificateStatus(), isAllFieldsDefault());
		int count = tableForExport.getRowCount();
		fileSaving();
		saveLog(RegNdsActionType.SAVE_NDS_PAYER_LIST, DesktopKeyHolder.RESULT_LOG_EXPORT, count);
	}
	
	/**
     * Создание окна сохранения файла
     */
    private void saveInFile(String filePath) {
        // Brackets the export in the log so its duration can be read from the timestamps.
        LOG.info("Start export in Excel file");
        // ExcelExportDialog receives the export model, the full path with extension and both
        // titles resolved at class load.
        ExcelExportDialog exportDialog = new ExcelExportDialog(this.tableForExport, filePath, SHEET_TITLE, DIALOG_TITLE);
        exportDialog.startExport();
        LOG.info("End export in Excel file");
    }
    
    /** Диалог сохранения файла */
    private void fileSaving() {
    	// Current time formatted as yyyy_MM_dd_HH_mm, for example four-digit year, two-digit
    	// month, day, hour and minute joined by underscores.
    	String defaultDate = new SimpleDateFormat(DATE_FORMAT_FOR_SAVE).format(new java.util.Date());
        // Final so that the anonymous filter-change listener below can reuse it.
        final String defFile = DEFAULT_FILE_NAME + defaultDate;

        // создаём JFileChooser
        final JFileChooser fileChooser = new JFileChooser() {
            private static final long serialVersionUID = -4110401078713594116L;

            // переопределяем метод approveSelection, отвечающий за проверку
            // файла при нажатии кнопки Save
            @Override
            public void approveSelection() {
                // получаем текущий фильтр и находим индекс фильтра
                // (первый фильтр в списке фильтров имеет нулевой индекс)
                ReportFileFilter filter = (ReportFileFilter) getFileFilter();
                // The index given to each ReportFileFilter at construction identifies the chosen
                // format, since the filter objects themselves are not kept.
                int index = filter.getIndex();

                // для формата xls проверяем допустимое количество строк
                if (index == INDEX_EXCEL) {
                	// Strict comparison: 65535 rows are accepted for xls, while 65536 or more show
                	// the error and leave the dialog open so the user can pick xlsx or cancel.
                	if (tableForExport.getRowCount() < MAX_COUNT_LINE_FOR_XLS) {
	                    // Only this call, or the one in the else branch, lets showSaveDialog
	                    // return APPROVE_OPTION.
	                    super.approveSelection();
                	} else {
                        // вывод сообщения в случае когда в файле больше 65536 строк
	                	JOptionPane.showMessageDialog(this,
	                            GuiBundleHolder.getMessage(DesktopKeyHolder.PAYERSEARCHRESULTPAGECONST_EXPORT_EXCEL_SIZE_BODY_ERROR),
	                            GuiBundleHolder.getMessage(DesktopKeyHolder.SINGLEDECLARATION_ERROR),
	                            JOptionPane.ERROR_MESSAGE);
                	}
                // формат 2007 попадает сюда
                } else {
                    // The xlsx format has no row check here and is always approved.
                    super.approveSelection();
                }
            }
        };

        // задаём заголовок окна
        fileChooser.setDialogTitle(GuiBundleHolder.getMessage(InteractionKeyHolder.EXPORT_PAGE_CHOOSE_FILE));
        // задаём все возможные фильтры окна
        fileChooser.setFileFilter(new ReportFileFilter(DESCRIPTION_EXCEL, EXTENSION_EXCEL, INDEX_EXCEL));
        // setFileFilter above makes xls the selected filter; this adds xlsx as the second choice,
        // and disabling the accept-all filter leaves exactly these two.
        fileChooser.addChoosableFileFilter(new ReportFileFilter(DESCRIPTION_EXCEL_2007, EXTENSION_EXCEL_2007, INDEX_EXCEL_2007));
        // отключаем возможность выбора всех файлов
        fileChooser.setAcceptAllFileFilterUsed(false);
        // задаём имя файла по умолчанию
        fileChooser.setSelectedFile(new File(defFile));
        // устанавливаем обработчик для обработки событий, генерируемых окном
        fileChooser.addPropertyChangeListener(new PropertyChangeListener() {
            // When the user switches filter, the name field is reset to the default name without
            // extension; the matching extension is added only after approval.
            @Override
            public void propertyChange(final PropertyChangeEvent evt) {
                // выбран другой фильтр
                if (evt.getPropertyName().equals("fileFilterChanged")) {
                    // сбрасываем имя файла, задавая его по умолчанию
                    fileChooser.setSelectedFile(new File(defFile));
                    // Called after changing the selected file so the chooser redraws with the
                    // reset name.
                    fileChooser.updateUI();
                }
            }
        });

        // Modal save dialog parented to the application frame; the code continues only after it
        // closes.
        int result = fileChooser.showSaveDialog(AbstractSonoClient.getApplicationFrame());
        // после закрытия диалога смотрим что нажал пользователь Cancel или
        // Save(результат = 0)
        if (result == JFileChooser.APPROVE_OPTION) {
            // выбранный фильтр
            ReportFileFilter filter = (ReportFileFilter) fileChooser.getFileFilter();
            // выбранное расширение
            String extension = filter.getExtension();
            // полное имя сохраняемого файла с расширением
            String fileAndExtension = fileChooser.getSelectedFile().getAbsolutePath();
            // добавляем расширение, если оно не задано
            if (!fileAndExtension.endsWith("." + extension)) {
                // Adds the filter's extension only when the name lacks it: "list_a" under the xlsx
                // filter becomes "list_a.xlsx", "list_a.xlsx" stays as is, and "list_a.xls" under
                // the xlsx filter becomes "list_a.xls.xlsx".
                fileAndExtension += "." + extension;
            }
            // вызываем метод сохранения файла
            saveInFile(fileAndExtension);
        }
    }
	
	/**
	 * Records the search description, then, in advanced mode, validates every date period and
	 * stops if any fails; basic search skips date validation. With validation passed and
	 * permission granted, a new PayerSearchHelper built from the current parameters replaces
	 * helper, which export() and print() reuse, and the model reload returns the full row count
	 * later used by saveLog() for page totals. The view action is logged only when a search
	 * actually ran.
	 */
	@Override
	protected void find() {
		// Relies on the parameters' toString() for the logged text.
		LOG.info("Data: " + data);
		// Set before validation, so the description is updated even when the search is then
		// rejected.
		setSearchDescription(data.getDescription());
		
		// validateDatePeriods() takes an array, so the list is copied in its creation order.
		ZDatePeriod[] dates = new ZDatePeriod[datePeriods.size()];
		datePeriods.toArray(dates);
		
		boolean needProcess = true;
		if (advancedSearchEnabled && !validateDatePeriods(dates)) {
			needProcess = false; 
		}

		// checkPermission() is evaluated only when validation passed, because of the short-circuit
		// &&.
		if (needProcess && checkPermission()) {
			helper = new PayerSearchHelper(getData());
        	// The model loads one page of rows and returns the total matching count, kept in
        	// fullRowCount for saveLog().
        	fullRowCount = tableModel.updateData(helper, isAllFieldsDefault());
			// The superclass step runs after the model already holds the new rows.
			super.find();
			
			Long accountId = security.getCurrentAccount().getId();
			// Logged with the same description shown to the user, keyed by the current account's
			// id.
			logDelegate.saveRegNdsAction(null, RegNdsActionType.VIEW_NDS_PAYER_LIST, null, null, null, accountId, data.getDescription());
		}
	}
	
	/**
	 * Caches the typed table model and attaches four popup entries: view, certificate, history and
	 * action journal, numbered 1 to 4 in that order.
	 */
	@Override
	protected void initTablePopupMenu() {
		// Must run before any popup listener fires, since the listeners read row items through
		// this field.
		tableModel = (VatPayerTableModel) super.tableModel;
		
		ZModuleMenuAction view = ZFactory.moduleMenuAction(DesktopKeyHolder.PAYERSEARCHRESULTPAGECONST_MENU_VIEW, 1);
		view.addActionListener(getPayerInfoListener());

		ZModuleMenuAction certificate = ZFactory.moduleMenuAction(DesktopKeyHolder.PAYERSEARCHRESULTPAGECONST_MENU_CERTIFICATE, 2);
		certificate.addActionListener(getCertListener());
		
		ZModuleMenuAction history = ZFactory.moduleMenuAction(DesktopKeyHolder.PAYERSEARCHRESULTPAGECONST_MENU_HISTORY, 3);
		history.addActionListener(getRnnHistoryListener());
		
		ZModuleMenuAction actionJournal = ZFactory.moduleMenuAction(DesktopKeyHolder.VATRESULTPAGECONST_MENU_ACTION_JOURNAL, 4);
        actionJournal.addActionListener(getActionJournalListener());

		// The order given here is the order of the entries in the popup.
		resultTable.setPopupItems(view, certificate, history, actionJournal);
	}
	
	/**
	 * Every column except the payer name column (index 2) gets bounds of 15 to 3000 px, and the
	 * name column keeps the table's own bounds. Preferred widths are not set here but by the
	 * resize listener, which re-applies them on each table resize.
	 */
	@Override
	protected void initColumnsWidth() {
		JTable table = (JTable) resultTable.getJComponent();
        // устанавливаем размер колонок
        for (int i = 0; i < table.getColumnCount(); i++) {
        	if (i != TAX_PAYER_NAME) {
        		table.getColumnModel().getColumn(i).setMinWidth(MIN_WIDTH);	
	            table.getColumnModel().getColumn(i).setMaxWidth(MAX_WIDTH);
        	}
        }

        // With AUTO_RESIZE_NEXT_COLUMN, dragging a column border takes space only from the column
        // to its right.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
        // Registered once per call; each table resize then resets the preferred widths.
        table.addComponentListener(getResizeListener());
	}
	
	/**
     * Листенер изменения размера колонок в результате поиска
     * при изменении размера
     */
    private ComponentAdapter getResizeListener() {
        // Each resize re-applies preferred widths to all columns but the name column: IIN and RNN
        // 90 px, series, number and status 140 px, registration and deregistration dates 110 px;
        // the name column takes what is left.
        return new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                JTable table = (JTable) resultTable.getJComponent();
                table.getColumnModel().getColumn(IIN).setPreferredWidth(RNN_IIN_WIDTH);
                table.getColumnModel().getColumn(RNN).setPreferredWidth(RNN_IIN_WIDTH);
                table.getColumnModel().getColumn(SERIES).setPreferredWidth(SERIES_NUMBER_WIDTH);
                table.getColumnModel().getColumn(NUMBER).setPreferredWidth(SERIES_NUMBER_WIDTH);
                table.getColumnModel().getColumn(STATUS).setPreferredWidth(STATUS_WIDTH);
                table.getColumnModel().getColumn(REG_DATE).setPreferredWidth(DATE_WIDTH);
                table.getColumnModel().getColumn(UNREG_DATE).setPreferredWidth(DATE_WIDTH);
            }
        };
    }

	/**
	 * Returns the toolbar buttons in the order edit, declaration, resolution, documents. Edit is
	 * added only with edit permission; the other three are always added but enabled only when
	 * their permission check passes.
	 */
	public List<ZwButton> createToolbar() {
		// Opens a modal lookup by RNN or IIN and then the edit page for the registration found.
		ZwButton editButton = ComponentFactory.button(DesktopKeyHolder.PAYERSEARCH_EDIT, "/edit.gif");
		editButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Диалог с указанием РНН / ИИН
				FindVatRegPage dialogPage = new FindVatRegPage();
				// The final true makes the dialog modal, so setVisible() blocks until it closes
				// and the result can be read right after.
				ZwDialog payInfoReportDialog = new ZwDialog(dialogPage, SonoClientNI.getApplicationFrame(),
						GuiBundleHolder.getMessage(DesktopKeyHolder.VAT_EDIT_FIND), true);
				payInfoReportDialog.setVisible(true);
				
				// Only when the dialog produced a registration is the edit page opened; otherwise
				// the click has no further effect.
				if(dialogPage.getVatRegistration() != null){
					// вызов страницы по элементу
					ZShowPageEvent event = new ZShowPageEvent(e, "VAT_EDIT");
                    // Page key "VAT_EDIT" with index 7; the interaction object carries the found
                    // registration's id as payer id.
                    event.setIndex(7);
                    RegistrationInteractionObject interactionObject = new RegistrationInteractionObject();
                    interactionObject.setPayerId(dialogPage.getVatRegistration().getId());
                    event.setSendObject(interactionObject);
                    getShowPageListener().showPage(event);
				}
			}
		});
		
		// Opens the VAT certificate request page with an empty interaction object.
		ZwButton declarationButton = ComponentFactory.button(DesktopKeyHolder.PAYERSEARCH_DECLARATION, "/script.png");
		// Enabled only for users with the registration request permission.
		declarationButton.setEnabled(security.checkPermission(FunctionCodeEnum.R_VAT_REG_REQUEST));
		declarationButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Page key "VAT_CERTIFICATE", sent with page index 2.
				ZShowPageEvent event = new ZShowPageEvent(e, "VAT_CERTIFICATE");
                // индекс (номер) страницы по порядку открытия в
                // программе
                event.setIndex(2);
                RegistrationInteractionObject interactionObject = new RegistrationInteractionObject();
                event.setSendObject(interactionObject);
                getShowPageListener().showPage(event);
			}
		});

		// Opens the new resolution page with an empty interaction object.
		ZwButton resolutionButton = ComponentFactory.button(DesktopKeyHolder.PAYERSEARCH_RESOLUTION, "/page.png");
		// Enabled only for users with the registration decision permission.
		resolutionButton.setEnabled(security.checkPermission(FunctionCodeEnum.R_VAT_REG_DECISION));
		resolutionButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Page key "NewVatResolutionController", sent with page index 3.
				ZShowPageEvent event = new ZShowPageEvent(e, "NewVatResolutionController");
				// индекс (номер) страницы по порядку открытия в программе
                event.setIndex(3);
                RegistrationInteractionObject interactionObject = new RegistrationInteractionObject();
                event.setSendObject(interactionObject);
                getShowPageListener().showPage(event);
			}
		});
		
		// Opens the document search page; it uses the same view-or-search permission rule that
		// createPanel() applies to the search panel.
		ZwButton documentsButton = ComponentFactory.button(DesktopKeyHolder.FNOSEARCHPAGE_TITLE, "/find.png");
		documentsButton.setEnabled(security.checkPermission(FunctionCodeEnum.R_VAT_REG_VIEW) || security.checkPermission(FunctionCodeEnum.R_VAT_REG_SEARCH));
		documentsButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Page key "FNO_SEARCH" with index 1 and an empty interaction object.
				ZShowPageEvent event = new ZShowPageEvent(e, "FNO_SEARCH");
				event.setIndex(1);
                RegistrationInteractionObject interactionObject = new RegistrationInteractionObject();
                event.setSendObject(interactionObject);
                getShowPageListener().showPage(event);
			}
		});
		
		List<ZwButton> buttons = new ArrayList<ZwButton>();
		// The edit button is left out entirely without edit permission, while the others stay
		// visible.
		if (security.checkPermission(FunctionCodeEnum.R_VAT_REG_EDIT)) {
			buttons.add(editButton);
		}
		buttons.add(declarationButton);
		buttons.add(resolutionButton);
		buttons.add(documentsButton);
		
		return buttons;
	}
	
	/**
	 * Builds the search panel top to bottom: payer type, common data, both advanced blocks, the
	 * toggle row and the search buttons. initVatRegistarationGroup() must run before anything
	 * calls checkCertificateStatus() or isAllFieldsDefault(), since it creates the controls they
	 * touch and the export model; both advanced blocks start hidden with advanced search off in
	 * the parameters.
	 */
	@Override
	protected ZwBox createPanel() {
		// Without this, building the panel again would append a second set of date periods to the
		// validation list.
		datePeriods.clear();
		
		initPayerTypeGroup();
		initCommonGroup();
		initVatRegistarationGroup();
		initInisRegistrationPanel();
		initSearchBox();
		createSearchButtonsPanel();
		
		ZwBox content = ContainerFactory.box(false, false);
		content.add(getPayerLawyerTypePanel());
		content.add(getCommonDataPanel());
		content.add(vatRegistrationPanel);
		content.add(inisRegistrationPanel);
		content.add(searchBox);
		content.add(getSearchButtonsPanel());

		// Passes true when the user holds view or search permission; as disableSearchPanel() below
		// shows, true enables the advanced search button.
		disableSearchPanel(security.checkPermission(FunctionCodeEnum.R_VAT_REG_VIEW) || security.checkPermission(FunctionCodeEnum.R_VAT_REG_SEARCH));
		
		advancedSearchEnabled = false;
		vatRegistrationPanel.setVisible(advancedSearchEnabled);
		inisRegistrationPanel.setVisible(advancedSearchEnabled);
		// Keeps the parameters consistent with the hidden advanced blocks from the start.
		getData().setAdvancedSearch(advancedSearchEnabled);
		
		return content;
	}
	
	/**
	 * Appends paging details to the search description before logging. With fullRowCount 45 and 20
	 * rows per page, 45 % 20 is 5 and 45 / 20 is 2, and the non-zero remainder raises the total to
	 * 3 pages; with 40 rows the remainder is 0 and the total stays 2.
	 */
	@Override
	protected void saveLog(Long type, ResourceKeyHolder addInfo, int count) {
		int rowOnPage = getData().getResultRowCount();
		// The cast binds to fullRowCount before %, so this is the row count left on a last partial
		// page.
		int pageCount = (int) fullRowCount % rowOnPage;
		int pageNumber = getData().getPageNumber();
		int fullPageCount = (int) fullRowCount / rowOnPage;
		if (pageCount > 0) {
			fullPageCount++;
		}
		
		// The message for addInfo is formatted with the row count, the current page number and the
		// total page count, in that order.
		logDelegate.saveRegNdsAction(null, type, null, null, null, security.getCurrentAccount().getId(),
				data.getDescription() + GuiBundleHolder.getMessage(addInfo, count, pageNumber, fullPageCount));
	}
	
	/**
	 * Builds the row with the advanced toggle and the search settings panel. A toggle shows or
	 * hides both advanced blocks, re-applies the certificate status rules and lets the split
	 * container lay out again for the changed panel height.
	 */
	private void initSearchBox() {
		advancedSearchButton = ComponentFactory.button(DesktopKeyHolder.FNOSEARCHDIALOGCONST_ADVANCED_SEARCH, "/table_go.png");
		advancedSearchButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				switchAdvancedSearch();
				// Re-applied after the toggle so the cancel and suspend controls match the current
				// status when the block reappears.
				checkCertificateStatus();
				split.resetToPrefferedSizes();
			}
		});
		initSearchSettingPanel();
		// Fixed width of 60 px for the settings panel in this row.
		getSearchSettingPanel().setFixWidth(60);
		
		// Horizontal box: toggle, gap, settings, then glue that pushes both to the left.
		searchBox = ContainerFactory.box(true, false);
		searchBox.add(advancedSearchButton);
		searchBox.strut();
		searchBox.add(getSearchSettingPanel());
		searchBox.glue();
	}
	
	/**
	 * Tooltips are the departments' toString() values in list order, the same list the combo was
	 * built from, so tip and item positions line up.
	 */
	private void createComboBoxTaxCommitteeTips(List<TaxDepartmentLite> taxDepartmentList, ZwComboBox comboBox) {
	    ArrayList<String> tips = new ArrayList<String>();
	    for (TaxDepartmentLite tdl : taxDepartmentList) {
	    	tips.add(tdl.toString());
	    }
	    renderComboBox(tips, comboBox.getComboBox());
	}
	
	/**
	 * Tooltips follow the map's values in insertion order; since the map is a LinkedHashMap, the
	 * null "no reason" entry gets the first tip.
	 */
	private void createComboBoxCancelReasonTips(Map<VatUnregReasonEnum, ResourceKeyHolder> reasonList, ZLabeledCombo comboBox) {
	    List<String> tips = new ArrayList<String>();
	    for(ResourceKeyHolder tip : reasonList.values()) {
	    	tips.add(GuiBundleHolder.getMessage(tip));
	    }
	    renderComboBox(tips, comboBox.combo().getComboBox());
	}
	
	/**
	 * The renderer is attached first and then given its own copy of the tips list.
	 */
	private void renderComboBox(List<String> tips, JComboBox comboBox) {
		ComboBoxToolTipRenderer renderer = new ComboBoxToolTipRenderer();
	    comboBox.setRenderer(renderer);
	    renderer.setTooltips(new ArrayList<String>(tips));
	}
	
	/**
	 * Creates the certificate and date filters of the advanced block. Text and date controls start
	 * from defaultData, status and type from the current parameters, and each edit is written into
	 * the parameters at once, so there is no read-back at search time. Each date period is also
	 * added to datePeriods for validation. It ends by laying out the block and applying the status
	 * rules, which may clear the cancel and suspend filters.
	 */
	private void initVatRegistarationGroup() {
		certificateSeriesControl = new ZVatSeriesField();
		certificateSeriesControl.setText(defaultData.getCertificateSeries());
		// Caret events fire on typing and on cursor movement, so the parameter tracks the text
		// after every edit.
		certificateSeriesControl.textField().addCaretListener(new CaretListener() {
			@Override
			public void caretUpdate(CaretEvent e) {
				getData().setCertificateSeries(certificateSeriesControl.getText());
			}
		});
		
		certificateNumberControl = new ZVatNumberField();
		certificateNumberControl.setText(defaultData.getCertificateNumber());
		certificateNumberControl.textField().addCaretListener(new CaretListener() {
			@Override
			public void caretUpdate(CaretEvent e) {
				getData().setCertificateNumber(certificateNumberControl.getText());
			}
		});
		
		// EnumMap keeps the enum's declaration order for the combo entries, whatever the order of
		// the put calls.
		EnumMap<CertificateStatus, ResourceKeyHolder> statusDescription = new EnumMap<CertificateStatus, ResourceKeyHolder>(CertificateStatus.class);
		statusDescription.put(CertificateStatus.FORMED, DesktopKeyHolder.VATREPAYMENTCONFIRMPAGECONST_CERT_STATE_FORMED);
		statusDescription.put(CertificateStatus.IS_VALID, DesktopKeyHolder.VATREPAYMENTCONFIRMPAGECONST_CERT_STATE_IS_VALID);
		statusDescription.put(CertificateStatus.NON_VALID, DesktopKeyHolder.VATREPAYMENTCONFIRMPAGECONST_CERT_STATE_IS_INVALID);
		statusDescription.put(CertificateStatus.SUSPENDED, DesktopKeyHolder.VATREPAYMENTCONFIRMPAGECONST_CERT_STATE_ARRESTED);
		statusDescription.put(CertificateStatus.REPLACED, AppKeyHolder.VATCERTSTATUS_REPLACED);
		statusDescription.put(CertificateStatus.ALL, DesktopKeyHolder.FNOSEARCHDIALOGCONST_ALL);
		
		certificateStatusControl = ZFactory.labeledCombo(DesktopKeyHolder.PAYERINFOCONSTANTS_LABEL_CERTIFICATE_STATUS, statusDescription);
		// Right after initData() the parameters hold the same defaults as defaultData.
		certificateStatusControl.setSelectedIndexedItem(getData().getCertificateStatus());
		certificateStatusControl.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				getData().setCertificateStatus((CertificateStatus) certificateStatusControl.getSelectedIndexedItem());
				// A status change must re-run the rules so excluded cancel or suspend filters are
				// cleared from the parameters, not just from view.
				checkCertificateStatus();
			}
		});
		
		EnumMap<RegistrationType, ResourceKeyHolder> registrationDescription = new EnumMap<RegistrationType, ResourceKeyHolder>(RegistrationType.class);
		registrationDescription.put(RegistrationType.ALL, DesktopKeyHolder.FNOSEARCHDIALOGCONST_ALL);
		registrationDescription.put(RegistrationType.VOLUNTARY, DesktopKeyHolder.VATREPAYMENTCONFIRMPAGECONST_REGISTRATION_TYPE_IS_VOlUNTURY);
		registrationDescription.put(RegistrationType.MANDATORY, DesktopKeyHolder.VATREPAYMENTCONFIRMPAGECONST_REGISTRATION_TYPE_IS_MANDATORY);
		
		registrationTypeControl = ZFactory.labeledCombo(DesktopKeyHolder.PAYERINFOCONSTANTS_LABEL_REGISTRATION_TYPE, registrationDescription);
		registrationTypeControl.setSelectedIndexedItem(getData().getRegistrationType());
		registrationTypeControl.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				getData().setRegistrationType((RegistrationType) registrationTypeControl.getSelectedIndexedItem());
			}
		});

		// The dictionary is keyed by enum names, plus a null key, which is why the loop below
		// looks entries up by name().
		Map<String, ResourceKeyHolder> unregReasons = EnumDictionary.getDictionary(VatUnregReasonEnum.class);
		Map<VatUnregReasonEnum, ResourceKeyHolder> cancelReasonDescription = new LinkedHashMap<VatUnregReasonEnum, ResourceKeyHolder>();
        // The null key goes first, making "no reason" the first entry and the value that means no
        // reason filter.
        cancelReasonDescription.put(null, unregReasons.get(null));

        /** заполняем только возможными для поиска значениями причин аннулирования */
        for (VatUnregReasonEnum vatUnregReasonEnum : VatUnregReasonEnum.values(VatUnregReasonEnum.class)) {
            // Only reasons marked searchable are offered; others cannot be selected as filters.
            if (vatUnregReasonEnum.isSearchable()) {
                cancelReasonDescription.put(vatUnregReasonEnum, unregReasons.get(vatUnregReasonEnum.name()));
            }
        }
		
		cancelReasonControl = ZFactory.labeledCombo(AppKeyHolder.VAT_REGISTRATION_CANCEL_REASON, cancelReasonDescription);
		cancelReasonControl.setSelectedIndexedItem(defaultData.getVatCancellationReason());
		cancelReasonControl.setFixWidth(1000); // make predefined size that
		                                        // more than all windows
		cancelReasonControl.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				getData().setVatCancellationReason((VatUnregReasonEnum) cancelReasonControl.getSelectedIndexedItem());
			}
		});
		
		/** Создаем tips для combobox причины аннулирования */
		createComboBoxCancelReasonTips(cancelReasonDescription, cancelReasonControl);

		// The indent here is always 43 + 61 = 104 px, whichever locale is active.
		submitDeclarationDateControl = ZFactory.datePeriod(AppKeyHolder.SUBMIT_DECLARATION_DATE, defaultData.getSubmitDeclarationStartDate(), defaultData.getSubmitDeclarationEndDate(), false, false, REGISTRATION_DATE_CONTROL_INDENT_KZ + 61);
		submitDeclarationDateControl.getStartDateChooser().addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				getData().setSubmitDeclarationStartDate(submitDeclarationDateControl.getStartDate());
			}
		});
		submitDeclarationDateControl.getEndDateChooser().addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				getData().setSubmitDeclarationEndDate(submitDeclarationDateControl.getEndDate());
			}
		});
		// Uses the inherited dateValidator, unlike the registration period below.
		submitDeclarationDateControl.addValidators(dateValidator);
		datePeriods.add(submitDeclarationDateControl);
		
		// Indent 43 px in the Kazakh locale and 26 px otherwise.
		vatRegistrationDateControl = ZFactory.datePeriod(AppKeyHolder.VAT_REGISTRATION_DATE, defaultData.getVatRegistrationStartDate(), defaultData.getVatRegistrationEndDate(), false, false, LocaleUtil.defaultLocaleIsKazakh() ? REGISTRATION_DATE_CONTROL_INDENT_KZ : REGISTRATION_DATE_CONTROL_INDENT_RU);
		vatRegistrationDateControl.getStartDateChooser().addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				getData().setVatRegistrationStartDate(vatRegistrationDateControl.getStartDate());
			}
		});
		vatRegistrationDateControl.getEndDateChooser().addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				getData().setVatRegistrationEndDate(vatRegistrationDateControl.getEndDate());
			}
		});
		// Upper bound for registration dates: the last day of the month two months ahead. From
		// anywhere in month M the add gives month M+2 with the day clamped, and the set moves it
		// to that month's last day, so from a December the bound is the end of February, the 28th
		// or 29th.
		Calendar calendar = Calendar.getInstance();
		// Текущая дата + 2 месяца
        calendar.add(Calendar.MONTH, 2);
        calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
		
		// The bounds apply only to this period; the other periods use the inherited dateValidator.
		Validator dateValidatorVatRegistration = //Дата регистрации за НДС с 01.01.1992
				ValidatorFactory.getInstance().getDateValidator("dd.MM.yyyy", true, DateUtil.parseDate("01.01.1992", DateUtil.DateFormatEnum.DD_MM_YYYY_DOTS), calendar.getTime());
		vatRegistrationDateControl.addValidators(dateValidatorVatRegistration);
		datePeriods.add(vatRegistrationDateControl);
		
		// Indent 105 px in the Kazakh locale and 73 px otherwise.
		issueCertificateDateControl = ZFactory.datePeriod(AppKeyHolder.ISSUE_CERTIFICATE_DATE, defaultData.getIssueCertificateStartDate(), defaultData.getIssueCertificateEndDate(), false, false, LocaleUtil.defaultLocaleIsKazakh() ? CERTIFICATE_DATE_CONTROL_INDENT_KZ : CERTIFICATE_DATE_CONTROL_INDENT_RU);
		issueCertificateDateControl.getStartDateChooser().addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				getData().setIssueCertificateStartDate(issueCertificateDateControl.getStartDate());
			}
		});
		issueCertificateDateControl.getEndDateChooser().addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				getData().setIssueCertificateEndDate(issueCertificateDateControl.getEndDate());
			}
		});
		issueCertificateDateControl.addValidators(dateValidator);
		datePeriods.add(issueCertificateDateControl);
		
		// Indent 24 px in the Kazakh locale; otherwise null is passed as the indent.
		cancelDateControl = ZFactory.datePeriod(AppKeyHolder.VAT_REGISTRATION_CANCEL_DATE, defaultData.getVatCancellationStartDate(), defaultData.getVatCancellationEndDate(), false, false, LocaleUtil.defaultLocaleIsKazakh() ? CANCEL_DATE_CONTROL_INDENT_KZ : null );
		cancelDateControl.getStartDateChooser().addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				getData().setVatCancellationStartDate(cancelDateControl.getStartDate());
			}
		});
		cancelDateControl.getEndDateChooser().addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				getData().setVatCancellationEndDate(cancelDateControl.getEndDate());
			}
		});
		cancelDateControl.addValidators(dateValidator);
		datePeriods.add(cancelDateControl);
		
		// Indent 135 px in the Kazakh locale and 106 px otherwise.
		suspendDateControl = ZFactory.datePeriod(AppKeyHolder.VAT_SUSPENSION_DATE, defaultData.getVatSuspenseStartDate(), defaultData.getVatSuspenseEndDate(), false, false, LocaleUtil.defaultLocaleIsKazakh() ? SUSPEND_DATE_CONTROL_INDENT_KZ : SUSPEND_DATE_CONTROL_INDENT_RU );
		suspendDateControl.getStartDateChooser().addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				getData().setVatSuspenseStartDate(suspendDateControl.getStartDate());
			}
		});
		suspendDateControl.getEndDateChooser().addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				getData().setVatSuspenseEndDate(suspendDateControl.getEndDate());
			}
		});
		suspendDateControl.addValidators(dateValidator);
		datePeriods.add(suspendDateControl);
		
		// Horizontal row: label fixed at 188 px, then series, number, status and type separated by
		// gaps.
		ZwBox certificatePanel = ContainerFactory.box(true, false);
        certificatePanel.getJComponent().setAlignmentY(0.5F);
        ZwLabel labelCertificate = ComponentFactory.label(DesktopKeyHolder.PAYERINFOCONSTANTS_CERTIFICATE);
        labelCertificate.setFixWidth(188);
        certificatePanel.add(labelCertificate);
        certificatePanel.strut();
        certificatePanel.add(certificateSeriesControl);
        certificatePanel.strut();
        certificatePanel.add(certificateNumberControl);
        certificatePanel.strut();
		certificatePanel.add(certificateStatusControl);
		certificatePanel.strut();
		certificatePanel.add(registrationTypeControl);
		
		//Модель таблицы для экспорта
		tableForExport = new VatPayerTableForExportModel();
        
		// Vertical stack of one horizontal row per period; the cancellation row also holds the
		// reason combo after a gap.
		ZwBox datesPanel = ContainerFactory.box(false, false);
		ZwBox right = ContainerFactory.box(true, false);
		right.add(submitDeclarationDateControl);
		datesPanel.add(right);
		right = ContainerFactory.box(true, false);
		right.add(vatRegistrationDateControl);
		datesPanel.add(right);
		right = ContainerFactory.box(true, false);
		right.add(issueCertificateDateControl);
		datesPanel.add(right);
		right = ContainerFactory.box(true, false);
		right.add(cancelDateControl);
		right.strut();
		right.add(cancelReasonControl);
		datesPanel.add(right);
		right = ContainerFactory.box(true, false);
		right.add(suspendDateControl);
		datesPanel.add(right);
		
		ZwBox vatRegistrationPanelContent = ContainerFactory.box(false, false);
		// The resource key titles the block.
		vatRegistrationPanelContent.setResKey(DesktopKeyHolder.PAYERSEARCH_VAT_REG_GROUP);
		vatRegistrationPanelContent.add(certificatePanel);
		vatRegistrationPanelContent.strut();
		vatRegistrationPanelContent.add(datesPanel);
		vatRegistrationPanel = vatRegistrationPanelContent;
		
		// Applied once at build time; if the initial status excludes cancel or suspend, their
		// values are stashed and the controls cleared and disabled here.
		checkCertificateStatus();
	}
	
	/**
	 * Builds the location filter block. The committee falls back to "All" when the parameters hold
	 * none and the committee array is non-empty, and that choice is written back into the
	 * parameters so parameters and combo start in agreement.
	 */
	private void initInisRegistrationPanel(){
		TaxDepartmentLite defaultName = null;
		if (taxCommitteeNames.length > 0) {
			defaultName = TaxDepartmentLite.ALL;
		}
		
		// A committee already present in the parameters wins over the default.
		TaxDepartmentLite payerLocationTaxCommitteeName = getData().getPayerLocationInisRegistration().getTaxCommittee() != null ? getData().getPayerLocationInisRegistration().getTaxCommittee() : defaultName;
		getData().getPayerLocationInisRegistration().setTaxCommittee(payerLocationTaxCommitteeName);
		// Built from taxCommitteis, whose first item is the "All" entry added in initData().
		payerLocationTaxCommitteeControl = ComponentFactory.comboBox(taxCommitteis);
		payerLocationTaxCommitteeControl.setSelectedItem(payerLocationTaxCommitteeName);
		payerLocationTaxCommitteeControl.addActionListener(new ActionListener() {		
			@Override
			public void actionPerformed(ActionEvent e) {
				TaxDepartmentLite value = (TaxDepartmentLite) payerLocationTaxCommitteeControl.getSelectedItem();
				getData().getPayerLocationInisRegistration().setTaxCommittee(value);
			}
		});
		// Fixed 220 by 23 px so long committee names do not widen the row; full names are shown as
		// tooltips.
		payerLocationTaxCommitteeControl.setFixSize(new Dimension(220, 23));
		createComboBoxTaxCommitteeTips(taxCommitteis, payerLocationTaxCommitteeControl);
		
		// Unlike the other periods this factory call takes an extra false and a null indent.
		payerLocationDateControl = ZFactory.datePeriod(DesktopKeyHolder.PAYERINFOCONSTANTS_LABEL_INIS_REGISTRATION_DATE, defaultData.getPayerLocationInisRegistration().getRegistrationStartDate(), defaultData.getPayerLocationInisRegistration().getRegistrationEndDate(), false, false, false, null);
		payerLocationDateControl.getStartDateChooser().addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				getData().getPayerLocationInisRegistration().setRegistrationStartDate(payerLocationDateControl.getStartDate());
			}
		});
		
		payerLocationDateControl.getEndDateChooser().addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				getData().getPayerLocationInisRegistration().setRegistrationEndDate(payerLocationDateControl.getEndDate());
			}
		});
		
		payerLocationDateControl.addValidators(dateValidator);
		// Last entry of datePeriods, validated in find() like the others.
		datePeriods.add(payerLocationDateControl);
		
		// Both location controls are always enabled here, with enable passed as true.
		setEnableInisRegistration(payerLocationTaxCommitteeControl, payerLocationDateControl, true);
		
		ZwBox payerLocationRegistrationPanel = ContainerFactory.box(true, false);
		ZwBox payerLocationComboLabeled = ContainerFactory.box(false, false);
		payerLocationComboLabeled.add(ComponentFactory.label(DesktopKeyHolder.PAYERINFOCONSTANTS_LABEL_INIS_TAX_COMMITTEE));
		payerLocationComboLabeled.strut(4);
		payerLocationComboLabeled.add(payerLocationTaxCommitteeControl);
		payerLocationRegistrationPanel.add(payerLocationComboLabeled);
		payerLocationRegistrationPanel.strut();
		payerLocationRegistrationPanel.add(payerLocationDateControl);
		// A 688 px gap after the date period pads the row to the right.
		payerLocationRegistrationPanel.strut(688);
		
		inisRegistrationPanel = ContainerFactory.box(true, false);
		inisRegistrationPanel.setResKey(DesktopKeyHolder.PAYERSEARCH_TAX_REG_GROUP);
		inisRegistrationPanel.add(payerLocationRegistrationPanel);
	}
	
	/**
	 * True only when every filter, basic and advanced, equals its default: empty series and
	 * number, default status and type, no dates, no cancel reason and the "All" committee. find(),
	 * export() and print() pass this to the models' updateData(). The first check that fails
	 * returns false, so later controls are not read.
	 */
	private boolean isAllFieldsDefault() {
		if(!super.isAllFieldsDefault(defaultData)) return false;
		// The text fields count as default only when empty, not when equal to defaultData's
		// values.
		if(certificateSeriesControl.getText().length() > 0) return false;
		if(certificateNumberControl.getText().length() > 0) return false;
		if(!certificateStatusControl.getSelectedIndexedItem().equals(defaultData.getCertificateStatus())) return false;
		if(!registrationTypeControl.getSelectedIndexedItem().equals(defaultData.getRegistrationType())) return false;
		if(submitDeclarationDateControl.getStartDate() != null) return false;
		if(submitDeclarationDateControl.getEndDate() != null) return false;
		if(vatRegistrationDateControl.getStartDate() != null) return false;
		if(vatRegistrationDateControl.getEndDate() != null) return false;
		if(issueCertificateDateControl.getStartDate() != null) return false;
		if(issueCertificateDateControl.getEndDate() != null) return false;
		// Null is the "no reason" entry, which is the default.
		if(cancelReasonControl.getSelectedIndexedItem() != null) return false;
		if(cancelDateControl.getStartDate() != null) return false;
		if(cancelDateControl.getEndDate() != null) return false;
		if(suspendDateControl.getStartDate() != null) return false;
		if(suspendDateControl.getEndDate() != null) return false;
		// Compared by equals() with the "All" entry, not with defaultData's committee.
		if(!payerLocationTaxCommitteeControl.getSelectedItem().equals(TaxDepartmentLite.ALL)) return false;
		if(payerLocationDateControl.getStartDate() != null) return false;
		if(payerLocationDateControl.getEndDate() != null) return false;
		return true;
	}

	/**
	 * Resets all advanced controls to defaultData and clears both initialized flags so the next
	 * checkCertificateStatus() reseeds the stashed cancel and suspend values from defaults. A
	 * reset therefore never brings back values stashed from before it, even when the current
	 * status had those controls cleared.
	 */
	@Override
	protected void restoreDefaultData() {
		super.restoreDefaultData(defaultData);
		canDatesInitialized = false;
		susDatesInitialized = false;
		
		certificateSeriesControl.setText(defaultData.getCertificateSeries());
		certificateNumberControl.setText(defaultData.getCertificateNumber());
		certificateStatusControl.setSelectedIndexedItem(defaultData.getCertificateStatus());
		registrationTypeControl.setSelectedIndexedItem(defaultData.getRegistrationType());
		submitDeclarationDateControl.setStartDate(defaultData.getSubmitDeclarationStartDate());
		submitDeclarationDateControl.setEndDate(defaultData.getSubmitDeclarationEndDate());
		vatRegistrationDateControl.setStartDate(defaultData.getVatRegistrationStartDate());
		vatRegistrationDateControl.setEndDate(defaultData.getVatRegistrationEndDate());
		issueCertificateDateControl.setStartDate(defaultData.getIssueCertificateStartDate());
		issueCertificateDateControl.setEndDate(defaultData.getIssueCertificateEndDate());
		cancelReasonControl.setSelectedIndexedItem(defaultData.getVatCancellationReason());
		cancelDateControl.setStartDate(defaultData.getVatCancellationStartDate());
		cancelDateControl.setEndDate(defaultData.getVatCancellationEndDate());
		suspendDateControl.setStartDate(defaultData.getVatSuspenseStartDate());
		suspendDateControl.setEndDate(defaultData.getVatSuspenseEndDate());
		TaxDepartmentLite value = defaultData.getPayerLocationInisRegistration().getTaxCommittee();
		// A null default committee is shown as the "All" entry, matching the fallback in
		// initInisRegistrationPanel().
		if (value == null) {
			value = TaxDepartmentLite.ALL;	
		}
		payerLocationTaxCommitteeControl.setSelectedItem(value);
		payerLocationDateControl.setStartDate(defaultData.getPayerLocationInisRegistration().getRegistrationStartDate());
		payerLocationDateControl.setEndDate(defaultData.getPayerLocationInisRegistration().getRegistrationEndDate());
		
		// Runs last so controls the current status excludes are cleared again after being set to
		// defaults.
		checkCertificateStatus();
	}
	
	/**
	 * Flips the advanced flag, mirrors it into the parameters and shows or hides both advanced
	 * blocks together.
	 */
	private void switchAdvancedSearch() {
    	advancedSearchEnabled = !advancedSearchEnabled;
    	getData().setAdvancedSearch(advancedSearchEnabled);
    	
    	vatRegistrationPanel.setVisible(advancedSearchEnabled);
    	inisRegistrationPanel.setVisible(advancedSearchEnabled);
    }
	
	/**
	 * Maps the status to which filters stay usable: ALL keeps cancel and suspend, NON_VALID keeps
	 * only cancel, SUSPENDED keeps only suspend, and FORMED, IS_VALID and REPLACED keep neither.
	 * The status is read from the parameters, so the combo's action listener must store it before
	 * calling this.
	 */
	private void checkCertificateStatus() {
		switch(getData().getCertificateStatus()) {
			case ALL:
				configCancelSuspendControls(true, true);
				break;
			case FORMED:
				configCancelSuspendControls(false, false);
				break;
			case IS_VALID:
				configCancelSuspendControls(false, false);
				break;
			case NON_VALID:
				configCancelSuspendControls(true, false);
				break;
			case SUSPENDED:
				configCancelSuspendControls(false, true);
				break;
			case REPLACED:
				configCancelSuspendControls(false, false);
				break;
			default:
				break;
		}
	}
	
	/**
	 * Enables or clears the cancel and suspend filters, keeping one stash per group. A restored
	 * flag of true means the controls hold live values; false means live values were stashed and
	 * the controls cleared. With cancel dates set under ALL, switching to IS_VALID stashes them,
	 * sets the flag false and clears; then FORMED only clears again without overwriting the stash;
	 * back to ALL restores the stashed dates and reason.
	 */
	private void configCancelSuspendControls(boolean cancel, boolean suspend) {
		 if (cancel) {
			// При первом запуске запомнить значения по умолчанию
	        if (!canDatesInitialized) {
	            // Seeds the stash from defaults only on first use or after restoreDefaultData()
	            // cleared the flag.
	            memCancelDateStart = defaultData.getVatCancellationStartDate();
	            memCancelDateEnd = defaultData.getVatCancellationEndDate();
	            memCancelReason = defaultData.getVatCancellationReason();
	            canDatesInitialized = true;
	        }

	        // Restores only when an earlier call stashed and cleared the values; otherwise the
	        // controls already show live values.
	        if (!canMemRestored) {
	        	cancelDateControl.setStartDate(memCancelDateStart);
	        	cancelDateControl.setEndDate(memCancelDateEnd);
	        	cancelReasonControl.setSelectedIndexedItem(memCancelReason);
	            
	            getData().setVatCancellationStartDate(memCancelDateStart);
	            getData().setVatCancellationEndDate(memCancelDateEnd);
	            getData().setVatCancellationReason(memCancelReason);
	        }

	        canMemRestored = true;
	    } else {
	        // Запомнить текущие значения
	        if (canMemRestored) {
	            memCancelDateStart = getData().getVatCancellationStartDate();
	            memCancelDateEnd = getData().getVatCancellationEndDate();
	            memCancelReason = getData().getVatCancellationReason();
	            
	            canMemRestored = false;
	        }
	        // Выставить пустые даты и пустой Select
	        cancelDateControl.setStartDate(null);
	        cancelDateControl.setEndDate(null);
	        cancelReasonControl.setSelectedIndexedItem(null);
	        
	        // The parameters are cleared too, so a search never uses a hidden cancel filter.
	        getData().setVatCancellationStartDate(null);
	        getData().setVatCancellationEndDate(null);
	        getData().setVatCancellationReason(null);
	        
	        // Marked initialized here as well, so a later enable restores the stash instead of
	        // replacing it with defaults.
	        canDatesInitialized = true;
	    }

	    if (suspend) {
	        if (!susDatesInitialized) {
	           memSuspendDateStart = defaultData.getVatSuspenseStartDate();
	           memSuspendDateEnd = defaultData.getVatSuspenseEndDate();
	           susDatesInitialized = true;
	        }

	        if (!susMemRestored) {
	            suspendDateControl.setStartDate(memSuspendDateStart);
	            suspendDateControl.setEndDate(memSuspendDateEnd);
	            
	            getData().setVatSuspenseStartDate(memSuspendDateStart);
	            getData().setVatSuspenseEndDate(memSuspendDateEnd);
	        }

	        susMemRestored = true;
	    } else {
	        // Запомнить текущие значения
	        if (susMemRestored) {
	            // Stashed only once per disabled stretch, the same as for cancellation.
	            memSuspendDateStart = getData().getVatSuspenseStartDate();
	            memSuspendDateEnd = getData().getVatSuspenseEndDate();
	            
	            susMemRestored =  false;
	        }
	        
	        suspendDateControl.setStartDate(null);
	        suspendDateControl.setEndDate(null);
	        
	        getData().setVatSuspenseStartDate(null);
	        getData().setVatSuspenseEndDate(null);
	        
	        // Keeps the stash from being overwritten by defaults on the next enable.
	        susDatesInitialized = true;
	    }

	    // The reason combo follows the cancel flag, not the suspend flag.
	    cancelReasonControl.setEnabled(cancel);
	    cancelDateControl.setEnabled(cancel);
	    
	    suspendDateControl.setEnabled(suspend);
	}
	
	/**
	 * Enables or disables both location controls together.
	 */
	private void setEnableInisRegistration(ZwComboBox taxCommitteeControl, ZDatePeriod period, boolean enable){
		taxCommitteeControl.setEnabled(enable);
		period.setEnabled(enable);
	}
	
	@Override
	protected void disableSearchPanel(boolean disabled) {
		// Here true enables: the toggle button receives the same flag unchanged.
		super.disableSearchPanel(disabled);
		
		advancedSearchButton.setEnabled(disabled);
	}
	
	@Override
    protected void doubleClick(MouseEvent e) {
		// Same as the popup's view entry: opens the payer page on its first tab for the selected
		// row.
		getPayerInfoListener().actionPerformed(new ActionEvent(e.getSource(), e.getID(), "open"));
    }
	
	/**
	 * Adds report header values: the account's full name as POST, its department's Russian name,
	 * the print time in dd.MM.yyyy / HH:mm, the row count and the search description.
	 */
	@Override
	protected void addPrintParameters(HashMap<String, Object> params) {
		AccountLite account = security.getCurrentAccount();
		params.put("POST", account.getFullname());
		params.put("TAX_DEP_NAME", account.getTaxDepartment().getDepartmentRusName());
		params.put("PRINT_DATE_TIME", new SimpleDateFormat("dd.MM.yyyy / HH:mm").format(new Date()));
		// Row count of the displayed result model, not of the export model being printed.
		params.put("rowCount", tableModel.getRowCount());
		// An empty string stands in for a missing description so the report gets no null.
		params.put("searchParams", getSearchDescription() == null ? "" : getSearchDescription());
    }
	
	/**
	 * Refreshes the export model from the last helper, passes each column name as a parameter,
	 * logs the print and hands the data to JasperPrinter with the report chosen for the current
	 * certificate status.
	 */
	@Override
	protected void print() {
		// Обновить на случай print
		tableForExport.updateData(helper, getData().getCertificateStatus(), isAllFieldsDefault());
		if (tableForExport != null) {
            HashMap<String, Object> params = new HashMap<String, Object>();
            for (int i = 0; i < tableForExport.getColumnCount(); i++) {
                // Keys are COL_NAME_0, COL_NAME_1 and so on, one per export column.
                params.put(REPORT_COL_NAME + Integer.toString(i), tableForExport.getColumnName(i));
            }
            addPrintParameters(params);
            // Logged before the report is produced, with the export model's row count.
            saveLog(RegNdsActionType.PRINT_NDS_PAYER_LIST, DesktopKeyHolder.RESULT_LOG_PRINT, tableForExport.getRowCount());
            new JasperPrinter(new JRTableModelDataSource(tableForExport), params, getReportFile(getData().getCertificateStatus()), false);
        }
	}
	
	@Override
	protected String getReportFile(CertificateStatus status) {
		// Russian only for LANG_RUS; any other language setting selects the Kazakh report.
		boolean isRussian = security.getCurrentSetting().getLangType() == SettingLangTypeEnum.LANG_RUS;
    	switch (status) {
    	    case ALL:
    	    	return isRussian ? REPORT_ALL_FILE_RU : REPORT_ALL_FILE_KZ;
    	    case FORMED:
    	    	return isRussian ? REPORT_FORMED_FILE_RU : REPORT_FORMED_FILE_KZ;
    	    case IS_VALID:
    	    	return isRussian ? REPORT_VALID_FILE_RU : REPORT_VALID_FILE_KZ;
    	    case NON_VALID:
    	    	return isRussian ? REPORT_NON_VALID_FILE_RU : REPORT_NON_VALID_FILE_KZ;
    	    case SUSPENDED:
    	    	return isRussian ? REPORT_SUSPENDED_FILE_RU : REPORT_SUSPENDED_FILE_KZ;
    	    case REPLACED:
    	    	// REPLACED reuses the valid-certificate report.
    	    	return isRussian ? REPORT_VALID_FILE_RU : REPORT_VALID_FILE_KZ;
    	    default:
    	    	return isRussian ? REPORT_ALL_FILE_RU : REPORT_ALL_FILE_KZ;
    	}
	}

	@Override
	public AbstractVatSearchParameters getSearchParameters() {
		// Returns the same parameters object the controls write into.
		return data;
	}

	@Override
	protected ZAbstractTableModel<PayerSearchResultItem> createTableModel() {
		// The base class holds this model; initTablePopupMenu() later casts it back to
		// VatPayerTableModel.
		return new VatPayerTableModel();
	}
	
	/**
     * Листенер для открытия страницы PayerInfo
     * блок - информация о плательщике
     * при нажатии правой кнопки мыши "Открыть"
     * @return ActionListener
     */
    private ActionListener getPayerInfoListener() {
        // Opens the "PayInfo" page with index 4 on tab 0 for the selected row's registration and
        // certificate ids; the history and certificate listeners differ only in tab index.
        return new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The selected row index is passed straight to getItem() on the model.
                int i = resultTable.getSelectedRow();

                Long pId = tableModel.getItem(i).getRegId();
                Long cId = tableModel.getItem(i).getCertId();

                // вызов страницы по элементу
                ZShowPageEvent event = new ZShowPageEvent(e, "PayInfo");
                // индекс (номер) страницы по порядку открытия в
                // программе
                event.setIndex(4);

                RegistrationInteractionObject io = new RegistrationInteractionObject();
                io.setPayerId(pId);
                io.setCertId(cId);
                // задаем открываемую вкладку
                io.setTabIndex(0);
                event.setSendObject(io);
                getShowPageListener().showPage(event);
            }
        };
    }
    
    /**
     * Листенер для открытия страницы
     * Журнала действий налогоплательщика
     * обращение по указаному рнн
     * @return ActionListener
     */
    private ActionListener getActionJournalListener() {
        // Looks up the registration of the selected row by RNN and opens the action journal page
        // for its id, then logs the view. If the lookup throws NoObjectException, the error is
        // logged and neither the page nor the journal-view action is recorded.
        return new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                final String ACTION = "LOG_JOURNAL_VIEW";
                final int i = resultTable.getSelectedRow();
                String rnn = tableModel.getItem(i).getRnn();
                String bin = tableModel.getItem(i).getIinbin();
                try {
                    // The lookup uses only the RNN; the IIN/BIN is read for the log text.
                    VatRegistration registration = vatRegDelegate.findVatRegistration(rnn);
                    Long vatRegId = registration.getId();

                    LoggerInteractionObject loggerInteractionObject = new LoggerInteractionObject();
                    loggerInteractionObject.setVatRegId(vatRegId);

                    // The event source here is the listener itself rather than the incoming event.
                    ZShowPageEvent event = new ZShowPageEvent(this, ACTION);
                    /** открываем страницу ACTION_JOURNAL_VIEW */
                    event.setIndex(6);
                    event.setSendObject(loggerInteractionObject);
                    getShowPageListener().showPage(event);
                    /** логгируем действие */
                    logViewActionJournal(rnn, bin);

                } catch (NoObjectException ex) {
					// Uses the inherited logger, not LOG.
					logger.error(ex);
				}
             }
        };
    }

    /**
     * Слушатель "История рнн" при просмотре результата поиска
     *
     * @return ActionListener
     */
    private ActionListener getRnnHistoryListener() {
        // Same "PayInfo" page as the view entry but on tab 2.
        return new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                int i = resultTable.getSelectedRow();

                Long pId = tableModel.getItem(i).getRegId();
                Long cId = tableModel.getItem(i).getCertId();

                // вызов страницы по элементу
                ZShowPageEvent event = new ZShowPageEvent(e, "PayInfo");
                // индекс (номер) страницы по порядку открытия в
                // программе
                event.setIndex(4);

                RegistrationInteractionObject io = new RegistrationInteractionObject();
                io.setPayerId(pId);
                io.setCertId(cId);
                // задаем открываемую вкладку
                io.setTabIndex(2);
                event.setSendObject(io);
                getShowPageListener().showPage(event);
            }
        };
    }
	
    /**
     * Листенер для открытия страницы PayerInfo
     * блок - информация сертификате
     * при нажатии правой кнопки мыши "Информация "по сертификату"
     * @return ActionListener
     */
    private ActionListener getCertListener() {
        // Same "PayInfo" page as the view entry but on tab 1.
        return new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                int i = resultTable.getSelectedRow();

                Long pId = tableModel.getItem(i).getRegId();
                Long cId = tableModel.getItem(i).getCertId();

                // вызов страницы по элементу
                ZShowPageEvent event = new ZShowPageEvent(e, "PayInfo");
                // индекс (номер) страницы по порядку открытия в
                // программе
                event.setIndex(4);

                RegistrationInteractionObject io = new RegistrationInteractionObject();
                io.setPayerId(pId);
                io.setCertId(cId);
                // задаем открываемую вкладку
                io.setTabIndex(1);
                event.setSendObject(io);
                getShowPageListener().showPage(event);
            }
        };
    }

    /**
     * логирование события просмотра журнала действий
     * успешное отображение журнала
     */
    private void logViewActionJournal(String rnn, String bin) {
        StringBuilder addInfoBuilder = new StringBuilder();
        // isEmptyStringTrim() skips null and whitespace-only values, so such identifiers add
        // nothing.
        if (!StringUtil.isEmptyStringTrim(rnn)) {
            addInfoBuilder.append(GuiBundleHolder.getMessage(DesktopKeyHolder.PAYER_SEARCH_PAGE_LOG_RNN));
            addInfoBuilder.append(" ");
            addInfoBuilder.append(":");
            addInfoBuilder.append(" ");
            addInfoBuilder.append(rnn);
        }
        if (!StringUtil.isEmptyStringTrim(bin)) {
            addInfoBuilder.append(" ");
            addInfoBuilder.append(GuiBundleHolder.getMessage(DesktopKeyHolder.PAYER_SEARCH_PAGE_LOG_BIN));
            addInfoBuilder.append(" ");
            addInfoBuilder.append(":");
            addInfoBuilder.append(" ");
            addInfoBuilder.append(bin);
        }
        // Logged as VIEW_OPERATION_JOURNAL under the current account's id.
        logDelegate.saveRegNdsAction(null, RegNdsActionType.VIEW_OPERATION_JOURNAL, null, null, null, security.getCurrentAccount().getId(), addInfoBuilder.toString());
    }

}
