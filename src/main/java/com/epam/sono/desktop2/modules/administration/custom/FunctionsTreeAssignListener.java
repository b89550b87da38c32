/*
 * Moves nodes between a left and a right FunctionsTree when one of four buttons fires: allR and
 * oneR move all categories or the current selections from left to right, and allL and oneL do the
 * reverse.
 */
package com.epam.sono.desktop2.modules.administration.custom;

import com.epam.sono.desktop2.controls.ZwButton;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.tree.TreeNode;

public class FunctionsTreeAssignListener implements ActionListener {
	
	private FunctionsTree leftTree, rightTree;
	private ZwButton allR, oneR, allL, oneL;
	
	public FunctionsTreeAssignListener(ZwButton allR, ZwButton oneR, 
			ZwButton allL, ZwButton oneL, FunctionsTree leftTree, FunctionsTree rightTree) {
		this.allR = allR;
		this.oneR = oneR;
		this.allL = allL;
		this.oneL = oneL;
		this.leftTree = leftTree;
		this.rightTree = rightTree;
	}
	
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// The event source is the button's underlying component, not the ZwButton wrapper.
		if (e.getSource().equals(allR.getJComponent())) {
			for (TreeNode node : leftTree.getAllCategories()) {
				rightTree.add(node);
			}
		} else if (e.getSource().equals(oneR.getJComponent())) {
			for (TreeNode node : leftTree.getSelections()){
				rightTree.add(node);
			}
		} else if (e.getSource().equals(allL.getJComponent())) {
			for (TreeNode node : rightTree.getAllCategories()) {
				leftTree.add(node);
			}
		} else if (e.getSource().equals(oneL.getJComponent())) {
			for (TreeNode node : rightTree.getSelections()) {
				leftTree.add(node);
			}
		}
		// add changes nodes directly without firing model events, so both trees are reloaded to
		// show the moves.
		leftTree.reload();
		rightTree.reload();
		rightTree.expandAll();
	}
}
