// Stand-in for io.realm.internal.Table of the old (0.80-era) Realm, which no registry serves.
// An in-memory table: one value list per column, unset cells hold the type's default ("" for
// strings, 0, false, no link, empty link list).
package io.realm.internal;

import java.util.ArrayList;
import java.util.List;

public class Table {

    private static final long NO_PRIMARY_KEY = -2;

    private final String name;
    private final List<String> names = new ArrayList<String>();
    private final List<ColumnType> types = new ArrayList<ColumnType>();
    private final List<List<Object>> cells = new ArrayList<List<Object>>();
    private long size;
    private String primaryKey = "";

    Table(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public long addColumn(ColumnType type, String name) {
        return addColumnLink(type, name, null);
    }

    /**
     * The target table is ignored in this stub, unlike Realm, which records it as the new link
     * column's target table.
     */
    public long addColumnLink(ColumnType type, String name, Table target) {
        List<Object> values = new ArrayList<Object>();
        for (long i = 0; i < size; i++) {
            values.add(defaultValue(type));
        }
        names.add(name);
        types.add(type);
        cells.add(values);
        return names.size() - 1;
    }

    public void removeColumn(long columnIndex) {
        int i = (int) columnIndex;
        if (names.get(i).equals(primaryKey)) {
            primaryKey = "";
        }
        names.remove(i);
        types.remove(i);
        cells.remove(i);
    }

    public long getColumnCount() {
        return names.size();
    }

    public String getColumnName(long columnIndex) {
        return names.get((int) columnIndex);
    }

    public ColumnType getColumnType(long columnIndex) {
        return types.get((int) columnIndex);
    }

    public long getColumnIndex(String columnName) {
        return names.indexOf(columnName);
    }

    public void setIndex(long columnIndex) {
        // Search indexes only speed up queries; nothing to do in memory.
    }

    public void setPrimaryKey(String columnName) {
        primaryKey = columnName;
    }

    public long getPrimaryKey() {
        return primaryKey.isEmpty() ? NO_PRIMARY_KEY : getColumnIndex(primaryKey);
    }

    public long findFirstString(long columnIndex, String value) {
        List<Object> values = cells.get((int) columnIndex);
        for (int i = 0; i < values.size(); i++) {
            if (values.get(i).equals(value)) {
                return i;
            }
        }
        return -1;
    }

    public Row getRow(long index) {
        return new Row(this, index);
    }

    public long addEmptyRow() {
        for (int i = 0; i < cells.size(); i++) {
            cells.get(i).add(defaultValue(types.get(i)));
        }
        return size++;
    }

    public long size() {
        return size;
    }

    Object get(long columnIndex, long rowIndex) {
        return cells.get((int) columnIndex).get((int) rowIndex);
    }

    void set(long columnIndex, long rowIndex, Object value) {
        cells.get((int) columnIndex).set((int) rowIndex, value);
    }

    private static Object defaultValue(ColumnType type) {
        switch (type) {
            case STRING:
                return "";
            case INTEGER:
                return 0L;
            case BOOLEAN:
                return false;
            case DOUBLE:
                return 0d;
            case LINK_LIST:
                return new ArrayList<Long>();
            default:
                return null;
        }
    }
}
