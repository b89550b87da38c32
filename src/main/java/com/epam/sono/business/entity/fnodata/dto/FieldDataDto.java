/*
 * Value holder for one document field. The three values are set only through the constructor,
 * since there are no setters, and equals and hashCode compare them as a whole.
 */
package com.epam.sono.business.entity.fnodata.dto;

import java.io.Serializable;

/**
 * Value of one document field, with the field id and name.
 */
public class FieldDataDto implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long id;
	private String name;
	private String data;

	public FieldDataDto(Long id, String name, String data) {
		this.id = id;
		this.name = name;
		this.data = data;
	}

	/**
	 * Leaves id, name and data null; two instances built this way are equal.
	 */
	public FieldDataDto() {
	}

	public Long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getData() {
		return data;
	}

	/**
	 * A null field hashes as 0. For id 1, name "a" and data null: 31+1=32, then 31*32+97=1089,
	 * then 31*1089+0=33759.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		result = prime * result + ((data == null) ? 0 : data.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// instanceof lets an instance of a subclass equal a FieldDataDto with the same values, and
		// a null obj fails this check and returns false.
		if (!(obj instanceof FieldDataDto))
			return false;
		FieldDataDto other = (FieldDataDto) obj;
		return (id == null ? other.id == null : id.equals(other.id))
				&& (name == null ? other.name == null : name.equals(other.name))
				&& (data == null ? other.data == null : data.equals(other.data));
	}
}
