// Stand-in for io.realm.RealmResults of the old (0.80-era) Realm, which no registry serves.
// A live view of every row of one model's table; get returns a proxy bound to that row.
package io.realm;

import java.util.AbstractList;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final Realm realm;
    private final Class<E> clazz;

    RealmResults(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    @Override
    public E get(int location) {
        realm.checkIfValid();
        return realm.get(clazz, location);
    }

    @Override
    public int size() {
        realm.checkIfValid();
        return (int) realm.getTable(clazz).size();
    }
}
