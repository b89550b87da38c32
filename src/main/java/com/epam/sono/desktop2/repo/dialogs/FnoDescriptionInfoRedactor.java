/*
 * Builds and runs a modal dialog for editing a form description and saving it.
 * prepareLocalizations loads or creates the Russian and Kazakh items for the form name and the
 * version description. show builds the field layout through rootBox and content and opens the
 * dialog. The Save button runs doAction, which validates the applicability period, writes every
 * field back into the description, saves it and then saves any edited charge exclusions. content
 * hands nameRus and the other items to the viewers as they stand, so they are empty unless
 * prepareLocalizations ran first; doAction in turn reads the components that content created.
 */
package com.epam.sono.desktop2.repo.dialogs;

import com.epam.sono.app.delegate.FnoModelDelegate;
import com.epam.sono.app.delegate.FnoModelDelegateImpl;
import com.epam.sono.app.delegate.LocalizationDelegate;
import com.epam.sono.app.delegate.LocalizationDelegateImpl;
import com.epam.sono.business.common.util.helper.EnumDictionary;
import com.epam.sono.business.entity.fnodom.localization.LocalizationItem;
import com.epam.sono.business.entity.fnodom.localization.LocalizationItemKZT;
import com.epam.sono.business.entity.fnodom.localization.LocalizationItemRUS;
import com.epam.sono.business.entity.fnodom.transfer.FnoDescriptionInfo;
import com.epam.sono.business.entity.fnodom.transfer.FormStructureInfo;
import com.epam.sono.business.entity.reference.TabChargeExclude;
import com.epam.sono.business.entity.reference.TabDocType;
import com.epam.sono.business.entity.reference.TabDocVersion;
import com.epam.sono.business.entity.reference.enums.DocCheckTypeEnum;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.ui.repdesigner.search.FnoSearchPage;
import com.epam.sono.desktop2.GuiDecoration;
import com.epam.sono.desktop2.GuiUtils;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.combined.ZCheckboxedCombo;
import com.epam.sono.desktop2.api.combined.ZDatePeriod;
import com.epam.sono.desktop2.api.combined.ZLabeledDateChooser;
import com.epam.sono.desktop2.api.combined.ZLabeledTextField;
import com.epam.sono.desktop2.api.combined.ZLocalizationViewer;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwCheckbox;
import com.epam.sono.desktop2.controls.ZwComboBox;
import com.epam.sono.desktop2.controls.container.ZwAbstractContainer;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.repo.ConstantEntryType;
import com.epam.sono.desktop2.repo.Repository;
import com.epam.sono.desktop2.repo.RepositoryContext;
import com.toedter.calendar.JDateChooser;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.border.Border;

/**
 * Editor for one FnoDescriptionInfo whose Swing dialog root pane becomes this container's
 * component; the description object is edited in place and saved by doAction.
 */
public class FnoDescriptionInfoRedactor extends ZwAbstractContainer {

    /**
     * Created in the constructor as a modal, non-resizable dialog and disposed on a successful
     * save or on cancel.
     */
    private JDialog dialog;
    private FnoDescriptionInfo description;
    /**
     * Static, so every editor instance shares one localization delegate.
     */
    private static LocalizationDelegate localizationDelegate = new LocalizationDelegateImpl();
    /**
     * Used for loading, removing and saving charge exclusions of the edited document version.
     */
    private FnoModelDelegate fnoModelDelegate = new FnoModelDelegateImpl();

    /**
     * The four localization items stay null until prepareLocalizations fills them and stamps each
     * with the form description id and form id.
     */
    private LocalizationItemRUS nameRus;
    private LocalizationItemRUS descriptionRus;
    private LocalizationItemKZT nameKzt;
    private LocalizationItemKZT descriptionKzt;

    /**
     * Null means the exclusion dialog was never confirmed or opened, and doAction then leaves the
     * stored exclusions alone; an empty list means all exclusions for the version are deleted on
     * save.
     */
    private List<TabChargeExclude> chargeExcludes;

    /**
     * Used as preferred, minimum and actual size, so the dialog is always 350 wide and 800 high.
     */
    private static final Dimension SIZE = new Dimension(350, 800);
    /**
     * Lower bound for both date choosers of the applicability period.
     */
    private static final Date MIN_APPLIANCE_DATE;

    private static final String TITLE = "Редактирование описания ФНО";
    private static final String BTN_OK = "Сохранить";
    private static final String BTN_CANCEL = "Отмена";
    private static final String BTN_EXCLUDE_CHARGE = "Исключить разноску";

    private static final String LBL_FNO_CODE = "Код ФНО*";
    private static final String LBL_FNO_NAME = "Наименование ФНО*";
    private static final String LBL_FNO_TYPE = "Тип ФНО";
    private static final String LBL_ORDER_NUMBER = "Номер приказа ";
    private static final String LBL_ORDER_DATE = "Дата утверждения приказа";
    private static final String LBL_FNO_DESCRIPTION = "Описание версии ФНО";
    private static final String LBL_USAGE_PERIOD = "Применение:";
    private static final String LBL_VAT = "НДС";
    private static final String LBL_MOP = "МОП";
    private static final String LBL_ASSURANCE = "Заверение";
    private static final String LBL_VERIFICATION = "Сверка";
    private static final String LBL_CHARGE = "Разноска";

    private ZLocalizationViewer compFnoName;
    private ZLocalizationViewer compVersionDescription;
    private ZwComboBox compType;
    private ZLabeledTextField compOrderNumber;
    private ZLabeledDateChooser compOrderDate;
    private ZDatePeriod compAppliancePeriod;
    private ZCheckboxedCombo compMopCheckType;
    private ZwCheckbox compVat;
    private ZwCheckbox compAssurance;
    private ZwCheckbox compVerification;
    private ZwCheckbox compCharge;

    /**
     * Stays null when the single-argument constructor is used; when set, its current table row is
     * refreshed after a save.
     */
    private FnoSearchPage fnoSearchPageOld;

    private static final Logger LOGGER = Logger.getLogger(FnoDescriptionInfoRedactor.class);

    static {
        // The calendar starts from the current moment, so only the year, month and day are
        // overwritten and the time of day is kept.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, 1903);
        c.set(Calendar.MONTH, Calendar.JANUARY);
        // day 0 rolls back to the last day of the previous month
        c.set(Calendar.DATE, 0);
        // With day 0 the result is the last day of December of the year before the one set.
        MIN_APPLIANCE_DATE = c.getTime();
    }

    /**
     * Rejects a null description before any dialog is created; the owner is the repository frame
     * and the dialog is modal.
     */
    public FnoDescriptionInfoRedactor(FnoDescriptionInfo description) {
        if (description != null) {
            this.description = description;
            dialog = new JDialog(Repository.getFrame(), TITLE);
            dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
            dialog.setModal(true);
            dialog.setResizable(false);
            dialog.getContentPane().setBackground(GuiDecoration.DEFAULT_PANEL);
            this.setComponent(dialog.getRootPane());
        } else {
            throw new IllegalArgumentException("Nullable description.");
        }
    }

    //Variant for opening from the old search page: the owner frame is taken from its designer menu.
    public FnoDescriptionInfoRedactor(FnoDescriptionInfo description, FnoSearchPage fnoSearchPageOld) {

        this.fnoSearchPageOld = fnoSearchPageOld;

        if (description != null) {
            this.description = description;
            Frame ownerFrame = fnoSearchPageOld.getParent().getDesignerMenu().getCDesignerMenuFrame();
            dialog = new JDialog(ownerFrame, TITLE);
            dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
            dialog.setModal(true);
            dialog.setResizable(false);
            dialog.getContentPane().setBackground(GuiDecoration.DEFAULT_PANEL);
            this.setComponent(dialog.getRootPane());
        } else {
            throw new IllegalArgumentException("Nullable description.");
        }
    }

    /**
     * Builds the whole component tree through rootBox, so the component fields used by doAction
     * are assigned here, then fixes the size and centres the dialog.
     */
    public void show() {
        dialog.add(this.rootBox().getJComponent());
        dialog.setPreferredSize(SIZE);
        dialog.setMinimumSize(SIZE);
        dialog.setSize(SIZE);
        GuiUtils.centerAndShow(dialog);
    }

    /**
     * Fails with a BusinessException when the description has no main form; the title code comes
     * from the form and the description code from the document version.
     */
    public void prepareLocalizations() throws BusinessException {
        FormStructureInfo form = description.getMainFormInfo();
        if (form == null) {
            throw new BusinessException();
        }
        Long nameMessageCode = form.getTitleCode();
        Long versDescMessageCode = description.getTabDocVersion().getVersionDescCode();
        // A missing code is generated and written back into the form or version so the new
        // localization items and the saved description share it.
        if (nameMessageCode == null) {
            nameMessageCode = localizationDelegate.generateMessageCode();
            form.setTitleCode(nameMessageCode);
        }
        if (versDescMessageCode == null) {
            versDescMessageCode = localizationDelegate.generateMessageCode();
            description.getTabDocVersion().setVersionDescCode(versDescMessageCode);
        }

        // Each code is looked up once per language, giving a Russian and a Kazakh item for the
        // name and for the version description.
        nameRus = localizationDelegate.getLocalizationItemByCode(LocalizationItemRUS.class, nameMessageCode);
        nameKzt = localizationDelegate.getLocalizationItemByCode(LocalizationItemKZT.class, nameMessageCode);
        applyDescriptionParameters(nameRus);
        applyDescriptionParameters(nameKzt);

        descriptionRus = localizationDelegate.getLocalizationItemByCode(LocalizationItemRUS.class, versDescMessageCode);
        descriptionKzt = localizationDelegate.getLocalizationItemByCode(LocalizationItemKZT.class, versDescMessageCode);
        applyDescriptionParameters(descriptionRus);
        applyDescriptionParameters(descriptionKzt);
    }

    /**
     * Links an item to the description id and, only when a main form exists, to that form's id.
     */
    private void applyDescriptionParameters(LocalizationItem item) {
        item.setFnoID(description.getId());
        FormStructureInfo form = description.getMainFormInfo();
        if (form != null)
            item.setFormID(form.getId());
    }

    /**
     * Runs on Save; when the period is invalid nothing is written, the dialog stays open and the
     * unchanged id is returned.
     */
    protected Object doAction() {
        boolean isValid = compAppliancePeriod.validate() && compAppliancePeriod.checkPeriod();
        if (isValid) {
            saveViewerItemLocalizations(compFnoName.getLocalizationRus(), compFnoName.getLocalizationKaz());
            saveViewerItemLocalizations(compVersionDescription.getLocalizationRus(), compVersionDescription.getLocalizationKaz());

            // A selected key of 0 keeps the current type; any other key is matched against the
            // cached type entries, and if none matches the type is also kept.
            Long typeID = (Long)compType.getSelectedIndexedItem();
            if (typeID != 0) {
                ArrayList<TabDocType> types = (ArrayList<TabDocType>) RepositoryContext.context().getEntries(ConstantEntryType.FNO_TYPES);
                for (TabDocType t : types) {
                    if (t.getId().equals(typeID)) {
                        description.setTabDocType(t);
                    }
                }
            }
            description.setOrderNumber(compOrderNumber.getText());
            description.setOrderDate(compOrderDate.dateChooser().getDate());
            description.setAppliancePeriod(compAppliancePeriod.getStartDate(), compAppliancePeriod.getEndDate());

            // With the MOP checkbox on, the combo's selected enum name is turned into that
            // constant's type id, and no selection stores null; with it off both flag and check
            // type are cleared.
            if (compMopCheckType.checkbox().isSelected()) {
                description.setMop(true);
                String checkType = (String) compMopCheckType.combo().getSelectedIndexedItem();
                description.setMopCheckType(checkType != null ? DocCheckTypeEnum.valueOf(checkType).getTypeId() : null);
            } else {
                description.setMop(false);
                description.setMopCheckType(null);
            }
            description.setVat(compVat.isSelected());
            description.setAssurance(compAssurance.isSelected());
            description.setVerification(compVerification.isSelected());
            description.setCharge(compCharge.isSelected());

            // The change date is stored as epoch milliseconds of the save moment.
            description.setSonoChangeDate(new java.util.Date().getTime());

            LOGGER.debug(description.infoFull("Before saving"));

            FnoModelDelegateImpl delegate = new FnoModelDelegateImpl();
            // The description is saved before the exclusions, and the old search page row is
            // refreshed right after it.
            delegate.saveFnoDescriptionInfo(description);
            if (fnoSearchPageOld != null) {
                fnoSearchPageOld.updateCurrentRowInTable();
            }

            // Exclusions are replaced, not merged: all rows for the version id are removed first,
            // then the edited list is saved only if it has entries.
            if (chargeExcludes != null) {
                TabDocVersion tabDocVersion = description.getTabDocVersion();
                fnoModelDelegate.removeChargeExcludesByDocVersionId(tabDocVersion.getId());

                if (chargeExcludes.size() > 0) {
                    fnoModelDelegate.saveChargeExcludes(chargeExcludes);
                }
            }

            dialog.dispose();
            return description.getId();
        } else {
            return description.getId();
        }
    }

    /**
     * Skips the pair when either item is null; when both already carry ids the message is updated,
     * otherwise saved as new.
     */
    private void saveViewerItemLocalizations(LocalizationItem ruItem, LocalizationItem kazItem) {
        if (ruItem != null && kazItem != null) {
            if (ruItem.getId() != null && kazItem.getId() != null) {
                localizationDelegate.updateMessage(ruItem, kazItem);
            } else {
                localizationDelegate.saveMessage(ruItem, kazItem);
            }
        }
    }

    /**
     * Creates every input from the current description values and reassigns the component fields
     * on each call; the code field is read-only.
     */
    public ZwBox content() {

        ZwBox contentBox = ContainerFactory.box(false, false);

        ZLabeledTextField compFnoCode = ZFactory.labeledTextField(LBL_FNO_CODE, true, true);
        compFnoCode.textField().setEditable(false);
        compFnoCode.setText(description.code());

        compFnoName = new ZLocalizationViewer(LBL_FNO_NAME, false);
        compFnoName.setLocalization(nameRus, nameKzt);

        compVersionDescription = new ZLocalizationViewer(LBL_FNO_DESCRIPTION, false);
        compVersionDescription.setLocalization(descriptionRus, descriptionKzt);

        // The type combo is keyed by type id, the same key doAction later reads back as a Long.
        Map<Long, String> types = (TreeMap<Long, String>) RepositoryContext.context().getEntries(ConstantEntryType.FNO_TYPES_NAMES);
        compType = ComponentFactory.comboBox(types);
        compType.setTitle(LBL_FNO_TYPE);
        compType.setSelectedIndexedItem(description.type());

        compOrderNumber = ZFactory.labeledTextField(LBL_ORDER_NUMBER, true, true,16);
        compOrderNumber.setText(description.orderNumber());

        compOrderDate = ZFactory.labeledDateChooser(LBL_ORDER_DATE, true);
        compOrderDate.dateChooser().setDate(description.orderDate());

        compAppliancePeriod = ZFactory.datePeriod(LBL_USAGE_PERIOD);

        // Both period choosers get the same lower bound and null as the upper one; validators are
        // enabled only after the initial dates are set.
        JDateChooser startDateChooser = compAppliancePeriod.getStartDateChooser().dateChooser();
        startDateChooser.setMinSelectableDate(MIN_APPLIANCE_DATE);
        startDateChooser.setMaxSelectableDate(null);

        JDateChooser endDateChooser = compAppliancePeriod.getEndDateChooser().dateChooser();

        endDateChooser.setMinSelectableDate(MIN_APPLIANCE_DATE);
        endDateChooser.setMaxSelectableDate(null);

        compAppliancePeriod.setStartDate(description.startDate());
        compAppliancePeriod.setEndDate(description.endDate());
        compAppliancePeriod.enableValidators();

        // The MOP combo is keyed by enum constant name, which doAction converts back with
        // DocCheckTypeEnum.valueOf.
        Map<String, ResourceKeyHolder> mopChekTypes = EnumDictionary.getDictionary(DocCheckTypeEnum.class);
        compMopCheckType = new ZCheckboxedCombo(LBL_MOP, ComponentFactory.comboBox(mopChekTypes), true);
        DocCheckTypeEnum checkType = DocCheckTypeEnum.valueOf(description.docCheckType());
        compMopCheckType.combo().setSelectedIndexedItem(checkType != null ? checkType.name() : null);
        compMopCheckType.checkbox().setChecked(description.isMop());

        compVat = ComponentFactory.checkBox(LBL_VAT, description.isVat());
        compAssurance = ComponentFactory.checkBox(LBL_ASSURANCE, description.isAssurance());
        compVerification = ComponentFactory.checkBox(LBL_VERIFICATION, description.isVerification());
        compCharge = ComponentFactory.checkBox(LBL_CHARGE, description.isCharge());

        contentBox.add(compFnoCode);
        contentBox.strut();
        contentBox.add(compFnoName);
        contentBox.strut();
        contentBox.add(compVersionDescription);
        contentBox.strut();

        contentBox.add(compType);
        contentBox.strut();
        contentBox.add(compOrderNumber);
        contentBox.strut();
        contentBox.add(compOrderDate);
        contentBox.strut();

        contentBox.add(compAppliancePeriod);
        contentBox.strut();
        contentBox.separatorLine(1);

        contentBox.add(compMopCheckType);
        contentBox.strut();
        contentBox.add(compVat);
        contentBox.strut();
        contentBox.add(compAssurance);
        contentBox.strut();
        contentBox.add(compVerification);
        contentBox.strut();
        contentBox.add(compCharge);
        contentBox.strut();

        // Opens the exclusion editor; its result is only kept in memory until Save.
        ZwButton excludeCharge = ComponentFactory.button(BTN_EXCLUDE_CHARGE);
        excludeCharge.addActionListener(new ExcludeChargeListener());
        contentBox.add(excludeCharge);
        contentBox.strut();

        contentBox.separatorLine(5);

        // Save and Cancel share a fixed width of 120 and sit on one line below the last separator.
        ZwButton doBtn = ComponentFactory.button(BTN_OK);
        doBtn.setFixWidth(120);
        doBtn.addActionListener(new DoActionListener());

        ZwButton cancelBtn = ComponentFactory.button(BTN_CANCEL);
        cancelBtn.addActionListener(new CloseListener());
        cancelBtn.setFixWidth(120);

        contentBox.addLine(0, doBtn, cancelBtn);

        return contentBox;
    }

    /**
     * Wraps the content in a box with a 10-pixel empty border on every side.
     */
    private ZwPanel rootBox() {
        ZwBox root = ContainerFactory.box(false, false);
        root.add(content());

        Border emptyBorder = BorderFactory.createEmptyBorder(10, 10, 10, 10);
        root.setBorder(emptyBorder);
        return root;
    }

    /**
     * The first click loads the stored exclusions of the version; later clicks reuse the in-memory
     * list, so unsaved edits survive reopening the editor.
     */
    private class ExcludeChargeListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            TabDocVersion tabDocVersion = description.getTabDocVersion();
            if (chargeExcludes == null) {
                chargeExcludes = fnoModelDelegate.findChargeExcludesByDocVersionId(tabDocVersion.getId());
            }
            ExcludeChargeDialog excludeChargeDialog = new ExcludeChargeDialog(dialog, chargeExcludes);
            excludeChargeDialog.show();
            // result 0: the edited excludes are taken over
            if (excludeChargeDialog.getDialogResult() == 0) {
                chargeExcludes = excludeChargeDialog.getChargeExcludes();
                for (TabChargeExclude chargeExclude : chargeExcludes) {
                    chargeExclude.setTabDocVersion(tabDocVersion);
                }
            }
        }
    }

    /**
     * Delegates to doAction, which closes the dialog only after a valid save.
     */
    private class DoActionListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            doAction();
        }
    }

    /**
     * Closes without saving; the in-place changes doAction makes never happen, though localization
     * codes generated by prepareLocalizations stay set on the description.
     */
    private class CloseListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            dialog.dispose();
        }
    }
}
