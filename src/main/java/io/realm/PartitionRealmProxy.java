/*
 * Maps the Partition model onto a three-column table named class_Partition, which holds a string
 * promoId and the doubles value and maxQuota. Each getter and setter first calls
 * realm.checkIfValid, then looks up its column index by name in Realm.columnIndices under
 * "Partition" and reads or writes the current row, so that map must be filled before any accessor
 * runs. The static helpers create and check the table, fill an object from JSON, and copy a
 * detached object into a Realm. equals and hashCode work on file path, table name and row index
 * rather than on field values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.brivivo.GlobeSSA.legacy.Partition;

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
 * A managed Partition whose accessors read and write the backing table row instead of fields.
 * One promo's share of a Graph.
 */
public class PartitionRealmProxy extends Partition {

    @Override
    public String getPromoId() {
        // Runs before the row is touched, so a proxy whose Realm is no longer usable fails at the
        // Realm check rather than inside the table call.
        realm.checkIfValid();
        // The index is looked up on every call; if columnIndices lacks the "Partition" entry or
        // the field, the chained get yields null and the call fails with a NullPointerException.
        return row.getString(Realm.columnIndices.get("Partition").get("promoId"));
    }

    @Override
    public void setPromoId(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("Partition").get("promoId"), value);
    }

    @Override
    public double getValue() {
        realm.checkIfValid();
        return row.getDouble(Realm.columnIndices.get("Partition").get("value"));
    }

    @Override
    public void setValue(double value) {
        realm.checkIfValid();
        row.setDouble(Realm.columnIndices.get("Partition").get("value"), value);
    }

    @Override
    public double getMaxQuota() {
        realm.checkIfValid();
        return row.getDouble(Realm.columnIndices.get("Partition").get("maxQuota"));
    }

    @Override
    public void setMaxQuota(double value) {
        realm.checkIfValid();
        row.setDouble(Realm.columnIndices.get("Partition").get("maxQuota"), value);
    }

    /**
     * Creates class_Partition with columns in the order promoId, value, maxQuota; validateTable
     * and the name lookups in the accessors expect exactly these names and types.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        // Columns are added only when the table is new. An existing table is returned as is, and
        // validateTable is what checks its shape.
        if (!transaction.hasTable("class_Partition")) {
            Table table = transaction.getTable("class_Partition");
            table.addColumn(ColumnType.STRING, "promoId");
            table.addColumn(ColumnType.DOUBLE, "value");
            table.addColumn(ColumnType.DOUBLE, "maxQuota");
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_Partition");
    }

    /**
     * Does nothing when the table is absent. Otherwise it throws IllegalStateException at the
     * first problem it finds: a column count other than 3, then for promoId, value and maxQuota in
     * turn, a missing name or a wrong type.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_Partition")) {
            Table table = transaction.getTable("class_Partition");
            if (table.getColumnCount() != 3) {
                throw new IllegalStateException("Column count does not match");
            }
            // Types are keyed by name so the checks below do not depend on column order; a table
            // with columns value, promoId, maxQuota still passes.
            Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
            for (long i = 0; i < 3; i++) {
                columnTypes.put(table.getColumnName(i), table.getColumnType(i));
            }

            if (!columnTypes.containsKey("promoId")) {
                throw new IllegalStateException("Missing column 'promoId'");
            }
            if (columnTypes.get("promoId") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'promoId'");
            }

            if (!columnTypes.containsKey("value")) {
                throw new IllegalStateException("Missing column 'value'");
            }
            if (columnTypes.get("value") != ColumnType.DOUBLE) {
                throw new IllegalStateException("Invalid type 'double' for column 'value'");
            }

            if (!columnTypes.containsKey("maxQuota")) {
                throw new IllegalStateException("Missing column 'maxQuota'");
            }
            if (columnTypes.get("maxQuota") != ColumnType.DOUBLE) {
                throw new IllegalStateException("Invalid type 'double' for column 'maxQuota'");
            }
        }
    }

    /**
     * Lists the persisted fields in column order; Arrays.asList gives a fixed-size list, so
     * callers cannot add or remove entries.
     */
    public static List<String> getFieldNames() {
        return Arrays.asList("promoId", "value", "maxQuota");
    }

    /**
     * Sets a field only when its key is present with a non-null value; an absent key or JSON null
     * leaves that field unchanged. getString and getDouble throw JSONException when a value cannot
     * be converted, for example "value":"abc".
     */
    public static void populateUsingJsonObject(Partition obj, JSONObject json) throws JSONException {
        // A null realm means obj is not stored in any Realm.
        boolean standalone = obj.realm == null;
        if (!json.isNull("promoId")) {
            obj.setPromoId(json.getString("promoId"));
        }
        if (!json.isNull("value")) {
            obj.setValue(json.getDouble("value"));
        }
        if (!json.isNull("maxQuota")) {
            obj.setMaxQuota(json.getDouble("maxQuota"));
        }
    }

    /**
     * The reader must sit on the object's opening brace, and it is past the closing brace on
     * return. Keys may arrive in any order, and unknown keys and null values are consumed by
     * skipValue so the next nextName stays aligned.
     */
    public static void populateUsingJsonStream(Partition obj, JsonReader reader) throws IOException {
        boolean standalone = obj.realm == null;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("promoId") && reader.peek() != JsonToken.NULL) {
                obj.setPromoId(reader.nextString());
            } else if (name.equals("value") && reader.peek() != JsonToken.NULL) {
                obj.setValue(reader.nextDouble());
            } else if (name.equals("maxQuota") && reader.peek() != JsonToken.NULL) {
                obj.setMaxQuota(reader.nextDouble());
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
    }

    /**
     * Returns the same instance when it already lives in the target Realm file, compared by path,
     * so no second row is made for it.
     */
    public static Partition copyOrUpdate(Realm realm, Partition object, boolean update, Map<RealmObject, RealmObject> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        // No primary key, so every other call inserts a new row.
        return copy(realm, object, update, cache);
    }

    /**
     * Inserts a new row and maps newObject to it in cache before copying fields, so a later copy
     * that meets the same newObject can reuse this row.
     */
    public static Partition copy(Realm realm, Partition newObject, boolean update, Map<RealmObject, RealmObject> cache) {
        Partition realmObject = realm.createObject(Partition.class);
        cache.put(newObject, realmObject);
        // Null strings are stored as "", so the copy never reads back null for them.
        realmObject.setPromoId(newObject.getPromoId() != null ? newObject.getPromoId() : "");
        realmObject.setValue(newObject.getValue());
        realmObject.setMaxQuota(newObject.getMaxQuota());
        return realmObject;
    }

    /**
     * Overwrites every field of an existing managed row from newObject, using the same rule as
     * copy for a null promoId.
     */
    static Partition update(Realm realm, Partition realmObject, Partition newObject, Map<RealmObject, RealmObject> cache) {
        realmObject.setPromoId(newObject.getPromoId() != null ? newObject.getPromoId() : "");
        realmObject.setValue(newObject.getValue());
        realmObject.setMaxQuota(newObject.getMaxQuota());
        return realmObject;
    }

    /**
     * Reads each field through the getters, so the text reflects the row at call time, e.g.
     * "Partition = [{promoId:p1},{value:2.5},{maxQuota:10.0}]".
     */
    @Override
    public String toString() {
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Partition = [");
        stringBuilder.append("{promoId:");
        stringBuilder.append(getPromoId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{value:");
        stringBuilder.append(getValue());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{maxQuota:");
        stringBuilder.append(getMaxQuota());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Uses the same three inputs as equals, so equal proxies always hash alike; each term is
     * folded in with the 17/31 scheme.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into 32 bits: index 5 contributes 5, while index 2^32 gives 2^32
        // ^ 1, which casts to 1.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Requires the exact same proxy class, so a plain Partition object never equals a managed one,
     * even with matching fields.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PartitionRealmProxy aPartition = (PartitionRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aPartition.realm.getPath();
        // Null-safe comparison, in which two null paths count as equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aPartition.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Identity is the row in the same file and table, not the field values.
        if (row.getIndex() != aPartition.row.getIndex()) return false;

        return true;
    }

}
