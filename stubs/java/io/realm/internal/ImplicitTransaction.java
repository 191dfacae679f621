// Stand-in for io.realm.internal.ImplicitTransaction of the old (0.80-era) Realm, which no registry
// serves. Holds the tables of one Realm file in memory; getTable creates a missing table, as the
// real one does.
package io.realm.internal;

import java.util.HashMap;
import java.util.Map;

public class ImplicitTransaction {

    private final Map<String, Table> tables = new HashMap<String, Table>();

    public boolean hasTable(String name) {
        return tables.containsKey(name);
    }

    public Table getTable(String name) {
        Table table = tables.get(name);
        if (table == null) {
            table = new Table(name);
            tables.put(name, table);
        }
        return table;
    }
}
