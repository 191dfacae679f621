// Stand-in for io.realm.RealmObject of the old (0.80-era) Realm, which no registry serves.
// A standalone object has no realm and no row; a managed one is a generated *RealmProxy bound to a row.
package io.realm;

import io.realm.internal.Row;

public abstract class RealmObject {

    protected Row row;
    protected Realm realm;

    public boolean isValid() {
        return row != null && !realm.isClosed();
    }
}
