package com.epam.sono.desktop.installer.filesystem.archiver;

/**
 * Exception for ZipPatch auxiliary class.
 * 
 */
class ZipPatchException extends Exception {
	/**
	 * Thrown when ZipFile internals cannot be reached by reflection.
	 */
	private static final long serialVersionUID = 3982512323663519717L;

	public ZipPatchException() {
	}
}
