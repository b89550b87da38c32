/*
 * Reference entity for ADDRESS_TYPE rows, each with an id and names in Russian and Kazakh. The id
 * has no generator, so it must be set before persisting or be read from existing rows.
 */
package com.epam.sono.business.entity.tax.payer;

import com.epam.sono.business.entity.Identifiable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "ADDRESS_TYPE")
public class TaxPayerAddressType implements Identifiable {

	private static final long serialVersionUID = 1L;

	/**
	 * Ids of specific ADDRESS_TYPE rows, to compare with getId() or to use as lookup keys. They
	 * are valid only where the table holds rows with these ids.
	 */
	public static final Long ADDRESS_TYPE_LOCATION_NATURAL_PERSON = 2L;
	public static final Long ADDRESS_TYPE_LOCATION_JURIDICAL_PERSON = 4L;;
	public static final Long ADDRESS_TYPE_LOCATION_INDIVIDUAL_BUSINESSMAN = 7L;
	public static final Long ADDRESS_TYPE_LOCATION_LAWYER = 8L;
	public static final Long ADDRESS_TYPE_LOCATION_NOTARY = 9L;
	public static final Long ADDRESS_TYPE_LOCATION_PRIVATE_LAW_OFFICIAL = 10L;
	public static final Long ADDRESS_TYPE_LOCATION_PROFESSIONAL_MEDIATOR = 11L;

	private Long id;
	private String nameRus;
	private String nameKaz;

	public TaxPayerAddressType() {
		super();
	}

	@Id
	@Column(name = "ID", nullable = false)
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@Column(name = "NAME_RUS", nullable = false)
	public String getNameRus() {
		return nameRus;
	}

	public void setNameRus(String nameRus) {
		this.nameRus = nameRus;
	}

	@Column(name = "NAME_KAZ", nullable = false)
	public String getNameKaz() {
		return nameKaz;
	}

	public void setNameKaz(String nameKaz) {
		this.nameKaz = nameKaz;
	}

}
