package com.epam.soto.persistence.entity.store;

import com.epam.sono.business.server.impl.ts2.restclient.dto.enums.MotivatedRefusalType;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Data for a motivated refusal document. It does not extend DeclarationStoreParameters, so it
 * reports no operation. Every field starts as null.
 */
public class MotivatedRefusalParameters implements Serializable {

	/** дефолтный */
	private static final long serialVersionUID = -8055740702504731901L;

	/** Id ДЕКЛАРАЦИИ!!! (необходим ТОЛЬКО для того, чтобы логировать операцию правильно) */
	private Long declarationId;
	/** Рег# ФНО */
	private Long refusalId;
	/** НАРУШЕНИЯ НЕ !!! ПУСТОЕ ПОЛЕ - ЭТО ТАКОЕ ПОЛЕ, ТРЕБОВАНИЯ К КОТОРОМУ МОЖЕТ ПРОВЕРИТЬ РС ! */
	private String violations;
	/** Коды идентификации на уровне ДЕКЛАРАЦИИ - можно извлечь из Delaration.okMarks[N].intFnoRegNumber */
	private String intFnoRegNumber;
	/** Строка вида 'Фамилия инициалы оофр' */
	private String inspectorName;
	/** Строка вида 'Фамилия инициалы рофр' */
	private String headOfTaxDepartmentName;
	/** Дата оформления документа */
	private Date formDate;
	/** Статьи по которым отказ оформляется */
	private List<MotivatedRefusalType> reasonsOfRefusalList;
	/** КОГД */
	private String kogd;

	/**
	 * According to the field comment, the declaration ID is kept only so the operation is logged
	 * against the right declaration.
	 */
	public Long getDeclarationId() {
		return declarationId;
	}

	public void setDeclarationId(Long declarationId) {
		this.declarationId = declarationId;
	}

	public Long getRefusalId() {
		return refusalId;
	}

	public void setRefusalId(Long refusalId) {
		this.refusalId = refusalId;
	}

	public String getViolations() {
		return violations;
	}

	public void setViolations(String violations) {
		this.violations = violations;
	}

	public String getIntFnoRegNumber() {
		return intFnoRegNumber;
	}

	public void setIntFnoRegNumber(String intFnoRegNumber) {
		this.intFnoRegNumber = intFnoRegNumber;
	}

	public String getInspectorName() {
		return inspectorName;
	}

	public void setInspectorName(String inspectorName) {
		this.inspectorName = inspectorName;
	}

	public String getHeadOfTaxDepartmentName() {
		return headOfTaxDepartmentName;
	}

	public void setHeadOfTaxDepartmentName(String headOfTaxDepartmentName) {
		this.headOfTaxDepartmentName = headOfTaxDepartmentName;
	}

	public Date getFormDate() {
		return formDate;
	}

	public void setFormDate(Date formDate) {
		this.formDate = formDate;
	}

	/**
	 * The setter keeps the caller's list reference and the getter returns that same list. A change
	 * made through either reference is seen by both, and the list is null until set.
	 */
	public List<MotivatedRefusalType> getReasonsOfRefusalList() {
		return reasonsOfRefusalList;
	}

	public void setReasonsOfRefusalList(List<MotivatedRefusalType> reasonsOfRefusalList) {
		this.reasonsOfRefusalList = reasonsOfRefusalList;
	}

	public String getKogd() {
		return kogd;
	}

	public void setKogd(String kogd) {
		this.kogd = kogd;
	}
}
