/*
 * Describes a file by path, size, flags, modification time, entry list and name.
 */
package app.oblanex;

import java.util.List;

public final class FileInfo {

    public final String path;

    public final long size;

    /**
     * flags is the only non-final field, so it can change after construction; the other five
     * fields are fixed.
     */
    public int flags;

    public final long modifiedTime;

    public final List entries;

    public final String name;

    public FileInfo(String path, long size, int flags, long modifiedTime, List entries, String name) {
        this.path = path;
        this.size = size;
        this.flags = flags;
        this.modifiedTime = modifiedTime;
        this.entries = entries;
        this.name = name;
    }
}
