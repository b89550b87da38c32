/*
 * Saves the form without a signature for both save and send, then clears the changed flag.
 */
package com.epam.sono.desktop.ui.common.fno;

import com.epam.sono.app.model.fno.FnoSaveCaseEnum;

public class NoSignNIDeclaration extends NIDeclaration {

	/**
	 * Saves fno without sign.
	 */
	@Override
	protected void saveDecl() {
		saveOrSendFno(FnoSaveCaseEnum.SAVE_NO_SIGN);
		setChanged(false);
	}
	
	/**
	 * Saves fno without sign.
	 */
	@Override
	protected void sendDecl() {
		saveOrSendFno(FnoSaveCaseEnum.SAVE_NO_SIGN);
		setChanged(false);
	}
	
}
