/*
 * Gathers a form's code, its name and description as Russian and Kazakh localization items, and
 * its XDP file; names and descriptions are always set as a language pair.
 */
package com.epam.sono.business.entity.fnodom.transfer;

import com.epam.sono.business.entity.fnodom.localization.LocalizationItemKZT;
import com.epam.sono.business.entity.fnodom.localization.LocalizationItemRUS;

import java.io.File;

public class FormHeaderDto {

	private String code;
	private LocalizationItemRUS nameRus;
	private LocalizationItemKZT nameKaz;
	private LocalizationItemRUS descriptionRus;
	private LocalizationItemKZT descriptionKaz;
	private File xdpFile;

	public String getCode() {
		return code;
	}

	public File getXdpFile() {
		return xdpFile;
	}

	/**
	 * Returns only the Russian text, and throws NullPointerException if setName has not supplied a
	 * Russian item; getDescription does the same for setDescription.
	 */
	public String getTitle() {
		return nameRus.getMessage();
	}

	public String getDescription() {
		return descriptionRus.getMessage();
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setName(LocalizationItemRUS nameRus, LocalizationItemKZT nameKaz) {
		this.nameRus = nameRus;
		this.nameKaz = nameKaz;
	}

	public void setDescription(LocalizationItemRUS descriptionRus, LocalizationItemKZT descriptionKaz) {
		this.descriptionRus = descriptionRus;
		this.descriptionKaz = descriptionKaz;
	}

	public void setXdpFile(File xdpFile) {
		this.xdpFile = xdpFile;
	}
}
