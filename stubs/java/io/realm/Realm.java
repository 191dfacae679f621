// Stand-in for io.realm.Realm of the old (0.80-era) Realm, which no registry serves.
// Each Realm file lives in memory only, in a static store keyed by its path, for the life of the
// process. Opening with getInstance checks the stored tables against the generated proxies listed
// in io.realm.ValidationList (creating them in a new file), as the 0.80 runtime does, and throws
// RealmMigrationNeededException when they do not match.
package io.realm;

import android.content.Context;

import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.Table;

import java.io.Closeable;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Realm implements Closeable {

    /**
     * Column index by model simple name, then field name; filled when a Realm is opened.
     */
    static final Map<String, Map<String, Long>> columnIndices = new HashMap<String, Map<String, Long>>();

    private static final String DEFAULT_REALM_NAME = "default.realm";
    private static final String TABLE_PREFIX = "class_";
    private static final String PROXY_PREFIX = "io.realm.";
    private static final String PROXY_SUFFIX = "RealmProxy";
    private static final long UNVERSIONED = -1;

    private static final Map<String, ImplicitTransaction> files = new HashMap<String, ImplicitTransaction>();
    private static final Map<String, Long> versions = new HashMap<String, Long>();

    private final String path;
    final ImplicitTransaction transaction;
    private boolean inTransaction;
    private boolean closed;

    private Realm(String path) {
        this.path = path;
        ImplicitTransaction file = files.get(path);
        if (file == null) {
            file = new ImplicitTransaction();
            files.put(path, file);
        }
        this.transaction = file;
    }

    /**
     * Opens default.realm in the app's files directory.
     */
    public static Realm getInstance(Context context) {
        return create(new File(context.getFilesDir(), DEFAULT_REALM_NAME).getAbsolutePath(), true);
    }

    /**
     * Runs migration on the file at realmPath (without checking its tables first) and stores the
     * version it returns.
     */
    public static void migrateRealmAtPath(String realmPath, RealmMigration migration) {
        Realm realm = create(realmPath, false);
        realm.beginTransaction();
        long version = migration.execute(realm, realm.getVersion());
        synchronized (Realm.class) {
            versions.put(realm.path, version);
        }
        realm.commitTransaction();
        realm.close();
    }

    private static synchronized Realm create(String path, boolean validateSchema) {
        Realm realm = new Realm(path);
        if (validateSchema) {
            try {
                initializeRealm(realm);
            } catch (RuntimeException e) {
                realm.close();
                throw e;
            }
        }
        return realm;
    }

    @SuppressWarnings("unchecked")
    private static void initializeRealm(Realm realm) {
        long version = realm.getVersion();
        realm.beginTransaction();
        try {
            if (version == UNVERSIONED) {
                versions.put(realm.path, 0L);
            }
            List<String> proxyClasses = (List<String>) invoke(PROXY_PREFIX + "ValidationList", "getProxyClasses", null);
            for (String className : proxyClasses) {
                String modelClassName = className.substring(className.lastIndexOf('.') + 1);
                String proxyClassName = PROXY_PREFIX + modelClassName + PROXY_SUFFIX;
                // A new file gets its tables; an existing one must already match.
                if (version == UNVERSIONED) {
                    invoke(proxyClassName, "initTable", realm.transaction);
                }
                invoke(proxyClassName, "validateTable", realm.transaction);

                List<String> fieldNames = (List<String>) invoke(proxyClassName, "getFieldNames", null);
                Table table = realm.transaction.getTable(TABLE_PREFIX + modelClassName);
                Map<String, Long> indices = new HashMap<String, Long>();
                for (String fieldName : fieldNames) {
                    long columnIndex = table.getColumnIndex(fieldName);
                    if (columnIndex == -1) {
                        throw new RealmMigrationNeededException("Column '" + fieldName + "' not found for type '" + modelClassName + "'");
                    }
                    indices.put(fieldName, columnIndex);
                }
                columnIndices.put(modelClassName, indices);
            }
        } finally {
            realm.commitTransaction();
        }
    }

    /**
     * Calls a static method of a generated class, with one ImplicitTransaction argument or none.
     */
    private static Object invoke(String className, String methodName, ImplicitTransaction transaction) {
        try {
            Class<?> clazz = Class.forName(className);
            if (transaction == null) {
                return clazz.getMethod(methodName).invoke(null);
            }
            return clazz.getMethod(methodName, ImplicitTransaction.class).invoke(null, transaction);
        } catch (InvocationTargetException e) {
            // validateTable reports a table that does not match its model with IllegalStateException.
            if (e.getCause() instanceof IllegalStateException) {
                throw new RealmMigrationNeededException(e.getCause().getMessage());
            }
            throw new RealmException("Could not call " + className + "." + methodName, e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new RealmException("Could not find the generated class " + className, e);
        }
    }

    private long getVersion() {
        synchronized (Realm.class) {
            Long version = versions.get(path);
            return version != null ? version : UNVERSIONED;
        }
    }

    public String getPath() {
        return path;
    }

    public Table getTable(Class<?> clazz) {
        return transaction.getTable(TABLE_PREFIX + clazz.getSimpleName());
    }

    public void beginTransaction() {
        checkIfValid();
        inTransaction = true;
    }

    public void commitTransaction() {
        checkIfValid();
        inTransaction = false;
    }

    @Override
    public void close() {
        closed = true;
    }

    boolean isClosed() {
        return closed;
    }

    void checkIfValid() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    public <E extends RealmObject> E createObject(Class<E> clazz) {
        checkIfValid();
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        return get(clazz, getTable(clazz).addEmptyRow());
    }

    /**
     * Copies a standalone object (and the objects it links to) into new rows; returns the managed copy.
     */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyToRealm(E object) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        if (object.realm == this) {
            return object;
        }
        Class<?> clazz = object.realm != null ? object.getClass().getSuperclass() : object.getClass();
        try {
            return (E) Class.forName(PROXY_PREFIX + clazz.getSimpleName() + PROXY_SUFFIX)
                    .getMethod("copyOrUpdate", Realm.class, clazz, boolean.class, Map.class)
                    .invoke(null, this, object, false, new HashMap<RealmObject, RealmObject>());
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new RealmException("Could not copy " + clazz.getName(), e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new RealmException("Could not find the generated proxy class for " + clazz.getName(), e);
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<E>(this, clazz);
    }

    /**
     * A proxy of clazz bound to the given row of its table.
     */
    @SuppressWarnings("unchecked")
    <E extends RealmObject> E get(Class<E> clazz, long rowIndex) {
        E result;
        try {
            result = (E) Class.forName(PROXY_PREFIX + clazz.getSimpleName() + PROXY_SUFFIX)
                    .getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RealmException("Could not find the generated proxy class for " + clazz.getName(), e);
        }
        result.row = getTable(clazz).getRow(rowIndex);
        result.realm = this;
        return result;
    }
}
