// Stand-in for io.realm.exceptions.RealmMigrationNeededException of the old (0.80-era) Realm, which
// no registry serves. Thrown by Realm.getInstance when the stored tables do not match the models.
package io.realm.exceptions;

public class RealmMigrationNeededException extends RuntimeException {

    public RealmMigrationNeededException(String detailMessage) {
        super(detailMessage);
    }
}
