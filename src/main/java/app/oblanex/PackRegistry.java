/*
 * Maps a slot, pack and version to a directory under one root, and removes the version directories
 * that are no longer wanted. packDirectory only builds a path and never touches the disk. cleanUp
 * lists the kept folder's siblings and deletes each of the others recursively.
 */
package app.oblanex;

import java.io.File;

/**
 * Keeps each version of a pack in its own folder under the root: root/slot/pack/version.
 */
public final class PackRegistry {

    public final File root;

    public PackRegistry(File root) {
        this.root = root;
    }

    public final File packDirectory(String packName, String slot, int versionCode) {
        // Example: root /r, slot "a", pack "p" and version 3 give /r/a/p/3.
        return new File(new File(new File(root, slot), packName), String.valueOf(versionCode));
    }

    /**
     * Deletes the pack's other versions in the slot, keeping versionCode.
     */
    public final void cleanUp(String packName, String slot, int versionCode) {
        File keep = packDirectory(packName, slot, versionCode);
        File[] versions = keep.getParentFile().listFiles();
        // listFiles returns null when the pack folder does not exist or cannot be read, so there
        // is nothing to clean up.
        if (versions == null) {
            return;
        }
        for (File version : versions) {
            if (!version.equals(keep)) {
                delete(version);
            }
        }
    }

    /**
     * Deletes depth first, children before the parent, because File.delete cannot remove a
     * non-empty directory.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
