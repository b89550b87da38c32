package com.epam.sono.desktop.installer.exception;

/**
 * The large form directory has no document in the local database left.
 */
public class TemporaryDirectoryException extends Exception {
}
