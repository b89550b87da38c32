/*
 * Tree node that keeps its SCFInfoDto as its user object and classifies itself by the DTO's year.
 * A set year makes it a year node, otherwise a tab-doc-code node, so exactly one predicate holds.
 */
package com.epam.sono.desktop2.modules.scf.ni;

import com.epam.sono.business.entity.security.dto.SCFInfoDto;

import javax.swing.tree.DefaultMutableTreeNode;

//Класс используется для отображения дерева выбора файла СУПЗ 
public class SCFTreeNode extends DefaultMutableTreeNode {
	private static final long serialVersionUID = -8419830194987164366L;
	/**
	 * Must not be null, or both predicates throw.
	 */
	private SCFInfoDto scfInfoDto;

	public SCFTreeNode(SCFInfoDto obj) {
		super(obj);
		this.scfInfoDto = obj;
	}

	public boolean isYearNode() {
		if (scfInfoDto.getYear() != null){
			return true;
		}
		return false;
	}
	
	public boolean isTabDocCodeNode() {
		if (scfInfoDto.getYear() == null){
			return true;
		}
		return false;
	}
}
