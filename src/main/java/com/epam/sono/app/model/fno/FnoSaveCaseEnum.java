package com.epam.sono.app.model.fno;

/**
 * Case by which fno declaration can be saved in database.
 */
public enum FnoSaveCaseEnum {

	/**
	 * Partially filled fno will be saved in database.<br>
	 * Declaration didn't furnish, and didn't sent.
	 */
	SAVE_PARTIALLY_FILLED_FNO,

	/**
	 * Fully furnished fno will be saved in database.<br>
	 * Declaration filled with barcode recognizing or by editor.<br>
	 * Declaration didn't sent.
	 */
	SAVE_FULLY_FILLED_FNO,

	/**
	 * Fully furnished fno with media will be saved in database.<br>
	 * Declaration filled by barcode recognizing.<br>
	 * Declaration didn't sent.
	 */
	SAVE_FULLY_FILLED_FNO_WITH_MEDIA,

	/**
	 * Declaration will be saved in database.<br>
	 * Declaration has already sent, and now it will be saved in database.
	 */
	SAVE_SENT_XML_FNO,

	/**
	 * Draft of the declaration will be saved in database.
	 */
	SAVE_DRAFT,

	/**
	 * Declaration intended for sending to the tax authority
	 */
	SEND_FNO_TO_NK,
	
	/**
	 * Declaration was submitted to the tax authority
	 */
	SEND_FNO_TO_UO,
	
	/**
	 * Declaration was received from the tax authority
	 */
	SAVE_FNO_IN_UO,
	
	/**
	 * Declaration found in the barcode
	 */
	SAVE_FROM_BARCODE,
	
	/**
	 * Declaration was received from the server and added to the DB (Import)
	 */
	SAVE_FNO_FROM_SERVER,
	
	/**
	 * Declaration saved to DB without signing
	 */
	SAVE_NO_SIGN,
	
	/**
	 * New constants go at the end so existing ordinals stay unchanged. Inserting one in the middle
	 * would shift the ordinal of every later constant.
	 */
	COMPLETE_INPUT_OF_NI_DECLARATION,
	
	/**
	 * Switch statements over this enum give no compile error for a missing case, so each new
	 * constant has to be added to them by hand.
	 */
	COMPLETE_INPUT_OF_NI_DECLARATION_FROM_BARCODE
}
