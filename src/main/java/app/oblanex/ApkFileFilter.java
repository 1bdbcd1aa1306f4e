/*
 * Filters directory listings down to the APK files that belong to one named pack.
 */
package app.oblanex;

import java.io.File;
import java.io.FilenameFilter;

public final class ApkFileFilter implements FilenameFilter {
  public final String packName;

  public ApkFileFilter(String packName) {
    this.packName = packName;
  }

  @Override
  public final boolean accept(File directory, String filename) {
    // For pack "x", "x-2.apk" passes, but "x.apk" fails because it lacks the hyphen.
    return filename.startsWith(packName + "-") && filename.endsWith(".apk");
  }
}
