/*
 * A modal dialog that lets the user choose which declaration types, alone or in fixed pairs, are
 * excluded from charge posting. The constructor keeps the incoming list of TabChargeExclude and
 * sets up the window. show() builds the layout through rootBox and content, where hasDocTypes
 * ticks each checkbox that an entry in the stored list already covers. Pressing OK replaces the
 * stored list with new entities built by createChargeExclude, one per ticked box. Cancel or
 * closing the window leaves the list as it was, and the caller reads the outcome through
 * getDialogResult and getChargeExcludes.
 */
package com.epam.sono.desktop2.repo.dialogs;

import com.epam.sono.business.entity.reference.TabChargeExclude;
import com.epam.sono.business.entity.reference.TabDocTypeChargeExclude;
import com.epam.sono.business.entity.reference.enums.DeclarationTypeEnum;
import com.epam.sono.desktop2.GuiDecoration;
import com.epam.sono.desktop2.GuiUtils;
import com.epam.sono.desktop2.controls.ZwAbstractComponent;
import com.epam.sono.desktop2.controls.ZwButton;
import com.epam.sono.desktop2.controls.ZwCheckbox;
import com.epam.sono.desktop2.controls.container.ZwBox;
import com.epam.sono.desktop2.controls.container.ZwPanel;
import com.epam.sono.desktop2.controls.factory.ComponentFactory;
import com.epam.sono.desktop2.controls.factory.ContainerFactory;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.WindowConstants;
import javax.swing.border.Border;

/**
 * Wraps a JDialog, not a plain panel: its root pane is registered as the component, and the dialog
 * itself is shown and disposed through the held reference.
 */
public class ExcludeChargeDialog extends ZwAbstractComponent{
    private static final Dimension SIZE = new Dimension(350, 200);
    private static final String TITLE = "Исключение разноски";
    private static final String PRIMARY = "Первоначальная";
    private static final String REGULAR = "Очередная";
    private static final String ADDITIONAL = "Дополнительная";
    private static final String ADDITIONAL_NOTICE = "Дополнительная по уведомлению";
    private static final String LIQUID = "Ликвидационная";
    private static final String PRIMARY_LIQUID = "Первоначальная + Ликвидационная";

    private static final String OK_BUTTON = "OK";
    private static final String CANCEL_BUTTON = "Отмена";
    private static final int BORDER_SIZE = 10;

    private JDialog dialog;

    private ZwCheckbox primaryCheckBox;
    private ZwCheckbox regularCheckBox;
    private ZwCheckbox additionalCheckBox;
    private ZwCheckbox additionalNoticeCheckBox;
    private ZwCheckbox liquidCheckBox;
    private ZwCheckbox primaryLiquidCheckBox;

    private List<TabChargeExclude> chargeExcludes;
    /**
     * Stays CLOSED_OPTION when the window is closed from its title bar, since neither listener
     * runs in that case; OK and Cancel overwrite it.
     */
    private int dialogResult = JOptionPane.CLOSED_OPTION;

    public ExcludeChargeDialog(JDialog parent, List<TabChargeExclude> chargeExcludes) {
        this.chargeExcludes = chargeExcludes;
        dialog = new JDialog(parent, TITLE);
        dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        dialog.setModal(true);
        dialog.setResizable(false);
        dialog.getContentPane().setBackground(GuiDecoration.DEFAULT_PANEL);
        // The root pane is used because it is available right away, while the content is only
        // built later in show().
        setComponent(dialog.getRootPane());
    }

    public void show() {
        dialog.add(rootBox().getJComponent());
        dialog.setPreferredSize(SIZE);
        dialog.setMinimumSize(SIZE);
        dialog.setSize(SIZE);
        GuiUtils.centerAndShow(dialog);
    }

    private ZwPanel rootBox() {
        ZwBox root = ContainerFactory.box(false, false);
        root.add(content());

        Border emptyBorder = BorderFactory.createEmptyBorder(BORDER_SIZE, BORDER_SIZE, BORDER_SIZE, BORDER_SIZE);
        root.setBorder(emptyBorder);
        return root;
    }

    private ZwPanel content() {
        ZwBox content = ContainerFactory.box(false, false);

        // Each box is ticked only on an exact match of its type set. For example, an entry holding
        // {PRIMARY, LIQUIDATION} ticks only the combined box, not the "Первоначальная" box alone.
        primaryCheckBox = ComponentFactory.checkBox(PRIMARY, hasDocTypes(DeclarationTypeEnum.PRIMARY));
        content.add(primaryCheckBox);
        content.strut();
        regularCheckBox = ComponentFactory.checkBox(REGULAR, hasDocTypes(DeclarationTypeEnum.REGULAR));
        content.add(regularCheckBox);
        content.strut();
        liquidCheckBox = ComponentFactory.checkBox(LIQUID, hasDocTypes(DeclarationTypeEnum.LIQUIDATION));
        content.add(liquidCheckBox);
        content.strut();
        additionalCheckBox = ComponentFactory.checkBox(ADDITIONAL, hasDocTypes(DeclarationTypeEnum.ADDITIONAL));
        content.add(additionalCheckBox);
        content.strut();
        additionalNoticeCheckBox = ComponentFactory.checkBox(ADDITIONAL_NOTICE,
                hasDocTypes(DeclarationTypeEnum.ADDITIONAL, DeclarationTypeEnum.NOTICE));
        content.add(additionalNoticeCheckBox);
        content.strut();
        primaryLiquidCheckBox = ComponentFactory.checkBox(PRIMARY_LIQUID,
                hasDocTypes(DeclarationTypeEnum.PRIMARY, DeclarationTypeEnum.LIQUIDATION));
        content.add(primaryLiquidCheckBox);
        content.strut();

        ZwButton okButton = ComponentFactory.button(OK_BUTTON);
        okButton.setFixWidth(120);
        okButton.addActionListener(new ExcludeChargeDialog.OkButtonListener());

        ZwButton cancelButton = ComponentFactory.button(CANCEL_BUTTON);
        cancelButton.setFixWidth(120);
        cancelButton.addActionListener(new ExcludeChargeDialog.CancelButtonListener());

        content.addLine(0, okButton, cancelButton);

        return content;
    }

    private class OkButtonListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            // A fresh list is assigned, so the list passed to the constructor is not changed. With
            // no box ticked the result is an empty list, not null, and the entries follow checkbox
            // order.
            chargeExcludes = new ArrayList<>();
            if (primaryCheckBox.isSelected()){
                chargeExcludes.add(createChargeExclude(DeclarationTypeEnum.PRIMARY));
            }
            if (regularCheckBox.isSelected()){
                chargeExcludes.add(createChargeExclude(DeclarationTypeEnum.REGULAR));
            }
            if (liquidCheckBox.isSelected()){
                chargeExcludes.add(createChargeExclude(DeclarationTypeEnum.LIQUIDATION));
            }
            if (additionalCheckBox.isSelected()){
                chargeExcludes.add(createChargeExclude(DeclarationTypeEnum.ADDITIONAL));
            }
            if (additionalNoticeCheckBox.isSelected()){
                chargeExcludes.add(createChargeExclude(DeclarationTypeEnum.ADDITIONAL, DeclarationTypeEnum.NOTICE));
            }
            if (primaryLiquidCheckBox.isSelected()){
                chargeExcludes.add(createChargeExclude(DeclarationTypeEnum.PRIMARY, DeclarationTypeEnum.LIQUIDATION));
            }
            // The result is set before dispose so it is already in place when the caller reads it
            // after the window closes.
            dialogResult = JOptionPane.OK_OPTION;
            dialog.dispose();
        }
    }

    private class CancelButtonListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            // Only the result code changes, so getChargeExcludes still returns the list given to
            // the constructor.
            dialogResult = JOptionPane.CANCEL_OPTION;
            dialog.dispose();
        }
    }

    /**
     * Returns true when some entry has exactly as many doc types as were requested and every
     * requested type id is among them. For example, a request for ADDITIONAL and NOTICE matches an
     * entry with {ADDITIONAL, NOTICE}, since 2 equals 2 and both ids are found, but it does not
     * match {ADDITIONAL}, since 1 is not 2. A null list or an empty argument list gives false.
     */
    private boolean hasDocTypes(DeclarationTypeEnum... decTypes){
        if (chargeExcludes != null && decTypes.length > 0){
            for (TabChargeExclude exclude: chargeExcludes) {
                Set<TabDocTypeChargeExclude> typeChargeExcludes = exclude.getTabDocTypeChargeExcludes();
                // The size check rules out supersets. Without it, {PRIMARY, LIQUIDATION} would
                // also tick the single PRIMARY box.
                boolean hasContains = typeChargeExcludes.size() == decTypes.length;
                for (DeclarationTypeEnum declarationType: decTypes) {
                    // Once hasContains is false, && skips further hasDocType scans for this entry.
                    hasContains = hasContains && hasDocType(declarationType, exclude);
                }
                if (hasContains){
                    return hasContains;
                }
            }
        }
        return false;
    }

    /**
     * Matches by comparing the enum's type id with each child's stored doc type id using equals. A
     * null child set gives false.
     */
    private boolean hasDocType(DeclarationTypeEnum declarationType, TabChargeExclude chargeExclude){
        Set<TabDocTypeChargeExclude> docTypes = chargeExclude.getTabDocTypeChargeExcludes();
        if (docTypes != null) {
            for (TabDocTypeChargeExclude docType: docTypes) {
                if (declarationType.getTypeId().equals(docType.getTabDocTypeId())){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds one unsaved entity with one child per given type. Each child points back to the
     * parent, and the parent gets the full set, so both sides of the link are filled before the
     * caller stores them.
     */
    private TabChargeExclude createChargeExclude (DeclarationTypeEnum... decTypes){
        TabChargeExclude chargeExclude = new TabChargeExclude();
        Set<TabDocTypeChargeExclude> typeChargeExcludes = new HashSet<>();
        for (DeclarationTypeEnum declarationTypeEnum: decTypes) {
            TabDocTypeChargeExclude docTypeChargeExclude = new TabDocTypeChargeExclude();
            docTypeChargeExclude.setTabDocTypeId(declarationTypeEnum.getTypeId());
            docTypeChargeExclude.setTabChargeExclude(chargeExclude);
            typeChargeExcludes.add(docTypeChargeExclude);
        }
        chargeExclude.setTabDocTypeChargeExcludes(typeChargeExcludes);
        return chargeExclude;
    }

    /**
     * Holds either the constructor's list, which may be null, or the list built on OK, so check
     * getDialogResult first.
     */
    public List<TabChargeExclude> getChargeExcludes() {
        return chargeExcludes;
    }

    public int getDialogResult() {
        return dialogResult;
    }
}
