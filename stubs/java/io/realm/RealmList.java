// Stand-in for io.realm.RealmList of the old (0.80-era) Realm, which no registry serves.
// Standalone it is a plain list; managed (made by a proxy) it reads and writes a row's link list.
package io.realm;

import io.realm.internal.LinkView;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * Only add, get, size and clear are implemented here, so set and remove fall through to
 * AbstractList and throw UnsupportedOperationException, unlike Realm's RealmList, which supports
 * both.
 */
public class RealmList<E extends RealmObject> extends AbstractList<E> {

    private final boolean managedMode;
    private Class<E> clazz;
    private LinkView view;
    private Realm realm;
    private List<E> nonManagedList;

    public RealmList() {
        managedMode = false;
        nonManagedList = new ArrayList<E>();
    }

    RealmList(Class<E> clazz, LinkView view, Realm realm) {
        managedMode = true;
        this.clazz = clazz;
        this.view = view;
        this.realm = realm;
    }

    @Override
    public void add(int location, E object) {
        if (managedMode) {
            realm.checkIfValid();
            view.insert(location, object.row.getIndex());
        } else {
            nonManagedList.add(location, object);
        }
    }

    @Override
    public E get(int location) {
        if (managedMode) {
            realm.checkIfValid();
            return realm.get(clazz, view.getTargetRowIndex(location));
        }
        return nonManagedList.get(location);
    }

    @Override
    public int size() {
        if (managedMode) {
            realm.checkIfValid();
            return (int) view.size();
        }
        return nonManagedList.size();
    }

    @Override
    public void clear() {
        if (managedMode) {
            realm.checkIfValid();
            view.clear();
        } else {
            nonManagedList.clear();
        }
    }
}
