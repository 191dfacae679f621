// Stand-in for io.realm.RealmMigration of the old (0.80-era) Realm, which no registry serves.
package io.realm;

public interface RealmMigration {
    /**
     * Upgrades the schema from version and returns the new schema version.
     */
    long execute(Realm realm, long version);
}
