/*
 * Builds a small distribution folder in a temporary directory, with a classpath.txt naming one jar
 * and that jar under lib. It runs WriteInstallInformation.main on the folder and checks what
 * appears next to it: a descriptor that mentions classpath.txt and, under remotedata, the jar's
 * unpacked entries plus a part_descriptor.xml. The rule gives each run a fresh root, so output
 * left by an earlier run cannot satisfy the checks.
 */
package com.epam.sono.desktop.installer.autoupdate.parser;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** An update catalog made from a distribution: the descriptor beside it, the entries and part descriptor of each build jar in remotedata. */
public class WriteInstallInformationTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void catalogHoldsTheDescriptorAndTheJarsParts() throws Exception {
        File update = dir.newFolder("update");
        new File(update, "lib").mkdirs();
        Files.write(new File(update, "classpath.txt").toPath(), "a-SNAPSHOT.jar".getBytes());
        try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(new File(update, "lib/a-SNAPSHOT.jar")))) {
            // The jar holds a directory entry and one three-byte class entry; only the class entry
            // is checked below as an extracted file.
            jar.putNextEntry(new JarEntry("META-INF/"));
            jar.putNextEntry(new JarEntry("p/B.class"));
            jar.write(new byte[] {1, 2, 3});
        }

        // The arguments are the distribution folder and the descriptor's file name; the checks
        // look for the output in the folder's parent, dir.getRoot().
        WriteInstallInformation.main(new String[] {update.getPath(), "descriptor.xml"});

        File descriptor = new File(dir.getRoot(), "descriptor.xml");
        assertTrue(descriptor.isFile());
        assertTrue(new String(Files.readAllBytes(descriptor.toPath()), "UTF-8").contains("classpath.txt"));
        File content = new File(dir.getRoot(), "remotedata/lib/a-SNAPSHOT.jar/content");
        assertTrue(new File(content, "p/B.class").isFile());
        assertTrue(new File(content, "part_descriptor.xml").isFile());
    }
}
