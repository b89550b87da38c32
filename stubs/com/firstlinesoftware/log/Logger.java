// Stand-in for the outside crypto library's (com.firstlinesoftware) log switch: whether it also prints to the console.
package com.firstlinesoftware.log;

public final class Logger {
    private static boolean printSystem;

    private Logger() {
    }

    public static void setPrintSystem(boolean print) {
        printSystem = print;
    }
}
