package com.epam.sono.desktop.installer;

/**
 * Installer entry point for the NI client. It runs the base install with the command-line
 * arguments as given.
 */
public class InstallerNI extends Installer {
    public static void main(String[] args) {
        InstallerNI installer = new InstallerNI(args);
        installer.install();
    }

    /**
     * Instantiates <code>InstallerNI</code>.
     *
     * @param args arguments passed to the base installer.
     */
    public InstallerNI(String... args) {
        super(args);
    }

    /**
     * Empty override, so this installer does nothing in this step.
     */
    @Override
    protected void changeDBInTemp() {
    }
}
