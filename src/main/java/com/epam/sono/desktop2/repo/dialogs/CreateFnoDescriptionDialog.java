/*
 * Modal Swing form that collects the data for a new FNO description and turns it into an
 * FnoDescriptionDto. The constructor only configures the window. show() builds the component tree
 * through rootBox() and content() and then displays it, so the component fields stay null until
 * show() has run. The Save button calls doAction(), which validates the template chooser and the
 * date period, copies every field into a new DTO, logs it and disposes the dialog. Cancel disposes
 * the dialog without building anything.
 */
package com.epam.sono.desktop2.repo.dialogs;

import com.epam.sono.business.common.util.helper.EnumDictionary;
import com.epam.sono.business.entity.fnodom.transfer.FnoDescriptionDto;
import com.epam.sono.business.entity.reference.TabDocType;
import com.epam.sono.business.entity.reference.enums.DocCheckTypeEnum;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.ui.repdesigner.CDesignerMenu;
import com.epam.sono.desktop2.GuiDecoration;
import com.epam.sono.desktop2.GuiUtils;
import com.epam.sono.desktop2.api.ZFactory;
import com.epam.sono.desktop2.api.combined.ZCheckboxedCombo;
import com.epam.sono.desktop2.api.combined.ZDatePeriod;
import com.epam.sono.desktop2.api.combined.ZLabeledDateChooser;
import com.epam.sono.desktop2.api.combined.ZLabeledTextField;
import com.epam.sono.desktop2.api.combined.ZLocalizationViewer;
import com.epam.sono.desktop2.api.combined.ZXdpTemplateChooser;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwCheckbox;
import com.epam.sono.desktop2.controls.container.ZwAbstractContainer;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;
import com.epam.sono.desktop2.repo.ConstantEntryType;
import com.epam.sono.desktop2.repo.RepositoryContext;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.border.Border;

/**
 *Диалог для внесения данных по новому описанию ФНО
 *
 */
public class CreateFnoDescriptionDialog extends ZwAbstractContainer{

    //GUI ELEMENTS
    private JDialog dialog = new JDialog(CDesignerMenu.getRepoEditor().getMainWindow(), TITLE);
    /**
     * With resizing turned off in the constructor, the window stays 350 pixels wide and 800 high.
     */
    private static final Dimension SIZE = new Dimension(350, 800);
    
    // CHARS
    private static final String TITLE = "Создание описания ФНО";
    private static final String BTN_OK = "Сохранить";
    private static final String BTN_CANCEL = "Отмена";
    private static final String LBL_FNO_CODE = "Код ФНО*";
    private static final String LBL_FNO_NAME = "Наименование ФНО*";
    private static final String LBL_FNO_TYPE = "Тип ФНО";
    private static final String LBL_ORDER_NUMBER = "Номер приказа";
    private static final String LBL_ORDER_DATE = "Дата утверждения приказа";
    private static final String LBL_FNO_DESCRIPTION = "Наименование главной формы ФНО";
    private static final String LBL_USAGE_PERIOD = "Применение:";
    private static final String LBL_VAT = "НДС";
    private static final String LBL_MOP = "МОП";
    private static final String LBL_ASSURANCE = "Заверение";
    private static final String LBL_VERIFICATION = "Сверка";
    private static final String LBL_CHARGE = "Разноска";

    //BUSINESS ELEMENTS
    //text elements
    private ZLabeledTextField compFnoCode;
    /**
     * Holds a Russian and a Kazakh text, which doAction passes to the DTO as a pair.
     */
    private ZLocalizationViewer compFnoName;
    private ZLocalizationViewer compVersionDescription;
    //selectable items
    private ZCheckboxedCombo compType;
    private ZLabeledTextField compOrderNumber;
    private ZLabeledDateChooser compOrderDate;
    private ZDatePeriod compAppliancePeriod;
    //drop-down boxes and checkboxes
    private ZCheckboxedCombo compMopCheckType;
    /**
     * Each of these checkboxes maps directly to one boolean flag on the DTO.
     */
    private ZwCheckbox compVat;
    private ZwCheckbox compAssurance;
    private ZwCheckbox compVerification;
    private ZwCheckbox compCharge;
    //xdp-template
    private ZXdpTemplateChooser compXdp;

    private static final Logger LOGGER = Logger.getLogger(CreateFnoDescriptionDialog.class);

    /**
     * The dialog is modal, so it blocks input to the repository editor's main window while it is
     * open.
     */
    public CreateFnoDescriptionDialog(){
        dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        dialog.setModal(true);
        dialog.setResizable(false);
        dialog.getContentPane().setBackground(GuiDecoration.DEFAULT_PANEL);

        setComponent(dialog.getRootPane());
    }

    /**
     * Components are created here rather than in the constructor, so doAction can only run after
     * show() has been called.
     */
    public void show(){
        dialog.add(rootBox().getJComponent());
        // Preferred, minimum and actual size are all set, so layout cannot shrink the window below
        // SIZE.
        dialog.setPreferredSize(SIZE);
        dialog.setMinimumSize(SIZE);
        dialog.setSize(SIZE);
        GuiUtils.centerAndShow(dialog);
    }

    /**
     * Returns null when validation fails, and the listener then keeps the dialog open so the user
     * can correct the input.
     */
    protected Object doAction(){
        // The template chooser is checked before the period, so a template error is reported first
        // and the period is not checked.
        if(!compXdp.checkForm()){
            return null;
        }
        // The period must pass both its validators, enabled in content(), and checkPeriod().
        if(!compAppliancePeriod.validate() || !compAppliancePeriod.checkPeriod()){
            return null;
        }
        FnoDescriptionDto description = new FnoDescriptionDto();
        description.setCode(compFnoCode.getText());
        description.setFnoName(compFnoName.getLocalizationRus(), compFnoName.getLocalizationKaz());
        description.setMainFormTitle(compVersionDescription.getLocalizationRus(), compVersionDescription.getLocalizationKaz());
        // Id 0 means no type was chosen, because content() preselects 0L. In that case the DTO's
        // type is left unset.
        Long typeID = (Long)compType.combo().getSelectedIndexedItem();
        if(typeID != 0){
            ArrayList<TabDocType> types = (ArrayList)RepositoryContext.context().getEntries(ConstantEntryType.FNO_TYPES);
            // Searches the full FNO type entries for the selected id. If no entry matches, no type
            // is set.
            for(TabDocType t : types){
                if(t.getId().equals(typeID)){
                    description.setTabDocType(t);
                }
            }
        }
        description.setOrderNumber(compOrderNumber.getText());
        description.setOrderDate(compOrderDate.dateChooser().getDate());
        description.setAppliancePeriod(compAppliancePeriod.getStartDate(), compAppliancePeriod.getEndDate());
        if(compMopCheckType.checkbox().isSelected()){
            description.setMop(true);
            // The combo keys are DocCheckTypeEnum constant names, so valueOf turns the selection
            // back into the enum and its type id is stored. With no selection, the check type is
            // null.
            String checkType = (String) compMopCheckType.combo().getSelectedIndexedItem();
            description.setMopCheckType(checkType != null ? DocCheckTypeEnum.valueOf(checkType).getTypeId() : null);
        }
        else{
            // With MOP unchecked, any combo selection is ignored and the check type is cleared.
            description.setMop(false);
            description.setMopCheckType(null);
        }
        description.setVat(compVat.isSelected());
        description.setAssurance(compAssurance.isSelected());
        description.setVerification(compVerification.isSelected());
        description.setCharge(compCharge.isSelected());
        // The whole DTO is logged at debug level before the dialog closes.
        LOGGER.debug(description.infoFull("Before saving"), new Object[0]);
        // A DTO is returned only on this path, and the dialog closes before the method returns it.
        dialog.dispose();
        return description;
    }

    public ZwBox content(){
        ZwBox contentBox = ContainerFactory.box(false, false);
        compFnoCode = ZFactory.labeledTextField(LBL_FNO_CODE, true, true);
        compFnoName = new ZLocalizationViewer(LBL_FNO_NAME);
        compFnoName.setEmptyLocalizations();
        compVersionDescription = new ZLocalizationViewer(LBL_FNO_DESCRIPTION);
        compVersionDescription.setEmptyLocalizations();
        // Type names keyed by id. This map fills the combo whose selected Long id doAction reads.
        Map<Long, String> types = (TreeMap)RepositoryContext.context().getEntries(ConstantEntryType.FNO_TYPES_NAMES);
        compType = new ZCheckboxedCombo(LBL_MOP, ComponentFactory.comboBox(types));
        compType.setTitle(LBL_FNO_TYPE);
        // Selects key 0L, which doAction treats as "no type chosen".
        compType.combo().setSelectedIndexedItem(0L);
        compType.checkbox().setChecked(true);
        compOrderNumber = ZFactory.labeledTextField(LBL_ORDER_NUMBER, true, true);
        compOrderDate = ZFactory.labeledDateChooser(LBL_ORDER_DATE, true);
        compAppliancePeriod = ZFactory.datePeriod(LBL_USAGE_PERIOD);
        compAppliancePeriod.enableValidators();
        // Dictionary of the check type enum keyed by constant name, matching the valueOf lookup in
        // doAction.
        Map<String, ResourceKeyHolder> mopChekTypes = EnumDictionary.getDictionary(DocCheckTypeEnum.class);
        compMopCheckType = new ZCheckboxedCombo(LBL_MOP, ComponentFactory.comboBox(mopChekTypes), true);
        compMopCheckType.combo().setSelectedIndexedItem(0);
        // MOP starts unchecked, so unless the user ticks it the DTO gets mop false and no check
        // type.
        compMopCheckType.checkbox().setChecked(false);
        compVat = ComponentFactory.checkBox(LBL_VAT, false);
        compAssurance = ComponentFactory.checkBox(LBL_ASSURANCE, false);
        compVerification = ComponentFactory.checkBox(LBL_VERIFICATION, false);
        compCharge = ComponentFactory.checkBox(LBL_CHARGE, false);
        compXdp = new ZXdpTemplateChooser();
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
        contentBox.separatorLine(1);
        contentBox.add(compXdp);
        contentBox.separatorLine(5);
        // Save goes through DoActionListener and Cancel through CloseListener, and both buttons
        // are placed on one line.
        ZwButton doBtn = ComponentFactory.button(BTN_OK);
        doBtn.addActionListener(new DoActionListener());
        ZwButton cancelBtn = ComponentFactory.button(BTN_CANCEL);
        cancelBtn.addActionListener(new CloseListener());
        contentBox.addLine(0, doBtn, cancelBtn);
        return contentBox;
    }

    private ZwPanel rootBox(){
        ZwBox root = ContainerFactory.box(false, false);
        root.add(content());
        // Adds 10 pixels of empty space on every side of the form.
        Border emptyBorder= BorderFactory.createEmptyBorder(10, 10, 10, 10);
        root.setBorder(emptyBorder);
        return root;
    }

    /**
     * Closes the dialog only when doAction produced a DTO, so a validation failure leaves the form
     * open.
     */
    private class DoActionListener implements ActionListener{

        public void actionPerformed(ActionEvent e){
            if(doAction() != null){
                dialog.dispose();
            }
        }

    }
    /**
     * Closes without validating or building a DTO. Because of DISPOSE_ON_CLOSE, the window's close
     * button has the same effect.
     */
    private class CloseListener implements ActionListener{

        public void actionPerformed(ActionEvent e){
            dialog.dispose();
        }

    }


}
