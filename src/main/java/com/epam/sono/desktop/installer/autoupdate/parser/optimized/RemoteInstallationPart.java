package com.epam.sono.desktop.installer.autoupdate.parser.optimized;

/**
 * Superclass of possible variants of remote part of installation.
 * There are a lot of ways to store "diff" information about separated installation parts.
 * E.g. we could store some information like MD5 hashes of files, md5 of hashes(!), non-zip blocks hashes and other.
 * For every required type you should create subclass of RemoteInstallationPart
 */
public abstract class RemoteInstallationPart {
}
