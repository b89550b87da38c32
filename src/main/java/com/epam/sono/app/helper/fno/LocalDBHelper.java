package com.epam.sono.app.helper.fno;

import com.epam.sono.app.delegate.LargeFnoClientManagementDelegateImpl;
import com.epam.sono.app.delegate.LargeLocalDbDelegate;
import com.epam.sono.app.delegate.LargeLocalDbDelegateImpl;
import com.epam.sono.app.largeforms.LargeLocalDBGroup;
import com.epam.sono.business.entity.fnodata.util.LargeFnoDBMapping;
import com.epam.sono.business.util.logging.Logger;

import java.io.File;
import java.io.FileFilter;
import java.util.List;

/**
 * This helper contains methods for FNO client local storage related activities
 *
 */
public final class LocalDBHelper {

  private static final Logger LOGGER = Logger.getLogger(LocalDBHelper.class);

  private static LargeLocalDbDelegate localDbDelegate = new LargeLocalDbDelegateImpl();

  /**
   * Must not be instantiated
   */
  private LocalDBHelper() {
  }

  /**
   * Removes the local dirs of unbound mappings and their mappings ( tmp suffix directories are also removed)
   */
  public static void removeUnboundLargeLocalDBs() {
    // Every failure is logged and swallowed, so this method never throws to its caller.
    try {
      LOGGER.info("Starting the process of removing redundant local DBs...");

      File largeDBDir = LargeLocalDBGroup.getPathToLargeDBDirectory();
      if (largeDBDir.exists() && largeDBDir.isDirectory()) {
        // Only subdirectories are candidates; plain files in the large DB directory are never
        // removed.
        File[] largeDBs = largeDBDir.listFiles(new FileFilter() {
          @Override
          public boolean accept(File f) {
            return f.isDirectory();
          }
        });

        List<LargeFnoDBMapping> mappings = localDbDelegate.getUnboundLargeDBMappings();
        LOGGER.info("Found {} redundant mappings", mappings.size());
        // A one-element array serves as a counter shared with the helper methods. It counts
        // directories removed both by mapping and by the tmp pass.
        final int[] removed = { 0 };
        for (LargeFnoDBMapping mapping : mappings) {
          try {
            // The mapping is removed only when every matching directory was deleted. If a deletion
            // fails the mapping is kept; if no directory matches it is still removed.
            if (removeLargeDBDirectoryByMappingId(largeDBs, mapping.getId(), removed)) {
              localDbDelegate.removeLargeDBMapping(mapping);
            }
          } catch (Exception e) {
            // A failure for one mapping does not stop the remaining ones.
            LOGGER.error("Unable to remove mapping with ID: {}", e, mapping.getId());
          }
        }

        // Remove temporary directories
        removeTemporaryDirectories(largeDBs, removed);

        LOGGER.info("{} redundant directoried has been removed", removed[0]);
      }

      LOGGER.info("Process of removing redundant local DBs finished successfully");
    } catch (Exception e) {
      LOGGER.error("Process of removing redundant local DBs failed", e);
    }
  }

  /**
   * Removes the obsolete large FNO contents from the local DB
   */
  public static void removeObsoleteLargeDataFromLocalDB() {
    // Create new client manager for large FNO data removing
    new LargeFnoClientManagementDelegateImpl().deleteObsoleteLargeFNOContents();
  }

  private static void removeTemporaryDirectories(final File[] largeDBs, final int[] removed) {
    for (int i = 0; i < largeDBs.length; i++) {
      // Directories ending in "tmp" are removed whether or not any mapping refers to them.
      if (largeDBs[i] != null && largeDBs[i].getName().endsWith("tmp")) {
        if (removeDirectory(largeDBs[i])) {
          LOGGER.info("The redundant directory {} has been removed", largeDBs[i].getName());
          // Clearing the slot keeps later mappings and the tmp pass away from a directory that is
          // already gone.
          largeDBs[i] = null;
          removed[0]++;
        }
      }
    }
  }

  private static boolean removeLargeDBDirectoryByMappingId(final File[] largeDBs, final Long mappingId,
      final int[] removed) {
    boolean successful = true;
    for (int i = 0; i < largeDBs.length; i++) {
      // Matching is by name prefix not followed by a digit, so mapping ID 12 matches directories
      // named "12" and "12tmp" but not "123".
      if (largeDBs[i] != null && largeDBs[i].getName().startsWith(mappingId.toString())
          && (largeDBs[i].getName().length() == mappingId.toString().length()
              || !Character.isDigit(largeDBs[i].getName().charAt(mappingId.toString().length())))) {
        if (removeDirectory(largeDBs[i])) {
          LOGGER.info("The redundant directory {} has been removed", largeDBs[i].getName());
          largeDBs[i] = null;
          removed[0]++;
        } else {
          successful = false;
        }
      }
    }
    return successful;
  }

  /**
   * Children are deleted before the directory because File.delete fails on a non-empty directory.
   * Returns true only if every entry and the directory itself were deleted.
   */
  private static boolean removeDirectory(File directory) {
    boolean successful = true;
    // Once a deletion fails, the remaining entries are left untouched
    for (File file : directory.listFiles()) {
      if (file.isDirectory()) {
        successful = successful && removeDirectory(file);
      } else {
        successful = successful && file.delete();
      }
    }
    return successful && directory.delete();
  }

}
