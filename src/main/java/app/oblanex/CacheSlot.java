/*
 * Pairs a start and end index with the FileInfo they refer to; all three fields are final.
 */
package app.oblanex;

public final class CacheSlot {

    public final int startIndex;

    public final int endIndex;

    public final FileInfo file;

    public CacheSlot(int startIndex, int endIndex, FileInfo file) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.file = file;
    }
}
