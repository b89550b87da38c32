package com.epam.sono.desktop.installer.exception;

/**
 * The large form directory was already mapped on an earlier run.
 */
public class AlreadyProcessedException extends Exception {
}
