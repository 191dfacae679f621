// Stand-in for io.realm.internal.LinkView of the old (0.80-era) Realm, which no registry serves.
// The row indexes a link-list cell points to in its target table.
package io.realm.internal;

import java.util.List;

public class LinkView {

    private final List<Long> rowIndexes;

    LinkView(List<Long> rowIndexes) {
        this.rowIndexes = rowIndexes;
    }

    public long size() {
        return rowIndexes.size();
    }

    public long getTargetRowIndex(long pos) {
        return rowIndexes.get((int) pos);
    }

    public void add(long rowIndex) {
        rowIndexes.add(rowIndex);
    }

    public void insert(long pos, long rowIndex) {
        rowIndexes.add((int) pos, rowIndex);
    }

    public void clear() {
        rowIndexes.clear();
    }
}
