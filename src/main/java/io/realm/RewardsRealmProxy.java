/*
 * Maps the Rewards model onto a table named class_Rewards with six string columns and no id
 * lookup. Accessor overrides read and write the bound row by column indices looked up through the
 * class and field name, after checking the realm. Static helpers create or check the schema, fill
 * an object from JSON, and copy a Rewards into a realm. In that copy, copyOrUpdate returns an
 * object already managed by a realm at the same path and otherwise makes a new row. Equality and
 * hashing identify an object by realm path, table name and row index.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.brivivo.GlobeSSA.legacy.Rewards;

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
 * Each instance is bound to one row of class_Rewards; realm and row must be set before any
 * accessor, toString, hashCode or equals runs, because all of them use these fields directly.
 */
public class RewardsRealmProxy extends Rewards {

    @Override
    public String getBonus_points() {
        // Each of the twelve accessors calls checkIfValid first and then resolves its column
        // through Realm.columnIndices by class name and field name, so the column's position in
        // the table doesn't matter to them.
        realm.checkIfValid();
        return (java.lang.String) row.getString(Realm.columnIndices.get("Rewards").get("bonus_points"));
    }

    @Override
    public void setBonus_points(String value) {
        realm.checkIfValid();
        // Setters write into the table row rather than into a Java field of the model, so other
        // proxies bound to the same row read the new value.
        row.setString(Realm.columnIndices.get("Rewards").get("bonus_points"), value);
    }

    @Override
    public String getExpiration() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(Realm.columnIndices.get("Rewards").get("expiration"));
    }

    @Override
    public void setExpiration(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("Rewards").get("expiration"), value);
    }

    @Override
    public String getProvisional_points() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(Realm.columnIndices.get("Rewards").get("provisional_points"));
    }

    @Override
    public void setProvisional_points(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("Rewards").get("provisional_points"), value);
    }

    @Override
    public String getRegular_points() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(Realm.columnIndices.get("Rewards").get("regular_points"));
    }

    @Override
    public void setRegular_points(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("Rewards").get("regular_points"), value);
    }

    @Override
    public String getTotal_points() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(Realm.columnIndices.get("Rewards").get("total_points"));
    }

    @Override
    public void setTotal_points(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("Rewards").get("total_points"), value);
    }

    @Override
    public String getTimestamp() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(Realm.columnIndices.get("Rewards").get("timestamp"));
    }

    @Override
    public void setTimestamp(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("Rewards").get("timestamp"), value);
    }

    public static Table initTable(ImplicitTransaction transaction) {
        // Defines the table only when it is missing; an existing table is returned as is, and any
        // mismatch is left for validateTable.
        if(!transaction.hasTable("class_Rewards")) {
            Table table = transaction.getTable("class_Rewards");
            // Columns are added in the order that getFieldNames lists them, bonus_points at
            // position 0 through timestamp at position 5.
            table.addColumn(ColumnType.STRING, "bonus_points");
            table.addColumn(ColumnType.STRING, "expiration");
            table.addColumn(ColumnType.STRING, "provisional_points");
            table.addColumn(ColumnType.STRING, "regular_points");
            table.addColumn(ColumnType.STRING, "total_points");
            table.addColumn(ColumnType.STRING, "timestamp");
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_Rewards");
    }

    public static void validateTable(ImplicitTransaction transaction) {
        // Does nothing when the table is absent, so only a table that already exists is checked.
        if(transaction.hasTable("class_Rewards")) {
            Table table = transaction.getTable("class_Rewards");
            // Six columns must be present; the loop below reads positions 0 to 5, and this check
            // keeps it within the table.
            if(table.getColumnCount() != 6) {
                throw new IllegalStateException("Column count does not match");
            }

            // Names map to types so each column is checked by name, not by position; the same six
            // string columns in another order still pass.
            Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
            for(long i = 0; i < 6; i++) {
                columnTypes.put(table.getColumnName(i), table.getColumnType(i));
            }

            // Each field is checked for presence and then for the STRING type, in declaration
            // order. The first failure throws, so a table with two problems reports only the
            // earlier one.
            if (!columnTypes.containsKey("bonus_points")) {
                throw new IllegalStateException("Missing column 'bonus_points'");
            }
            if (columnTypes.get("bonus_points") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'bonus_points'");
            }

            if (!columnTypes.containsKey("expiration")) {
                throw new IllegalStateException("Missing column 'expiration'");
            }
            if (columnTypes.get("expiration") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'expiration'");
            }

            if (!columnTypes.containsKey("provisional_points")) {
                throw new IllegalStateException("Missing column 'provisional_points'");
            }
            if (columnTypes.get("provisional_points") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'provisional_points'");
            }

            if (!columnTypes.containsKey("regular_points")) {
                throw new IllegalStateException("Missing column 'regular_points'");
            }
            if (columnTypes.get("regular_points") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'regular_points'");
            }

            if (!columnTypes.containsKey("total_points")) {
                throw new IllegalStateException("Missing column 'total_points'");
            }
            if (columnTypes.get("total_points") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'total_points'");
            }

            if (!columnTypes.containsKey("timestamp")) {
                throw new IllegalStateException("Missing column 'timestamp'");
            }
            if (columnTypes.get("timestamp") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'timestamp'");
            }
        }
    }

    /**
     * Lists the six field names in column order; Arrays.asList gives a fixed-size list, so callers
     * can't add or remove entries.
     */
    public static List<String> getFieldNames() {
        return Arrays.asList(
                "bonus_points",
                "expiration",
                "provisional_points",
                "regular_points",
                "total_points",
                "timestamp"
        );
    }

    public static void populateUsingJsonObject(Rewards obj, JSONObject json) throws JSONException {
        boolean standalone = obj.realm == null;
        // A key that is absent or null leaves that field unchanged, so a partial object like
        // {"total_points":"120"} changes only total_points. Every value is read with getString and
        // stored as a string.
        if (!json.isNull("bonus_points")) {
            obj.setBonus_points((java.lang.String) json.getString("bonus_points"));
        }
        if (!json.isNull("expiration")) {
            obj.setExpiration((java.lang.String) json.getString("expiration"));
        }
        if (!json.isNull("provisional_points")) {
            obj.setProvisional_points((java.lang.String) json.getString("provisional_points"));
        }
        if (!json.isNull("regular_points")) {
            obj.setRegular_points((java.lang.String) json.getString("regular_points"));
        }
        if (!json.isNull("total_points")) {
            obj.setTotal_points((java.lang.String) json.getString("total_points"));
        }
        if (!json.isNull("timestamp")) {
            obj.setTimestamp((java.lang.String) json.getString("timestamp"));
        }
    }

    public static void populateUsingJsonStream(Rewards obj, JsonReader reader) throws IOException {
        boolean standalone = obj.realm == null;
        reader.beginObject();
        // Walks one object's members in any order. An unknown name, or a null for a known one, is
        // consumed by skipValue so the next nextName call lines up.
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("bonus_points") && reader.peek() != JsonToken.NULL) {
                obj.setBonus_points((java.lang.String) reader.nextString());
            } else if (name.equals("expiration") && reader.peek() != JsonToken.NULL) {
                obj.setExpiration((java.lang.String) reader.nextString());
            } else if (name.equals("provisional_points") && reader.peek() != JsonToken.NULL) {
                obj.setProvisional_points((java.lang.String) reader.nextString());
            } else if (name.equals("regular_points") && reader.peek() != JsonToken.NULL) {
                obj.setRegular_points((java.lang.String) reader.nextString());
            } else if (name.equals("total_points") && reader.peek() != JsonToken.NULL) {
                obj.setTotal_points((java.lang.String) reader.nextString());
            } else if (name.equals("timestamp") && reader.peek() != JsonToken.NULL) {
                obj.setTimestamp((java.lang.String) reader.nextString());
            } else {
                reader.skipValue();
            }
        }
        // Closes the object opened by beginObject, leaving the reader just after it for the
        // caller.
        reader.endObject();
    }

    public static Rewards copyOrUpdate(Realm realm, Rewards object, boolean update, Map<RealmObject, RealmObject> cache) {
        // An object already managed by a realm at the same path is returned as is, without
        // copying. Example: a Rewards read from this realm file comes back unchanged, while a
        // standalone one, or one from another file, gets a new row.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        // Nothing is looked up here, cache included, so passing the same standalone object twice
        // creates two rows.
        return copy(realm, object, update, cache);
    }

    public static Rewards copy(Realm realm, Rewards newObject, boolean update, Map<RealmObject, RealmObject> cache) {
        // The new row is registered in cache under the source object before any of its fields are
        // set.
        Rewards realmObject = realm.createObject(Rewards.class);
        cache.put(newObject, realmObject);
        // Each null string from the source is written as an empty string, so after copy none of
        // these six columns holds null.
        realmObject.setBonus_points(newObject.getBonus_points() != null ? newObject.getBonus_points() : "");
        realmObject.setExpiration(newObject.getExpiration() != null ? newObject.getExpiration() : "");
        realmObject.setProvisional_points(newObject.getProvisional_points() != null ? newObject.getProvisional_points() : "");
        realmObject.setRegular_points(newObject.getRegular_points() != null ? newObject.getRegular_points() : "");
        realmObject.setTotal_points(newObject.getTotal_points() != null ? newObject.getTotal_points() : "");
        realmObject.setTimestamp(newObject.getTimestamp() != null ? newObject.getTimestamp() : "");
        return realmObject;
    }

    /**
     * Overwrites all six columns of an already managed object from newObject, with the same
     * null-to-empty-string handling as copy, and returns that same managed object.
     */
    static Rewards update(Realm realm, Rewards realmObject, Rewards newObject, Map<RealmObject, RealmObject> cache) {
        realmObject.setBonus_points(newObject.getBonus_points() != null ? newObject.getBonus_points() : "");
        realmObject.setExpiration(newObject.getExpiration() != null ? newObject.getExpiration() : "");
        realmObject.setProvisional_points(newObject.getProvisional_points() != null ? newObject.getProvisional_points() : "");
        realmObject.setRegular_points(newObject.getRegular_points() != null ? newObject.getRegular_points() : "");
        realmObject.setTotal_points(newObject.getTotal_points() != null ? newObject.getTotal_points() : "");
        realmObject.setTimestamp(newObject.getTimestamp() != null ? newObject.getTimestamp() : "");
        return realmObject;
    }

    @Override
    public String toString() {
        // An invalid object gives a fixed text without reading its row. Otherwise fields print in
        // column order with null shown as null, e.g. Rewards =
        // [{bonus_points:10},{expiration:null},{provisional_points:0},{regular_points:10},{total_points:20},{timestamp:t}].
        if (!isValid())
            return "Invalid object";
        StringBuilder stringBuilder = new StringBuilder("Rewards = [");
        stringBuilder.append("{bonus_points:");
        stringBuilder.append(getBonus_points() != null ? getBonus_points() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{expiration:");
        stringBuilder.append(getExpiration() != null ? getExpiration() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{provisional_points:");
        stringBuilder.append(getProvisional_points() != null ? getProvisional_points() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{regular_points:");
        stringBuilder.append(getRegular_points() != null ? getRegular_points() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{total_points:");
        stringBuilder.append(getTotal_points() != null ? getTotal_points() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{timestamp:");
        stringBuilder.append(getTimestamp() != null ? getTimestamp() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // Combines realm path, table name and row index, the three values equals compares, so
        // equal proxies always hash alike; a null path or table name counts as 0.
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // XOR of the high and low halves folds the 64-bit index to 32 bits; row 7 contributes 7,
        // since its high half is 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only another RewardsRealmProxy can be equal; a standalone Rewards holding the same
        // values is not.
        if (o == null || getClass() != o.getClass()) return false;
        RewardsRealmProxy aRewards = (RewardsRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aRewards.realm.getPath();
        // Paths are compared with null handling, so two null paths count as equal and a null
        // against a non-null path does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aRewards.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Same file, same table and same row index means equal, even for separate proxy instances;
        // field values are never compared.
        if (row.getIndex() != aRewards.row.getIndex()) return false;

        return true;
    }

}
