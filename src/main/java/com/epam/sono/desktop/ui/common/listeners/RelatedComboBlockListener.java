package com.epam.sono.desktop.ui.common.listeners;

import com.epam.sono.desktop2.controls.ZwComboBox;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

/**
 * This listener intended to perform blocking of some combo box, which is related
 * to some other, when some condition occurred in that related one
 *
 */
public class RelatedComboBlockListener implements ActionListener {
	private ZwComboBox comboToBlock;
	private String valueWhenBlock;
	private int indexToSet;

	public RelatedComboBlockListener(ZwComboBox comboToBlock, String valueWhenBlock, int indexToSet) {
		this.comboToBlock = comboToBlock;
		this.valueWhenBlock = valueWhenBlock;
		this.indexToSet = indexToSet;
	}

	/**
	 * The selection is compared as a string, so a null selection compares as "null". On a match
	 * the other combo is disabled and forced to indexToSet. Any other value re-enables it and
	 * keeps its current selection.
	 */
	public void actionPerformed(ActionEvent e) {
		// The event source must be a JComboBox.
		if (valueWhenBlock.equals(String.valueOf(((JComboBox) e.getSource()).getSelectedItem()))) {
			comboToBlock.setEnabled(false);
			comboToBlock.setSelectedIndex(indexToSet);
		} else {
			comboToBlock.setEnabled(true);
		}
	}

}
