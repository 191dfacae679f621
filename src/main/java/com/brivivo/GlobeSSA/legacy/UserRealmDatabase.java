/*
 * Opens the app's Realm, migrating its schema first when needed, and reads every stored User.
 */
package com.brivivo.GlobeSSA.legacy;

import android.content.Context;

import com.brivivo.GlobeSSA.legacy.migration.SchemaUpdateMigration;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.exceptions.RealmMigrationNeededException;

public class UserRealmDatabase {

    private static final String PATH =
            "/data/data/com.brivivo.GlobeSSA/files/default.realm";

    /**
     * Opens and closes a probe instance to detect a schema mismatch; on
     * RealmMigrationNeededException it migrates the file at PATH, then opens a fresh instance.
     */
    private static Realm getInstance(Context context) {
        try {
            Realm realm = Realm.getInstance(context);
            realm.close();
        } catch (RealmMigrationNeededException ex) {
            Realm.migrateRealmAtPath(PATH, new SchemaUpdateMigration());
            ex.printStackTrace();
        }
        return Realm.getInstance(context);
    }

    /**
     * Returns null when context is null; the Realm stays open here.
     */
    public static RealmResults<User> getUsers(Context context) {
        Realm realm;
        RealmResults<User> results = null;
        if (context != null) {
            realm = getInstance(context.getApplicationContext());
            results = realm.where(User.class).findAll();
        }
        return results;
    }

}
