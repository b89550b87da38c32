/*
 * Maps the multilevel supplier pyramid as a JPA entity subclass of SupplierPyramid2009Report,
 * chosen for rows whose discriminator holds 4, the same value as
 * PyramidReport.REPORT_TYPE_MULTI_LEVEL_PYRAMID. It declares no fields, so all its data and
 * mapping come from its parent.
 */
package com.epam.sono.business.entity.registration.vat.repayment.report;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Класс MultilevelSupplierPyramidReport - многоуровневая пирамида поставщиков
 *
 *
 */

@XmlType(name = "multilevelPyramidReport", namespace = "http://vcs.example/kaz-pnk/sono/business/entity/registration")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "multilevelPyramidReport")
@Entity
@DiscriminatorValue("4")
public class MultilevelSupplierPyramidReport extends SupplierPyramid2009Report {
	private static final long serialVersionUID = -3112801838114681184L;

}
