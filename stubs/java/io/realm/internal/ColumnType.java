// Stand-in for io.realm.internal.ColumnType of the old (0.80-era) Realm, which no registry serves.
// Only the column types the app's models and migration use.
package io.realm.internal;

public enum ColumnType {
    INTEGER,
    BOOLEAN,
    STRING,
    DOUBLE,
    LINK,
    LINK_LIST
}
