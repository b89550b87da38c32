/*
 * Lists media-type constants as AbstractEnum subclasses, each holding a one-character symbol and a
 * numeric id, with JAXB binding through AbstractEnumAdapter. byMediaTypeId maps an id back to its
 * constant by scanning values(). values() and valueOf(String) delegate to the inherited generic
 * lookups, typed to this class.
 */
package com.epam.sono.business.entity.reference.enums;

import com.epam.sono.business.util.AbstractEnum;
import com.epam.sono.business.util.mapping.adapters.AbstractEnumAdapter;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>
 * Java class for mediaTypeEnum.
 * </p>
 */
@XmlType(name = "mediaTypeEnumType", namespace = "http://ns.example/kaz-pnk/sono/business/entity/reference")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "mediaTypeEnum")
@XmlJavaTypeAdapter(AbstractEnumAdapter.class)
public final class MediaTypeEnum extends AbstractEnum {

	private static final long serialVersionUID = -5564170166439646883L;

	public static final String ENUM_CLASS = "com.epam.sono.business.entity.reference.enums.MediaTypeEnum";

	private Character symbol;

	private Long mediaTypeId;

	/**
	 * @return symbol
	 */
	public Character getSymbol() {
		return symbol;
	}

	/**
	 * @return mediaTypeId
	 */
	public Long getMediaTypeId() {
		return mediaTypeId;
	}

	/**
	 * @param name
	 * @param symbol
	 * @param mediaTypeId
	 */
	private MediaTypeEnum(String name, Character symbol, Integer mediaTypeId) {
		super(name);
		this.symbol = symbol;
		// Widens the Integer id to Long so byMediaTypeId can compare it with Long.equals; a null
		// argument here would throw NullPointerException while the class initializes.
		this.mediaTypeId = mediaTypeId.longValue();
	}

	/**
	 * @return
	 */
	public static MediaTypeEnum[] values() {
		return values(MediaTypeEnum.class);

	}

	/**
	 * @param name
	 * @return
	 */
	public static MediaTypeEnum valueOf(String name) {

		return valueOf(MediaTypeEnum.class, name);
	}

	/**
	 * Returns the media type with the given id.
	 * @param mediaTypeId - Identifier of a media type
	 * @return Media type
	 */
	public static MediaTypeEnum byMediaTypeId (Long mediaTypeId) {
		// Scans in declaration order, which is not id order (MAIL=3 comes before FLOPPY=2), so
		// byMediaTypeId(3L) returns MAIL. The stored ids are never null, so a null or unknown id
		// matches nothing and reaches the exception.
		for (MediaTypeEnum status : values()) {
			if (status.getMediaTypeId().equals(mediaTypeId)) {
				return status;
			}
		}
		throw new IllegalArgumentException("There is no media type corresponding to provided id=" + mediaTypeId);
	}

	/**
	 * Each id and each symbol appears only once among these six constants, so byMediaTypeId has a
	 * single possible match for any id.
	 */
	public static final MediaTypeEnum PAPER = new MediaTypeEnum("PAPER", 'S', 1);

	public static final MediaTypeEnum MAIL = new MediaTypeEnum("MAIL", 'M', 3);

	public static final MediaTypeEnum FLOPPY = new MediaTypeEnum("FLOPPY", 'F', 2);

	public static final MediaTypeEnum INTERNET = new MediaTypeEnum("INTERNET", 'T', 4);

	public static final MediaTypeEnum SGDS = new MediaTypeEnum("SGDS", 'H', 5);

	public static final MediaTypeEnum PDF_NO_SIGN = new MediaTypeEnum("PDF_NO_SIGN", 'P', 6);

}
