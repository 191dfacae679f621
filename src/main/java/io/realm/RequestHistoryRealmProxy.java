/*
 * Maps the RequestHistory model onto a two-column table named class_RequestHistory: an indexed
 * string id that is the primary key, and an integer lastRequestTime. Accessor overrides read and
 * write the bound row through column indices looked up by field name, and every access first
 * checks the realm. Static helpers create or check the table schema, fill an object from JSON, and
 * copy a standalone object into a realm. In that copy, copyOrUpdate uses the id to choose between
 * updating an existing row and creating a new one. Equality and hashing identify an object by
 * realm path, table name and row index.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.brivivo.GlobeSSA.legacy.RequestHistory;

import io.realm.internal.ColumnType;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance is bound to one row; realm and row are set by the code that creates it, as
 * copyOrUpdate does, before any accessor is used.
 */
public class RequestHistoryRealmProxy extends RequestHistory {

    @Override
    public String getId() {
        realm.checkIfValid();
        // The column index is found in two steps, first the map for RequestHistory and then the
        // field name, so accessors follow the layout recorded in Realm.columnIndices rather than a
        // fixed position.
        return (java.lang.String) row.getString(Realm.columnIndices.get("RequestHistory").get("id"));
    }

    @Override
    public void setId(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("RequestHistory").get("id"), value);
    }

    @Override
    public long getLastRequestTime() {
        realm.checkIfValid();
        return (long) row.getLong(Realm.columnIndices.get("RequestHistory").get("lastRequestTime"));
    }

    @Override
    public void setLastRequestTime(long value) {
        realm.checkIfValid();
        row.setLong(Realm.columnIndices.get("RequestHistory").get("lastRequestTime"), value);
    }

    public static Table initTable(ImplicitTransaction transaction) {
        // Creates and defines the table only when it is absent; an existing table is returned
        // unchanged, leaving any mismatch for validateTable to report.
        if(!transaction.hasTable("class_RequestHistory")) {
            Table table = transaction.getTable("class_RequestHistory");
            table.addColumn(ColumnType.STRING, "id");
            table.addColumn(ColumnType.INTEGER, "lastRequestTime");
            // id is indexed and made the primary key; copyOrUpdate reads that key with
            // getPrimaryKey and searches it with findFirstString.
            table.setIndex(table.getColumnIndex("id"));
            table.setPrimaryKey("id");
            return table;
        }
        return transaction.getTable("class_RequestHistory");
    }

    /**
     * Does nothing when the table is absent, so only a schema that already exists is checked.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if(transaction.hasTable("class_RequestHistory")) {
            Table table = transaction.getTable("class_RequestHistory");
            // The count is checked first so the loop below reads exactly two columns by position;
            // an extra or missing column fails here before any name check.
            if(table.getColumnCount() != 2) {
                throw new IllegalStateException("Column count does not match");
            }

            // Names are collected into a map so the checks below don't depend on column order; id
            // and lastRequestTime pass in either position.
            Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
            for(long i = 0; i < 2; i++) {
                columnTypes.put(table.getColumnName(i), table.getColumnType(i));
            }

            if (!columnTypes.containsKey("id")) {
                throw new IllegalStateException("Missing column 'id'");
            }
            if (columnTypes.get("id") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'id'");
            }

            if (!columnTypes.containsKey("lastRequestTime")) {
                throw new IllegalStateException("Missing column 'lastRequestTime'");
            }
            if (columnTypes.get("lastRequestTime") != ColumnType.INTEGER) {
                throw new IllegalStateException("Invalid type 'long' for column 'lastRequestTime'");
            }
        }
    }

    public static List<String> getFieldNames() {
        return Arrays.asList(
                "id",
                "lastRequestTime"
        );
    }

    public static void populateUsingJsonObject(RequestHistory obj, JSONObject json) throws JSONException {
        boolean standalone = obj.realm == null;
        // org.json's isNull is true both for a missing key and for an explicit null, so such keys
        // leave the current value untouched. Example: {"id":"a"} sets id and keeps lastRequestTime
        // as it was.
        if (!json.isNull("id")) {
            obj.setId((java.lang.String) json.getString("id"));
        }
        if (!json.isNull("lastRequestTime")) {
            obj.setLastRequestTime((long) json.getLong("lastRequestTime"));
        }
    }

    public static void populateUsingJsonStream(RequestHistory obj, JsonReader reader) throws IOException {
        boolean standalone = obj.realm == null;
        reader.beginObject();
        // Reads the members of one object in whatever order they arrive; each value is consumed
        // once, so the reader stays aligned with the next name.
        while (reader.hasNext()) {
            String name = reader.nextName();
            // A null for a known key fails the peek test and falls through to skipValue, which
            // consumes the null without changing the field.
            if (name.equals("id") && reader.peek() != JsonToken.NULL) {
                obj.setId((java.lang.String) reader.nextString());
            } else if (name.equals("lastRequestTime") && reader.peek() != JsonToken.NULL) {
                obj.setLastRequestTime((long) reader.nextLong());
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
    }

    public static RequestHistory copyOrUpdate(Realm realm, RequestHistory object, boolean update,
            Map<RealmObject, RealmObject> cache) {
        RequestHistory realmObject = null;
        boolean canUpdate = update;
        // With update set, the source's id is searched in the primary key column. A hit binds a
        // new proxy to that row and records it in cache; a miss switches to creating a row.
        // Example: id "a" stored at row 5 gives a proxy on row 5 whose lastRequestTime is then
        // overwritten, while an unstored id "b" leads to copy.
        if (canUpdate) {
            Table table = realm.getTable(RequestHistory.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = table.findFirstString(pkColumnIndex, object.getId());
            if (rowIndex != -1) {
                realmObject = new RequestHistoryRealmProxy();
                realmObject.realm = realm;
                realmObject.row = table.getRow(rowIndex);
                cache.put(object, realmObject);
            } else {
                canUpdate = false;
            }
        }
        if (canUpdate) {
            return update(realm, realmObject, object, cache);
        } else {
            return copy(realm, object, update, cache);
        }
    }

    public static RequestHistory copy(Realm realm, RequestHistory newObject, boolean update,
            Map<RealmObject, RealmObject> cache) {
        // The managed row is created and registered in cache under the source object before its
        // fields are set; a null id is written as an empty string.
        RequestHistory realmObject = realm.createObject(RequestHistory.class);
        cache.put(newObject, realmObject);
        realmObject.setId(newObject.getId() != null ? newObject.getId() : "");
        realmObject.setLastRequestTime(newObject.getLastRequestTime());
        return realmObject;
    }

    static RequestHistory update(Realm realm, RequestHistory realmObject, RequestHistory newObject,
            Map<RealmObject, RealmObject> cache) {
        // Only lastRequestTime is written, because the row was found by matching id and already
        // holds that id.
        realmObject.setLastRequestTime(newObject.getLastRequestTime());
        return realmObject;
    }

    @Override
    public String toString() {
        // An invalid object is reported without touching its row; otherwise the output looks like
        // RequestHistory = [{id:a},{lastRequestTime:100}].
        if (!isValid())
            return "Invalid object";
        StringBuilder stringBuilder = new StringBuilder("RequestHistory = [");
        stringBuilder.append("{id:");
        stringBuilder.append(getId() != null ? getId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastRequestTime:");
        stringBuilder.append(getLastRequestTime());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // Uses the same three values that equals compares, so two proxies on the same row hash
        // alike; a null path or table name counts as 0.
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into 32 bits by XOR of its high and low halves: row 5 contributes
        // 5, while row 4294967297 (high 1, low 1) contributes 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing runtime classes means only another RequestHistoryRealmProxy can be equal,
        // never a standalone RequestHistory.
        if (o == null || getClass() != o.getClass()) return false;
        RequestHistoryRealmProxy aRequestHistory = (RequestHistoryRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aRequestHistory.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aRequestHistory.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Two separate proxy instances bound to the same row of the same realm file are equal;
        // field values are never compared.
        if (row.getIndex() != aRequestHistory.row.getIndex()) return false;

        return true;
    }

}
