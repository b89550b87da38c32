/*
 * Shows one exchange agreement on three tabs (general information, the agreement form, change
 * history) and lets the user print the form, start key issue and export the history to an Excel
 * file. init must run first: it builds all three tabs and creates every control that later code
 * writes to. setEEId or a show-page event then sets the agreement id, and updatePage loads the
 * agreement, member info and history for that id and pushes them into the controls, the form data,
 * the history table and the key-issue button. The loaded agreement is shared state, read later by
 * the page title, printing, the registration check and the export.
 */
package com.epam.sono.desktop2.modules.eregistration.pages.ee;

import com.epam.sono.app.delegate.AdministrationDelegateImpl;
import com.epam.sono.app.delegate.FnoEnumerationDelegateImpl;
import com.epam.sono.app.delegate.PrintDelegate;
import com.epam.sono.app.delegate.PrintDelegateImpl;
import com.epam.sono.app.delegate.RegistryDelegateImpl;
import com.epam.sono.app.helper.fno.FnoHelper;
import com.epam.sono.app.helper.search.ERegistrationHelper;
import com.epam.sono.app.model.fno.EditorMode;
import com.epam.sono.app.model.fno.FnoModel;
import com.epam.sono.app.model.registration.agreement.Agreement;
import com.epam.sono.app.model.registration.exchange.EEMemberInfo;
import com.epam.sono.app.model.registration.history.HistoryItem;
import com.epam.sono.app.security.context.SecurityContext;
import com.epam.sono.business.common.util.TaxPayerUtil;
import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.FnoData;
import com.epam.sono.business.entity.fnodata.FormData;
import com.epam.sono.business.entity.fnodata.SheetData;
import com.epam.sono.business.entity.fnodata.SheetGroupData;
import com.epam.sono.business.entity.fnodom.FNO;
import com.epam.sono.business.entity.tax.payer.TaxPayer;
import com.epam.sono.business.entity.tax.payer.ee.EEAgreementKeyStatusEnum;
import com.epam.sono.business.entity.tax.payer.inis.InisRegistration;
import com.epam.sono.business.util.DateFormat;
import com.epam.sono.business.util.exception.ExceptionKeyHolder;
import com.epam.sono.business.util.exception.business.NoObjectException;
import com.epam.sono.business.util.localization.BundleHelper;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.security.FunctionCodeEnum;
import com.epam.sono.desktop.DesktopKeyHolder;
import com.epam.sono.desktop.ui.common.fno.CDeclaration;
import com.epam.sono.desktop.ui.common.fno.DeclarationFactory;
import com.epam.sono.desktop.ui.common.fno.DeclarationType;
import com.epam.sono.desktop.ui.common.fno.event.ModelToDeclarationAdapter;
import com.epam.sono.desktop.ui.ni.agreement.export.excel.ExportEEAgreementHistory;
import com.epam.sono.desktop.ui.ni.certificate.dialog.ErrorDialog;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.GuiDecoration;
import com.epam.sono.desktop2.MessageWraper;
import com.epam.sono.desktop2.api.ZAbstractModulePage;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.combined.ZLabeledTextField;
import com.epam.sono.desktop2.api.combined.ZTwoLabels;
import com.epam.sono.desktop2.api.event.ZInteractionObject;
import com.epam.sono.desktop2.api.event.ZShowPageEvent;
import com.epam.sono.desktop2.api.event.interaction.RegistrationInteractionObject;
import com.epam.sono.desktop2.api.exception.ZCannotInitModulePageException;
import com.epam.sono.desktop2.controls.ZwAbstractComponent;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwLabel;
import com.epam.sono.desktop2.controls.ZwTabbedPane;
import com.epam.sono.desktop2.controls.ZwTable;
import com.epam.sono.desktop2.controls.ZwTextArea;
import com.epam.sono.desktop2.controls.ZwTextComponent;
import com.epam.sono.desktop2.controls.ZwTextField;
import com.epam.sono.desktop2.controls.container.ZwBorderedPanel;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.modules.eregistration.ERegistrationKeyHolder;
import com.epam.sono.desktop2.shell.AbstractSonoClient;
import com.epam.sono.desktop2.shell.ShellModuleArea;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.filechooser.FileFilter;

import org.apache.log4j.Logger;

/**
 * Страница отображения и работы с соглашением об обмене
 */
public class EEAgreementInfoPage extends ZAbstractModulePage {

    //текущая закладка - Общая информация
    public static final int TAB_INFO = 0;
    //текущая закладка - ФНО
    public static final int TAB_FNO = 1;
    //текущая закладка - История изменений
    public static final int TAB_HIST = 2;

    /**
     * Logs at debug level when the history file cannot be saved and at error level when a lookup
     * or the save confirmation fails.
     */
    private static final Logger LOG = Logger.getLogger(EEAgreementInfoPage.class);

    /**
     * The agreement id passed to all three ERegistrationHelper lookups in updatePage. It is set
     * only through setEEId, which reloads the page at once.
     */
    private Long id;

    //Модель текущего обмена
    private Agreement agreement;
    //Информация по текущему обмену
    private EEMemberInfo agrInfo;

    //Модель ФНО
    private FnoModel agreementFnoModel;
    //Заполненный ФНО
    private FnoData agreementFnoData;
    //Обработчики изменений ФНО
    private ChangeListener fnoDataChangeListener;

    //Информационное поле ФНО - статус соглашения
    private ZTwoLabels agreementStatus;
    //Информационное поле ФНО - статус ключа
    private ZTwoLabels keyStatus;
    //Кнопка печати соглашения
    private ZwButton printButton;
    //Кнопка выдачи ключей
    private ZwButton keyIssueButton;
    //Признак того, что полученый ФНО непуст
    private boolean fnoLoaded;

    //Идентификаторы полей ФНО
    private static final String FIELD_TAX_COMMITTEE_NAME = "s_1_1";
    /**
     * Names of the form fields that setAgreementFnoData fills from the agreement. They are matched
     * by exact name, and any field with another name keeps the value the form model produced.
     */
    private static final String FIELD_PAYER_NAME_RNN = "s_1_3";
    private static final String FIELD_PAYER_INN = "s_1_4";
    private static final String FIELD_AGREEMENT_DATE = "date_sogl_sign";
    private static final String FIELD_AGREEMENT_NUMBER = "number_sogl_sign";

    //Параметры выгрузки истории в excel
    private static final String EXTENSION_EXCEL = ".xls";
    /**
     * Shown in the chooser as the filter description. The filter itself only checks whether the
     * name ends with ".xls" or ".XLS".
     */
    private static final String DESCRIPTION_EXCEL = "Microsoft Excel (*.xls)";
    /**
     * Passed as a string to the JFileChooser constructor as the starting directory for the history
     * export dialog.
     */
    private static final String MY_DOCUMENTS_PATH = "%UserProfile%\\My Documents\\";

    //управляющие поля закладки "Общая информация"
    private ZwTextField rnnControl;
    /**
     * Read-only fields of the general-information tab. getInfoPanel creates them, labeledComp
     * makes them non-editable, and updatePage refills them on every reload.
     */
    private ZwTextField typeControl;
    private ZwTextArea juridicalNameControl;
    private ZwTextField fullNameControl;
    private ZwTextField taxCommitteeControl;
    private ZwTextField startControl;
    private ZwTextField endControl;
    private ZwTextField iinbinControl;
    private ZwTextField taxControl;
    private ZwTextField declarationDateControl;
    private ZwTextField agreementNumberControl;
    private ZwTextField agreementDateControl;
    private ZwTextField agreementStatusControl;
    private ZwTextField keyStatusControl;
    private ZwTextField cancellationDateControl;
    private ZwTextField cancellationReasonControl;
    private ZwTextField ownerNameControl;
    
    //управляющие поля закладки "История изменений"
    private ZTwoLabels histAgreementNumber;
    /**
     * Holds the history rows. updatePage replaces its data, and the Excel export reads it as the
     * source for the file.
     */
    private EEHistoryTableModel histTableModel;
    //панель закладок
    private ZwTabbedPane tabPanel;
    //История изменений
    private List<HistoryItem> histItems;
    //Кнопка выгрузки данных в excel
    private ZwButton historyExcelExportButton;

    /**
     * Настроечные константы
     */
    private final int TEXT_FIELD_WIDTH = 500;
    /**
     * labeledComp fixes each label to LABEL_WIDTH - 20 = 300 pixels and each row to LABEL_WIDTH +
     * TEXT_FIELD_WIDTH = 820 pixels wide.
     */
    private final int LABEL_WIDTH = 320;

    /**
     * Ширина компонента-вкладки
     */
    private static final int WIDTH = 475;

    /**
     * Таблица истории
     */
    private ZwTable table;
    
    /**
     * Коды налоговых органов
     */
    private static final String UCO_DEPARTMENT_CODE = "5801";
    private static final String TOTAL_DEPARTMENT_CODE = "0101";
    private static final String GAMB_DEPARTMENT_CODE = "2101";

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.epam.sono.desktop2.api.ZAbstractModulePage#performShowPageEvent(com.
     * epam.sono.desktop2.api.event.ZShowPageEvent)
     */
    @Override
    public void performShowPageEvent(ZShowPageEvent event) {
        // The send object must be a ZInteractionObject or null. A null object fails the instanceof
        // test below, and then only the title is refreshed.
        ZInteractionObject i = (ZInteractionObject) event.getSendObject();
        if (i instanceof RegistrationInteractionObject) {
            RegistrationInteractionObject object = (RegistrationInteractionObject) i;
            // setEEId reloads every tab before a tab is selected, so the tab that opens already
            // shows the new agreement.
            setEEId(object.getAgrId());

            // The index follows the addTab order in init: 0 is general information, 1 is the form
            // and 2 is history, matching TAB_INFO, TAB_FNO and TAB_HIST.
            tabPanel.setSelected(object.getTabIndex());
        }
        // pageTitle reads the agreement field, so an agreement must have been loaded by now,
        // either just above or on an earlier show.
        ShellModuleArea.getInstance().setInfoText(pageTitle());

    }

    /*
     * (non-Javadoc)
     * 
     * @see com.epam.sono.desktop2.api.ZAbstractModulePage#pageTitle()
     */
    @Override
    public MessageWraper pageTitle() {
        String name = agreement.getPayerName();
        // Long payer names are cut to keep the title short. For a 60-character name, substring(0,
        // 49) keeps the first 49 characters.
        if (name.length() > 50) {
            name = name.substring(0, 49);
        }
        // Builds "<RNN label>=<payer RNN> <payer label>=<name>" from localized labels, which is
        // then wrapped with the agreement page title key.
        String s = GuiBundleHolder.getMessage(ERegistrationKeyHolder.RNN) + "="
                + agreement.getPayerRnn() + " " + GuiBundleHolder.getMessage(ERegistrationKeyHolder.NP) + "=" + name;
        return new MessageWraper(DesktopKeyHolder.AGREEMENTPAGECONST_TITLE, s);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.epam.sono.desktop2.api.ZAbstractModulePage#updateForm()
     */
    @Override
    public void updateForm() {
        // Reloads from the current id and then resets the title, since the payer name or RNN may
        // have changed in the reload.
        updatePage();
        ShellModuleArea.getInstance().setInfoText(pageTitle());
    }

    /**
     * Установка идентификатора обмена
     * 
     * @param id
     */
    public void setEEId(Long id) {
        this.id = id;

        // Any change of id triggers a full reload from the helpers straight away.
        updatePage();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.epam.sono.desktop2.api.ZAbstractModulePage#init()
     */
    @Override
    public void init() throws ZCannotInitModulePageException {
        // Tabs are added in a fixed order that the tab index used in performShowPageEvent relies
        // on. Building the panels here also creates the controls and status labels that updatePage
        // writes to, so init must run before any reload.
        tabPanel = ContainerFactory.panelTabbed(true);

        // закладка Общая информация
        tabPanel.addTab(ComponentFactory.tabWithPanel(DesktopKeyHolder.EEAGREEMENT_INFO_TITLE, getInfoPanel()));
        // закладка ФНО
        tabPanel.addTab(ComponentFactory.tabWithPanel(ERegistrationKeyHolder.Agreement, getFnoPanel()));
        // закладка История изменений
        tabPanel.addTab(ComponentFactory.tabWithPanel(DesktopKeyHolder.EEAGREEMENT_HISTORY_TITLE, getHistoryPanel()));

        // startPagePanel is inherited from the base page, and the tab panel is its single child.
        startPagePanel = ContainerFactory.panelOneCell();
        startPagePanel.add(tabPanel);
    }

    /**
     * Обновляет страницу
     */
    private void updatePage() {
        //получаем новые данные
        agreement = ERegistrationHelper.getAgreement(id);
        // All three lookups use the same id, so the agreement, the member info and the history
        // describe one exchange member.
        agrInfo = ERegistrationHelper.getExchangeMemberInfo(id);
        histItems = ERegistrationHelper.getExchangeMemberHistory(id);

        //обновляем кнопки статусов
        agreementStatus.setText(agreement.getAgreementStatusName());
        keyStatus.setText(agreement.getKeyStatusName());

        // fnoDataChangeListener and agreementFnoData exist only when createFnoMainPanel found a
        // form. The flag keeps this step from running when the form could not be loaded. The form
        // data object is filled in place with the new agreement values. The change event, whose
        // source is the model, then makes the adapter redraw the declaration with them.
        if (fnoLoaded) {
            this.setAgreementFnoData(agreementFnoData);
            fnoDataChangeListener.stateChanged(new ChangeEvent(agreementFnoModel));
        }

        //обновляем информацию на панели "Общая информация"
        rnnControl.setText(getNullDataDescription(agrInfo.getRnn(), true));
        // Every value goes through getNullDataDescription with true, so a null or empty value is
        // shown as the localized "no data" text. Date getters use the Date overload, which formats
        // the date.
        typeControl.setText(getNullDataDescription(agrInfo.getPayerType(), true));
        juridicalNameControl.setText(getNullDataDescription(agrInfo.getJuridicalName(), true));
        fullNameControl.setText(getNullDataDescription(agrInfo.getPayerName(), true));
        taxCommitteeControl.setText(getNullDataDescription(agrInfo.getRegistrationTaxCommittee(), true));
        startControl.setText(getNullDataDescription(agrInfo.getRegistrationStartDate(), true));
        endControl.setText(getNullDataDescription(agrInfo.getRegistrationEndDate(), true));
        iinbinControl.setText(getNullDataDescription(agrInfo.getIinBin(), true));
        taxControl.setText(getNullDataDescription(agrInfo.getAgreementTaxCopmmitee(), true));
        declarationDateControl.setText(getNullDataDescription(agrInfo.getDeclarationDate(), true));
        agreementNumberControl.setText(getNullDataDescription(agrInfo.getAgreementNumber(), true));
        agreementDateControl.setText(getNullDataDescription(agrInfo.getAgreementDate(), true));
        agreementStatusControl.setText(getNullDataDescription(agrInfo.getAgreementStatus(), true));
        keyStatusControl.setText(getNullDataDescription(agrInfo.getKeyStatus(), true));
        cancellationDateControl.setText(getNullDataDescription(agrInfo.getAgreementCancellationDate(), true));
        cancellationReasonControl.setText(getNullDataDescription(agrInfo.getAgreementCancellationReason(), true));
        ownerNameControl.setText(getNullDataDescription(agrInfo.getCertificateOwnerName(), true));

        //обновляем информацию на закладке "История изменений"
        histAgreementNumber.setText(agrInfo.getAgreementNumber());
        // Ends any cell edit that is in progress before the model receives new rows, so the active
        // editor is not left on a row of the old data.
        if (table.isEditing()) {
            table.getTableCellEditor().stopCellEditing();
        }
        // Replaces the table contents with the history just fetched for the current id.
        histTableModel.updateData(histItems);

        // Runs last because it reads the key status of the agreement loaded at the top of this
        // method.
        updateButtons();
    }

    /**
     * Создаёт панель Общая информация
     * 
     * @return
     */
    private ZwPanel getInfoPanel() {
        // Stacks two titled groups, payer data on top and agreement data below, and wraps them in
        // a one-cell panel for the tab.
        ZwBox panel = ContainerFactory.box(false, false);

        rnnControl = ComponentFactory.textField();
        // The empty border makes these fields look like plain labels. labeledComp also makes them
        // non-editable and gives them the panel background.
        rnnControl.getJComponent().setBorder(BorderFactory.createEmptyBorder());

        typeControl = ComponentFactory.textField();
        typeControl.getJComponent().setBorder(BorderFactory.createEmptyBorder());

        // The juridical name can be long, so it gets a wrapping 7-row text area that allows
        // copying. Because it is a ZwTextArea, labeledComp later sizes it to 500x69 instead of
        // 500x23.
        juridicalNameControl = ComponentFactory.labelWithCopyPaste(WIDTH);
        juridicalNameControl.setRows(7);
        juridicalNameControl.setLineWrap(true);
        juridicalNameControl.getJComponent().setBorder(BorderFactory.createEmptyBorder());

        fullNameControl = ComponentFactory.textField();
        fullNameControl.getJComponent().setBorder(BorderFactory.createEmptyBorder());

        taxCommitteeControl = ComponentFactory.textField();
        taxCommitteeControl.getJComponent().setBorder(BorderFactory.createEmptyBorder());

        startControl = ComponentFactory.textField();
        startControl.getJComponent().setBorder(BorderFactory.createEmptyBorder());

        endControl = ComponentFactory.textField();
        endControl.getJComponent().setBorder(BorderFactory.createEmptyBorder());

        iinbinControl = ComponentFactory.textField();
        iinbinControl.getJComponent().setBorder(BorderFactory.createEmptyBorder());

        //Верхний блок компонент
        ZwPanel topBox = ContainerFactory.box(false, false,
                DesktopKeyHolder.EXCHANGEMEMBERINFOPAGECONST_GROUP_COMMON);
        // The order of these add calls sets the display order of the rows. Each row pairs a
        // localized label with its field through labeledComp.
        topBox.add(labeledComp(DesktopKeyHolder.EXCHANGEMEMBERINFOPAGECONST_LABEL_COMMON_RNN, rnnControl));
        topBox.add(labeledComp(DesktopKeyHolder.EXCHANGEMEMBERINFOPAGECONST_LABEL_IINBIN, iinbinControl));
        topBox.add(labeledComp(DesktopKeyHolder.EXCHANGEMEMBERINFOPAGECONST_LABEL_COMMON_PAYER_TYPE, typeControl));
        topBox.add(labeledComp(DesktopKeyHolder.EXCHANGEMEMBERINFOPAGECONST_LABEL_COMMON_JURIDICAL_NAME, juridicalNameControl));
        topBox.add(labeledComp(DesktopKeyHolder.EXCHANGEMEMBERINFOPAGECONST_LABEL_COMMON_FULL_NAME, fullNameControl));
        topBox.add(labeledComp(DesktopKeyHolder.EXCHANGEMEMBERINFOPAGECONST_LABEL_COMMON_TAX_COMMITTEE, taxCommitteeControl));
        topBox.add(labeledComp(DesktopKeyHolder.EXCHANGEMEMBERINFOPAGECONST_LABEL_COMMON_REGISTRATION_START, startControl));
        topBox.add(labeledComp(DesktopKeyHolder.EXCHANGEMEMBERINFOPAGECONST_LABEL_COMMON_REGISTRATION_END, endControl));

        // Controls for the agreement group. The order in which they are created does not affect
        // the layout; only the add calls into bottomBox do.
        taxControl = ComponentFactory.textField();
        taxControl.getJComponent().setBorder(BorderFactory.createEmptyBorder());

        declarationDateControl = ComponentFactory.textField();
        declarationDateControl.getJComponent().setBorder(BorderFactory.createEmptyBorder());
        agreementNumberControl = ComponentFactory.textField();
        agreementNumberControl.getJComponent().setBorder(BorderFactory.createEmptyBorder());
        agreementStatusControl = ComponentFactory.textField();
        agreementStatusControl.getJComponent().setBorder(BorderFactory.createEmptyBorder());
        agreementDateControl = ComponentFactory.textField();
        agreementDateControl.getJComponent().setBorder(BorderFactory.createEmptyBorder());
        keyStatusControl = ComponentFactory.textField();
        keyStatusControl.getJComponent().setBorder(BorderFactory.createEmptyBorder());
        cancellationDateControl = ComponentFactory.textField();
        cancellationDateControl.getJComponent().setBorder(BorderFactory.createEmptyBorder());
        cancellationReasonControl = ComponentFactory.textField();
        cancellationReasonControl.getJComponent().setBorder(BorderFactory.createEmptyBorder());
        ownerNameControl = ComponentFactory.textField();
        ownerNameControl.getJComponent().setBorder(BorderFactory.createEmptyBorder());

        //Нижний блок компонент
        ZwBox bottomBox = ContainerFactory.box(false, false, DesktopKeyHolder.EXCHANGEMEMBERINFOPAGECONST_GROUP_AGREEMENT);
        // The rows appear in the order added here, which differs from the order in which the
        // controls were created above.
        bottomBox.add(labeledComp(DesktopKeyHolder.EXCHANGEMEMBERINFOPAGECONST_LABEL_AGREEMENT_TAX_COMMITTEE, taxControl));
        bottomBox.add(labeledComp(DesktopKeyHolder.EXCHANGEMEMBERINFOPAGECONST_LABEL_AGREEMENT_DECLARATION_DATE, declarationDateControl));
        bottomBox.add(labeledComp(DesktopKeyHolder.EXCHANGEMEMBERINFOPAGECONST_LABEL_AGREEMENT_NUMBER, agreementNumberControl));
        bottomBox.add(labeledComp(DesktopKeyHolder.EXCHANGEMEMBERINFOPAGECONST_LABEL_AGREEMENT_STATUS, agreementStatusControl));
        bottomBox.add(labeledComp(DesktopKeyHolder.EXCHANGEMEMBERINFOPAGECONST_LABEL_AGREEMENT_DATE, agreementDateControl));
        bottomBox.add(labeledComp(DesktopKeyHolder.EXCHANGEMEMBERINFOPAGECONST_LABEL_AGREEMENT_KEY_STATUS, keyStatusControl));
        bottomBox.add(labeledComp(DesktopKeyHolder.EXCHANGEMEMBERINFOPAGECONST_LABEL_AGREEMENT_CANCELLATION_DATE, cancellationDateControl));
        bottomBox.add(labeledComp(DesktopKeyHolder.EXCHANGEMEMBERINFOPAGECONST_LABEL_AGREEMENT_CANCELLATION_REASON, cancellationReasonControl));
        bottomBox.add(labeledComp(DesktopKeyHolder.EXCHANGEMEMBERINFOPAGECONST_LABEL_AGREEMENT_OWNER_NAME, ownerNameControl));

        panel.add(topBox);
        panel.add(bottomBox);

        panel.strut();
        panel.glue();

        ZwPanel p = ContainerFactory.panelOneCell();
        p.add(panel);
        return p;
    }

    /**
     * Создаёт панель для Формы на участие в обмене
     * 
     * @return
     */
    private ZwPanel getFnoPanel() {
        // Uses a border layout with the toolbar at the top, the form in the centre and the status
        // line at the bottom. createFnoMainPanel sets fnoLoaded, and createFnoBottomPanel creates
        // the status labels that updatePage fills.
        ZwBorderedPanel fnoPanel = ContainerFactory.panelBordered();
        fnoPanel.add(createFnoToolbar(), "North");
        fnoPanel.add(createFnoMainPanel(), "Center");
        fnoPanel.add(createFnoBottomPanel(), "South");
        return fnoPanel;
    }

    /**
     * Панель отображения истории соглашения
     * 
     * @return
     */
    private ZwPanel getHistoryPanel() {
        // The history tab has a header row, holding the agreement number and the export button,
        // above a scrollable table.
        ZwBox panel = ContainerFactory.box(false, false);

        // Верхняя панель
        ZwBox topPanel = ContainerFactory.box(true, false);

        // Starts empty; updatePage sets the agreement number on each reload.
        histAgreementNumber = ZFactory.twoLabels(
                DesktopKeyHolder.EXCHANGEMEMBERAGREEMENTHISTORYPAGECONST_LABEL_AGREEMENT_NUMBER, "");

        topPanel.add(histAgreementNumber);

        topPanel.glue();
        //кнопка экспорта в excel
        historyExcelExportButton = ComponentFactory.button(DesktopKeyHolder.EXCHANGEMEMBERAGREEMENTHISTORYPAGECONST_EXCEL_EXPORT, "/save.png");
        // Asks for a target file, appends ".xls" when needed, refuses existing files by asking
        // again, and writes the history through ExportEEAgreementHistory.
        historyExcelExportButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                JFileChooser fileChooser = new JFileChooser(MY_DOCUMENTS_PATH);
                fileChooser.setDialogType(JFileChooser.SAVE_DIALOG);
                // The suggested name is "AgreementHistory_<RNN>_<timestamp>" with the timestamp in
                // the form yyyyMMdd_HHmmss, so repeated exports of one agreement get different
                // default names.
                StringBuilder defaultFilename = new StringBuilder("AgreementHistory_");
                defaultFilename.append(agrInfo.getRnn());
                defaultFilename.append("_");
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(Calendar.getInstance().getTime());
                defaultFilename.append(timeStamp);
                File f = new File(defaultFilename.toString());
                fileChooser.setSelectedFile(f);
                // Hides directories and lists only files ending in ".xls" or ".XLS"; any other
                // name is not shown.
                FileFilter filter = new FileFilter() {
                    @Override
                    public boolean accept(File f) {
                        if (f.isDirectory()) {
                            return false;
                        }
                        String s = f.getName();
                        return (s.endsWith(EXTENSION_EXCEL) || s.endsWith(EXTENSION_EXCEL.toUpperCase()));
                    }

                    @Override
                    public String getDescription() {
                        return DESCRIPTION_EXCEL;
                    }
                };
                fileChooser.setFileFilter(filter);
                // checked stays true while the user keeps approving the dialog. exist becomes
                // false once a path that did not exist has been chosen, which ends the loop.
                boolean checked = true;
                boolean exist = true;
                String filePath = null;
                do {
                    // The dialog is shown again while the user approves and the chosen file
                    // already exists. Cancelling sets checked to false and leaves the loop.
                    int returnVal = fileChooser.showSaveDialog(AbstractSonoClient.getApplicationFrame());
                    if (JFileChooser.APPROVE_OPTION == returnVal) {
                        try {
                            File file = fileChooser.getSelectedFile();
                            // The extension is added only when the canonical path does not end in
                            // lowercase ".xls". For example, "report" becomes "report.xls", while
                            // "report.XLS" becomes "report.XLS.xls".
                            filePath = file.getCanonicalPath();
                            if (!filePath.endsWith(EXTENSION_EXCEL)) {
                                filePath = filePath + EXTENSION_EXCEL;
                            }
                            File newFile = new File(filePath);
                            // An existing file is never overwritten. The user is told the file
                            // exists, and the loop shows the dialog again.
                            exist = newFile.exists();
                            if (exist) {
                                JOptionPane
                                        .showMessageDialog(
                                                AbstractSonoClient.getApplicationFrame(),
                                                GuiBundleHolder
                                                        .getMessage(DesktopKeyHolder.EXCHANGEMEMBERAGREEMENTHISTORYPAGECONST_FILE_ALREADY_EXISTS));
                            } else {
                                // The export runs on the calling thread with the table model and
                                // member info of the currently loaded agreement, and finishes
                                // before the loop condition is checked.
                                ExportEEAgreementHistory export = new ExportEEAgreementHistory(filePath, file.getName(),
                                        histTableModel, agrInfo);

                                export.run();
                            }
                        } catch (IOException ex) {
                            // On an IOException, exist keeps its previous value. On the first pass
                            // that value is still true, so the dialog is shown again after the
                            // error.
                            LOG.debug("Error during EE agreement history file saving", ex);
                            ErrorDialog errorDialog = new ErrorDialog(
                                    AbstractSonoClient.getApplicationFrame(),
                                    GuiBundleHolder
                                            .getMessage(DesktopKeyHolder.EXCHANGEMEMBERAGREEMENTHISTORYPAGECONST_FILE_NOT_SAVED));
                            errorDialog.show();
                        }
                    } else {
                        // Cancelling or closing the dialog ends the loop without exporting, and no
                        // success message is shown.
                        checked = false;
                    }
                } while (checked && exist);

                // Reaching this point with checked true and exist false means the last approved
                // path was new and the export returned without an IOException.
                if (checked & !exist) {
                    try {
                        JOptionPane.showMessageDialog(AbstractSonoClient.getApplicationFrame(),
                                GuiBundleHolder
                                        .getMessage(DesktopKeyHolder.EXCHANGEMEMBERAGREEMENTHISTORYPAGECONST_FILE_SAVED_SUCCESSFULLY), "",
                                JOptionPane.INFORMATION_MESSAGE);
                    } catch (Exception ex) {
                        LOG.error("Cannot confirm EE agreement history file saving", ex);
                        ErrorDialog errorDialog = new ErrorDialog(
                                AbstractSonoClient.getApplicationFrame(), ex.getMessage());
                        errorDialog.show();
                    }

                }

            }

        });
        topPanel.add(historyExcelExportButton);

        topPanel.strut(10);

        panel.add(topPanel);

        // Таблица
        table = ComponentFactory.table();
        // Binds the history model to the table created just above and gives it the page's
        // show-page listener.
        histTableModel = new EEHistoryTableModel(getShowPageListener(), table);
        panel.add(ComponentFactory.scrollTable(table));

        ZwPanel p = ContainerFactory.panelOneCell();
        p.add(panel);
        return p;
    }

    /**
     * Панель с кнопками для ФНО
     * 
     * @return
     */
    private ZwPanel createFnoToolbar() {
        // The toolbar always holds the print button. The key-issue button is added only for users
        // who have the input permission.
        ZwBox toolBar = ContainerFactory.box(true, false);

        printButton = ComponentFactory.button(DesktopKeyHolder.AGREEMENTPAGECONST_BUTTON_PRINT, "/printer.png");
        printButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // printFno first checks the department code and only then prints.
                printFno();
            }
        });

        keyIssueButton = ComponentFactory.button(DesktopKeyHolder.AGREEMENTPAGECONST_BUTTON_KEY_ISSUE, "/key_save.png");
        keyIssueButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Key issue goes ahead only when the payer has a valid registration; otherwise
                // checkTaxPayerRegistration has already shown a message.
                if (!checkTaxPayerRegistration()) {
                    return;
                }
                deliveryKeys();
            }
        });
        toolBar.strut(30);
        toolBar.add(printButton);

        // Without R_EXCHANGE_MEMBER_INPUT the button is created but never placed, while
        // updateButtons still sets whether it is enabled.
        if (SecurityContext.getInstance().checkPermission(FunctionCodeEnum.R_EXCHANGE_MEMBER_INPUT)) {
            toolBar.strut(5);
            toolBar.add(keyIssueButton);
            toolBar.strut(5);
        }

        return toolBar;
    }

    /**
     * Выдача ключей
     */
    private void deliveryKeys() {
    }

    /**
     * Asks for a key file path, defaulting to "<IIN/BIN>_<RNN>" taken from the texts currently
     * shown. A missing value therefore appears there as the "no data" text.
     */
    private void selectKeysPath(boolean withGDMS) {
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setDialogType(JFileChooser.SAVE_DIALOG);
        FileFilter filter = new KeyStoreFileFilter();
        fileChooser.setFileFilter(filter);
        File f = new File(iinbinControl.getText() + "_" + rnnControl.getText());
        fileChooser.setSelectedFile(f);
        boolean checked = true;
        boolean exist = true;
        String filePath = null;
        do {
            int returnVal = fileChooser.showSaveDialog(AbstractSonoClient.getApplicationFrame());
            if (JFileChooser.APPROVE_OPTION == returnVal) {
                try {
                    File file = fileChooser.getSelectedFile();
                    filePath = file.getCanonicalPath();
                    // Adds ".p12" unless the canonical path already ends with it in lowercase;
                    // "keys" becomes "keys.p12".
                    if (!filePath.endsWith(".p12")) {
                        filePath = filePath + ".p12";
                    }
                    File newFile = new File(filePath);
                    // Refuses an existing file by telling the user and showing the dialog again.
                    // The loop ends when a new path is chosen or the dialog is cancelled.
                    exist = newFile.exists();
                    if (exist) {
                        JOptionPane.showMessageDialog(
                                AbstractSonoClient.getApplicationFrame(),
                                GuiBundleHolder
                                        .getMessage(DesktopKeyHolder.AGREEMENTPAGECONST_FILE_EXIST));
                    }
                } catch (IOException ex) {
                    LOG.debug("Error during key saving", ex);
                    ErrorDialog errorDialog = new ErrorDialog(
                            AbstractSonoClient.getApplicationFrame(),
                            GuiBundleHolder
                                    .getMessage(DesktopKeyHolder.AGREEMENTPAGECONST_NOT_SAVED));
                    errorDialog.show();
                }
            } else {
                // Cancelling ends the loop.
                checked = false;
            }
        } while (checked && exist);
    }

    /**
     * Filters the key chooser to names whose last three characters equal "p12", ignoring case.
     */
    private class KeyStoreFileFilter extends FileFilter {
        private static final String EXTENTION = "p12";
        private static final String FILE_DESCRIPTION = "KeyStore files";

        @Override
        public boolean accept(File f) {
            if (f.isDirectory()) {
                // Directories are accepted so folders stay listed and the user can move between
                // them.
                return true;
            }
            String fName = f.getName();
            int fNameLength = fName.length();
            int extLength = EXTENTION.length();
            // For "keys.P12" the length is 8, and substring(5, 8) is "P12", which matches ignoring
            // case. Names shorter than three characters are rejected. Only the last three
            // characters are compared, so a name ending in "xp12" also matches.
            return (fNameLength >= extLength) && EXTENTION.equalsIgnoreCase(fName.substring(fNameLength - extLength, fNameLength));
        }

        @Override
        public String getDescription() {
            return FILE_DESCRIPTION;
        }
    }

    /**
     * Информационная панель для ФНО, здесь размещаются данные о текущем статусе
     * соглашения и ключа
     * 
     * @return
     */
    private ZwPanel createFnoBottomPanel() {
        // Two labelled values in a row: agreement status and key status. Both start empty and are
        // filled by updatePage.
        ZwBox box = ContainerFactory.box(true, false);
        agreementStatus = ZFactory.twoLabels(DesktopKeyHolder.AGREEMENTPAGECONST_LABEL_AGEEMENT_STATUS, "");
        keyStatus = ZFactory.twoLabels(DesktopKeyHolder.AGREEMENTPAGECONST_LABEL_KEY_STATUS, "");
        box.add(agreementStatus);
        box.strut(50);
        box.add(keyStatus);
        return box;
    }

    /**
     * Основная панель с формой заявления на участие в обмене
     * 
     * @return
     */
    private ZwPanel createFnoMainPanel() {
        ZwPanel panel = ContainerFactory.panelOneCell();

        // When no form is available, fnoLoaded stays false and an error field is shown.
        // agreementFnoModel, agreementFnoData and fnoDataChangeListener then stay null, and
        // updatePage skips the form step.
        FNO fno = FnoHelper.getAgreementFno();
        if (fno == null) {
            fnoLoaded = false;
            ZLabeledTextField errorText = ZFactory.labeledTextField(DesktopKeyHolder.AGREEMENTPAGECONST_LABEL_ERROR);
            panel.add(errorText);
        } else {
            fnoLoaded = true;

            //создание декларации
            CDeclaration declaration = DeclarationFactory.getInstance().createCDeclaration(
                    DeclarationType.CDECLARATION_SINGLE);
            // The declaration is initialised before its model is read. The model gets the form
            // definition before filled data is created from it, and the current form is set before
            // the static and dynamic components are built.
            declaration.initData();

            agreementFnoModel = declaration.getFnoModel();
            agreementFnoModel.setFno(fno);
            agreementFnoData = agreementFnoModel.createFilledFnoData();

            declaration.setCurrentForm(agreementFnoModel.getOpenedForm());
            declaration.initStaticComponents();
            declaration.initDynamicComponents();

            //добавление обработчиков на события
            fnoDataChangeListener = new ModelToDeclarationAdapter(declaration, agreementFnoModel);
            // The adapter is registered for later model changes and also called once by hand, so
            // the declaration shows the initial data straight away.
            agreementFnoModel.addChangeListener(fnoDataChangeListener);
            fnoDataChangeListener.stateChanged(new ChangeEvent(agreementFnoModel));
            // REVIEW mode is set last, after the first refresh of the declaration.
            agreementFnoModel.setEditable(EditorMode.REVIEW);

            //добавление заполненного ФНО на панель
            JComponent jPanel = declaration.getOpenedForm().getPanel();
            panel.getJComponent().add(jPanel);
        }
        return panel;
    }

    /**
     * Проверка состояния налогоплательщика перед выдачей ключей
     * 
     * @return true, если состояние верное, и false - если ключ выдавать нельзя
     */
    private boolean checkTaxPayerRegistration() {
        // The payer is looked up by the agreement's RNN. The operating day comes from the
        // department of the user who is logged in.
        String rnn = agreement.getPayerRnn();
        try {
            TaxPayer tp = (new RegistryDelegateImpl()).findTaxPayerByRnn(rnn);
            Date opDate = (new AdministrationDelegateImpl()).findTradingDayByTaxOrgCode(
                    SecurityContext.getInstance().getCurrentAccount().getTaxDepartment().getDepartmentCode())
                    .getTradingDay();
            // If no payer is found, no registration check is made and the method returns true.
            if (tp != null) { // если налогоплательщик найден
                InisRegistration activeReg = TaxPayerUtil.findEEActiveMainRegistration(tp,
                        SecurityContext.getInstance().getCurrentAccount().getTaxDepartment().getDepartmentCode());
                // Fails when the payer has no active main registration for the user's department,
                // or when that registration starts after the current operating day. For example, a
                // registration dated one day after the operating day blocks key issue.
                if ((activeReg == null) || (opDate.before(activeReg.getRegistrationDate()))) {
                    JOptionPane.showMessageDialog(
                            AbstractSonoClient.getApplicationFrame(),
                            BundleHelper.getMessage(CommonBundleHolder.class,
                                    ExceptionKeyHolder.MESSAGE_ID_EE_AGREEMENT_NO_INIS_REG_EXISTS, new Object[] {
                                            rnn }));
                    return false;
                }
            }
        } catch (NoObjectException e) {
            // A NoObjectException from either lookup is logged and reported as "payer not found by
            // RNN", and key issue is blocked.
            LOG.error(e.getMessage(), e);
            JOptionPane.showMessageDialog(AbstractSonoClient.getApplicationFrame(),
                    BundleHelper.getMessage(CommonBundleHolder.class,
                            ExceptionKeyHolder.MESSAGE_ID_TAX_PAYER_BY_RNN,
                            new Object[] { rnn }));
            return false;
        }
        return true;
    }

    /**
     * Печать формы заявления
     */
    private void printFno() {
        // Printing is allowed only in the department where the agreement was made.
        if (checkPrintPermissionByDepCode()) {
            PrintDelegate printer = new PrintDelegateImpl();
            FNO fno = agreementFnoModel.getFno();
            FnoData fnoData = agreementFnoModel.getFnoData();
            // Prints only when both the form definition and its data are present; otherwise the
            // click does nothing.
            if ((fno != null) && (fnoData != null)) {
                // Writes the agreement values into the form data before printing, so the printout
                // carries the current payer and agreement details.
                setAgreementFnoData(fnoData);
                printer.printFnoWithData(fno, fnoData, false);
            }
        }
    }

    /**
     * Проверка прав печати на основании кода ГНИ
     * 
     * @return
     */
    private boolean checkPrintPermissionByDepCode() {
        // Compares the agreement's department code with the code of the current user's department.
        // A mismatch shows an error and returns false.
        String curDepartmentCode = SecurityContext.getInstance().getCurrentAccount().getTaxDepartment().getDepartmentCode();
            //Если соглашение оформлено в другой ГНИ, то блокируем печать
            if (!agreement.getTaxDepCode().equals(curDepartmentCode)) {
                ErrorDialog errorDialog = new ErrorDialog(AbstractSonoClient.getApplicationFrame(),
                        DesktopKeyHolder.ERRORDIALOG_MESSAGE_WRONG_USERS_PRINT_PERMISSION_TAXDEPCODE);
                errorDialog.show();
                return false;
            }

        return true;
    }

    /**
     * Установка заполненного ФНО данными по соглашению
     * 
     * @param agreementFnoData
     */
    private void setAgreementFnoData(FnoData agreementFnoData) {
        // Walks forms, then sheet groups, then sheets, then each field of a sheet, and overwrites
        // only the five named fields. The parameter hides the field of the same name; the caller
        // passes the object it wants changed.
        for (FormData formData : agreementFnoData.getFormDatas()) {
            for (SheetGroupData sheetGroupData : formData.getSheetGroupDatas()) {
                for (SheetData sheetData : sheetGroupData.getSheetDatas()) {
                    FnoEnumerationDelegateImpl enumeration = new FnoEnumerationDelegateImpl(sheetData);
                    while (enumeration.hasMoreElements()) {
                        FieldData fieldData = enumeration.nextElement();
                        String name = fieldData.getName();
                        if (FIELD_PAYER_NAME_RNN.equals(name)) {
                            StringBuilder sbData = new StringBuilder();
                            // Name and RNN share one field joined by ", ", so a name "X" with RNN
                            // "123" gives "X, 123".
                            sbData.append(agreement.getPayerName()).append(", ").append(agreement.getPayerRnn());
                            fieldData.setData(sbData.toString());
                        } else if (FIELD_PAYER_INN.equals(name)) {
                            if (agreement.getPayerIin() != null) {
                                // A null IIN is written as an empty string.
                                fieldData.setData(agreement.getPayerIin());
                            } else {
                                fieldData.setData("");
                            }
                        } else if (FIELD_TAX_COMMITTEE_NAME.equals(name)) {
                            fieldData.setData(agreement.getTaxCommitteeName());
                        } else if (FIELD_AGREEMENT_NUMBER.equals(name)) {
                            fieldData.setData(agreement.getAgreementNumber());
                        } else if (FIELD_AGREEMENT_DATE.equals(name)) {
                            // The agreement date is stored as text in the simple date format.
                            fieldData.setData(DateFormat.simpleFormat(agreement.getAgreementDate()));
                        }
                    }
                }
            }
        }
    }

    /**
     * Доступность кнопки выдачи ключей в зависимости от статуса ключа
     */
    private void updateButtons() {
        // Only READY_TO_FORM enables key issue. DELIVERED, FORMED and every other status disable
        // it.
        EEAgreementKeyStatusEnum keyStatus = agreement.getKeyStatus();
        if (keyStatus.equals(EEAgreementKeyStatusEnum.READY_TO_FORM)) {
            keyIssueButton.setEnabled(true);
        } else if (keyStatus.equals(EEAgreementKeyStatusEnum.DELIVERED)
                || keyStatus.equals(EEAgreementKeyStatusEnum.FORMED)) {
            keyIssueButton.setEnabled(false);
        } else {
            keyIssueButton.setEnabled(false);
        }
    }

    /**
     * A null date becomes the localized "no data" text when a description is wanted; otherwise the
     * date is formatted as a simple date.
     */
    private String getNullDataDescription(Date date, boolean needDescription) {
        if (date == null && needDescription) {
            return GuiBundleHolder.getMessage(DesktopKeyHolder.EXCHANGEMEMBERINFOPAGECONST_LABEL_NULL_DATA);
        }
        return DateFormat.simpleFormat(date);
    }

    private String getNullDataDescription(String str, boolean needDescription) {
        // A null or zero-length string counts as missing; other strings are returned unchanged.
        if (((str == null) || (str.length() == 0)) && needDescription) {
            return GuiBundleHolder.getMessage(DesktopKeyHolder.EXCHANGEMEMBERINFOPAGECONST_LABEL_NULL_DATA);
        }
        return str;
    }

    private ZwBox labeledComp(ResourceKeyHolder label, ZwAbstractComponent comp) {
        // Makes text components read-only with the panel background, so the info tab cannot be
        // edited.
        comp.getJComponent().setBackground(GuiDecoration.DEFAULT_PANEL);
        if (comp instanceof ZwTextComponent) {
            ((ZwTextComponent) comp).setEditable(false);
        }
        ZwBox mainBox = ContainerFactory.box(true, true);
        ZwBorderedPanel box = ContainerFactory.panelBordered();

        ZwBox leftBox = ContainerFactory.box(true, false);
        ZwBox rightBox = ContainerFactory.box(true, true);
        if (comp instanceof ZwTextArea) {
            // Text areas get three times the height of single-line fields, 69 against 23 pixels,
            // and all values are 500 pixels wide.
            comp.setFixSize(new Dimension(TEXT_FIELD_WIDTH, 69));
        } else {
            comp.setFixSize(new Dimension(TEXT_FIELD_WIDTH, 23));
        }
        ZwLabel labelComp = ComponentFactory.label(label);
        // A fixed label width lines up the value column across all rows of both groups.
        labelComp.setFixWidth(LABEL_WIDTH - 20);

        leftBox.add(labelComp);
        rightBox.add(comp);

        box.addWest(leftBox);
        box.addEast(rightBox);

        mainBox.add(box);
        // The row width is fixed at 820, while the height follows the preferred height of the
        // row's content.
        mainBox.setFixSize(new Dimension(LABEL_WIDTH + TEXT_FIELD_WIDTH, (int) mainBox.getJComponent()
                .getPreferredSize().getHeight()));
        return mainBox;
    }
}
