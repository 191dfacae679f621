/*
 * Stores the nine double-valued charge fields of an UnbilledCharges object as columns of one row
 * in a Realm table named "class_UnbilledCharges". initTable creates that table and validateTable
 * checks an existing one against the same nine-column DOUBLE layout. The overridden accessors then
 * read and write the bound row through column indices looked up by name. The JSON helpers, copy
 * and update all move values through those same setters, so every write goes through the validity
 * check. Two proxies are equal and hash alike when they share the Realm path, table name and row
 * index.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.brivivo.GlobeSSA.legacy.UnbilledCharges;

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
 * Subclass whose accessors use the inherited realm and row references, which must be set before
 * any getter or setter runs.
 */
public class UnbilledChargesRealmProxy extends UnbilledCharges{

    /**
     * Each getter looks up the column index by field name on every call, so it does not depend on
     * the position a column was added at.
     */
    @Override
    public double getTotalUnbilledCharges() {
        // Runs before the row is touched, so a read through a Realm that fails this check stops
        // here rather than reaching the row.
        realm.checkIfValid();
        // The index comes from the static Realm.columnIndices map, looked up first by the class
        // name "UnbilledCharges" and then by the field name.
        return (double) row.getDouble(Realm.columnIndices.get("UnbilledCharges").get("totalUnbilledCharges"));
    }

    /**
     * Setters follow the same check-then-lookup order as the getters and write straight into the
     * bound row.
     */
    @Override
    public void setTotalUnbilledCharges(double value) {
        realm.checkIfValid();
        row.setDouble(Realm.columnIndices.get("UnbilledCharges").get("totalUnbilledCharges"), (double) value);
    }

    @Override
    public double getAmtSmsIntl() {
        realm.checkIfValid();
        return (double) row.getDouble(Realm.columnIndices.get("UnbilledCharges").get("amtSmsIntl"));
    }

    @Override
    public void setAmtSmsIntl(double value) {
        realm.checkIfValid();
        row.setDouble(Realm.columnIndices.get("UnbilledCharges").get("amtSmsIntl"), (double) value);
    }

    @Override
    public double getAmtSmsLocal() {
        realm.checkIfValid();
        return (double) row.getDouble(Realm.columnIndices.get("UnbilledCharges").get("amtSmsLocal"));
    }

    @Override
    public void setAmtSmsLocal(double value) {
        realm.checkIfValid();
        row.setDouble(Realm.columnIndices.get("UnbilledCharges").get("amtSmsLocal"), (double) value);
    }

    @Override
    public double getAmtMyglobe() {
        realm.checkIfValid();
        return (double) row.getDouble(Realm.columnIndices.get("UnbilledCharges").get("amtMyglobe"));
    }

    @Override
    public void setAmtMyglobe(double value) {
        realm.checkIfValid();
        row.setDouble(Realm.columnIndices.get("UnbilledCharges").get("amtMyglobe"), (double) value);
    }

    @Override
    public double getAmtMms() {
        realm.checkIfValid();
        return (double) row.getDouble(Realm.columnIndices.get("UnbilledCharges").get("amtMms"));
    }

    @Override
    public void setAmtMms(double value) {
        realm.checkIfValid();
        row.setDouble(Realm.columnIndices.get("UnbilledCharges").get("amtMms"), (double) value);
    }

    @Override
    public double getAmtLocal() {
        realm.checkIfValid();
        return (double) row.getDouble(Realm.columnIndices.get("UnbilledCharges").get("amtLocal"));
    }

    @Override
    public void setAmtLocal(double value) {
        realm.checkIfValid();
        row.setDouble(Realm.columnIndices.get("UnbilledCharges").get("amtLocal"), (double) value);
    }

    @Override
    public double getAmtWap() {
        realm.checkIfValid();
        return (double) row.getDouble(Realm.columnIndices.get("UnbilledCharges").get("amtWap"));
    }

    @Override
    public void setAmtWap(double value) {
        realm.checkIfValid();
        row.setDouble(Realm.columnIndices.get("UnbilledCharges").get("amtWap"), (double) value);
    }

    @Override
    public double getAmtIdd() {
        realm.checkIfValid();
        return (double) row.getDouble(Realm.columnIndices.get("UnbilledCharges").get("amtIdd"));
    }

    @Override
    public void setAmtIdd(double value) {
        realm.checkIfValid();
        row.setDouble(Realm.columnIndices.get("UnbilledCharges").get("amtIdd"), (double) value);
    }

    /**
     * The field name is used exactly as spelled here in the column, the index map, JSON keys and
     * getFieldNames, so a rename must change all of them together.
     */
    @Override
    public double getAmtVoiceLocalpOtherNet() {
        realm.checkIfValid();
        return (double) row.getDouble(Realm.columnIndices.get("UnbilledCharges").get("amtVoiceLocalpOtherNet"));
    }

    @Override
    public void setAmtVoiceLocalpOtherNet(double value) {
        realm.checkIfValid();
        row.setDouble(Realm.columnIndices.get("UnbilledCharges").get("amtVoiceLocalpOtherNet"), (double) value);
    }

    /**
     * Creates the table only when it is absent; calling it again on an existing table returns that
     * table unchanged, with no columns added.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_UnbilledCharges")) {
            // Here getTable creates the empty table, which is why the nine addColumn calls follow;
            // their order fixes the column positions that validateTable scans.
            Table table = transaction.getTable("class_UnbilledCharges");
            table.addColumn(ColumnType.DOUBLE, "totalUnbilledCharges");
            table.addColumn(ColumnType.DOUBLE, "amtSmsIntl");
            table.addColumn(ColumnType.DOUBLE, "amtSmsLocal");
            table.addColumn(ColumnType.DOUBLE, "amtMyglobe");
            table.addColumn(ColumnType.DOUBLE, "amtMms");
            table.addColumn(ColumnType.DOUBLE, "amtLocal");
            table.addColumn(ColumnType.DOUBLE, "amtWap");
            table.addColumn(ColumnType.DOUBLE, "amtIdd");
            table.addColumn(ColumnType.DOUBLE, "amtVoiceLocalpOtherNet");
            table.setPrimaryKey("");
            return table;
        }
        // The existing table is returned without checking its columns; validateTable does that
        // check separately.
        return transaction.getTable("class_UnbilledCharges");
    }

    /**
     * Throws IllegalStateException on the first difference between the stored table and the
     * expected layout, and does nothing when the table does not exist.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_UnbilledCharges")) {
            Table table = transaction.getTable("class_UnbilledCharges");
            // The count is checked first, so the loop below can read exactly columns 0 to 8
            // without going out of range, and extra columns are also rejected.
            if (table.getColumnCount() != 9) {
                throw new IllegalStateException("Column count does not match");
            }
            // Keys the columns by name so the checks below pass whatever order the columns are
            // stored in.
            Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
            for (long i = 0; i < 9; i++) {
                columnTypes.put(table.getColumnName(i), table.getColumnType(i));
            }

            // Every field gets two checks, presence and then type, so a column with the right name
            // but a non-DOUBLE type still fails.
            if (!columnTypes.containsKey("totalUnbilledCharges")) {
                throw new IllegalStateException("Missing column 'totalUnbilledCharges'");
            }
            if (columnTypes.get("totalUnbilledCharges") != ColumnType.DOUBLE) {
                throw new IllegalStateException("Invalid type 'double' for column 'totalUnbilledCharges'");
            }
            if (!columnTypes.containsKey("amtSmsIntl")) {
                throw new IllegalStateException("Missing column 'amtSmsIntl'");
            }
            if (columnTypes.get("amtSmsIntl") != ColumnType.DOUBLE) {
                throw new IllegalStateException("Invalid type 'double' for column 'amtSmsIntl'");
            }
            if (!columnTypes.containsKey("amtSmsLocal")) {
                throw new IllegalStateException("Missing column 'amtSmsLocal'");
            }
            if (columnTypes.get("amtSmsLocal") != ColumnType.DOUBLE) {
                throw new IllegalStateException("Invalid type 'double' for column 'amtSmsLocal'");
            }
            if (!columnTypes.containsKey("amtMyglobe")) {
                throw new IllegalStateException("Missing column 'amtMyglobe'");
            }
            if (columnTypes.get("amtMyglobe") != ColumnType.DOUBLE) {
                throw new IllegalStateException("Invalid type 'double' for column 'amtMyglobe'");
            }
            if (!columnTypes.containsKey("amtMms")) {
                throw new IllegalStateException("Missing column 'amtMms'");
            }
            if (columnTypes.get("amtMms") != ColumnType.DOUBLE) {
                throw new IllegalStateException("Invalid type 'double' for column 'amtMms'");
            }
            if (!columnTypes.containsKey("amtLocal")) {
                throw new IllegalStateException("Missing column 'amtLocal'");
            }
            if (columnTypes.get("amtLocal") != ColumnType.DOUBLE) {
                throw new IllegalStateException("Invalid type 'double' for column 'amtLocal'");
            }
            if (!columnTypes.containsKey("amtWap")) {
                throw new IllegalStateException("Missing column 'amtWap'");
            }
            if (columnTypes.get("amtWap") != ColumnType.DOUBLE) {
                throw new IllegalStateException("Invalid type 'double' for column 'amtWap'");
            }
            if (!columnTypes.containsKey("amtIdd")) {
                throw new IllegalStateException("Missing column 'amtIdd'");
            }
            if (columnTypes.get("amtIdd") != ColumnType.DOUBLE) {
                throw new IllegalStateException("Invalid type 'double' for column 'amtIdd'");
            }
            if (!columnTypes.containsKey("amtVoiceLocalpOtherNet")) {
                throw new IllegalStateException("Missing column 'amtVoiceLocalpOtherNet'");
            }
            if (columnTypes.get("amtVoiceLocalpOtherNet") != ColumnType.DOUBLE) {
                throw new IllegalStateException("Invalid type 'double' for column 'amtVoiceLocalpOtherNet'");
            }
        }
    }
    /**
     * Lists the nine field names in the same order as the columns added in initTable.
     */
    public static List<String> getFieldNames() {
        return Arrays.asList(
        "totalUnbilledCharges",
        "amtSmsIntl",
        "amtSmsLocal",
        "amtMyglobe",
        "amtMms",
        "amtLocal",
        "amtWap",
        "amtIdd",
        "amtVoiceLocalpOtherNet"
);
    }

    /**
     * JSONObject.isNull is true both for a missing key and for an explicit JSON null, so either
     * case leaves that field's current value unchanged.
     */
    public static void populateUsingJsonObject(UnbilledCharges obj, JSONObject json) throws JSONException {
        if (obj.realm == null) {
        }
        if (!json.isNull("totalUnbilledCharges")) {
            // getDouble also accepts numeric strings, for example "12.5" gives 12.5, and throws
            // JSONException when the value cannot be read as a number.
            obj.setTotalUnbilledCharges(json.getDouble("totalUnbilledCharges"));
        }
        if (!json.isNull("amtSmsIntl")) {
            obj.setAmtSmsIntl(json.getDouble("amtSmsIntl"));
        }
        if (!json.isNull("amtSmsLocal")) {
            obj.setAmtSmsLocal(json.getDouble("amtSmsLocal"));
        }
        if (!json.isNull("amtMyglobe")) {
            obj.setAmtMyglobe(json.getDouble("amtMyglobe"));
        }
        if (!json.isNull("amtMms")) {
            obj.setAmtMms(json.getDouble("amtMms"));
        }
        if (!json.isNull("amtLocal")) {
            obj.setAmtLocal(json.getDouble("amtLocal"));
        }
        if (!json.isNull("amtWap")) {
            obj.setAmtWap(json.getDouble("amtWap"));
        }
        if (!json.isNull("amtIdd")) {
            obj.setAmtIdd(json.getDouble("amtIdd"));
        }
        if (!json.isNull("amtVoiceLocalpOtherNet")) {
            obj.setAmtVoiceLocalpOtherNet(json.getDouble("amtVoiceLocalpOtherNet"));
        }
    }

    /**
     * Reads exactly one JSON object from the stream; the reader must be positioned at its opening
     * brace, and it is left just past the closing brace.
     */
    public static void populateUsingJsonStream(UnbilledCharges obj, JsonReader reader) throws IOException {
        if (obj.realm == null) {
        }
        reader.beginObject();
        // Keys may arrive in any order, and a key repeated in the stream is simply set again, so
        // the last value wins.
        while (reader.hasNext()) {
            String name = reader.nextName();
            // The NULL check comes before nextDouble because a null token there would not be a
            // number; for a known key with null the chain falls through to skipValue instead.
            if (name.equals("totalUnbilledCharges") && reader.peek() != JsonToken.NULL) {
                obj.setTotalUnbilledCharges((double) reader.nextDouble());
            } else if (name.equals("amtSmsIntl") && reader.peek() != JsonToken.NULL) {
                obj.setAmtSmsIntl((double) reader.nextDouble());
            } else if (name.equals("amtSmsLocal") && reader.peek() != JsonToken.NULL) {
                obj.setAmtSmsLocal((double) reader.nextDouble());
            } else if (name.equals("amtMyglobe") && reader.peek() != JsonToken.NULL) {
                obj.setAmtMyglobe((double) reader.nextDouble());
            } else if (name.equals("amtMms") && reader.peek() != JsonToken.NULL) {
                obj.setAmtMms((double) reader.nextDouble());
            } else if (name.equals("amtLocal") && reader.peek() != JsonToken.NULL) {
                obj.setAmtLocal((double) reader.nextDouble());
            } else if (name.equals("amtWap") && reader.peek() != JsonToken.NULL) {
                obj.setAmtWap((double) reader.nextDouble());
            } else if (name.equals("amtIdd") && reader.peek() != JsonToken.NULL) {
                obj.setAmtIdd((double) reader.nextDouble());
            } else if (name.equals("amtVoiceLocalpOtherNet") && reader.peek() != JsonToken.NULL) {
                obj.setAmtVoiceLocalpOtherNet((double) reader.nextDouble());
            } else {
                // Consumes the value of an unknown key, or the null of a known one, so the next
                // nextName call sees a name and the loop stays in step.
                reader.skipValue();
            }
        }
        // Must follow the loop, which ends only when hasNext reports no more members, to consume
        // the closing brace of this object.
        reader.endObject();
    }
    /**
     * Returns the same instance when it already belongs to a Realm at the same file path;
     * otherwise it builds a new managed copy.
     */
    public static UnbilledCharges copyOrUpdate(Realm realm, UnbilledCharges object, boolean update, Map<RealmObject, RealmObject> cache) {
        // Identity is decided by Realm path, so an object from another Realm instance opened on
        // the same file is returned as is and not duplicated.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        return copy(realm, object, update, cache);
    }

    /**
     * Always creates a new row, so calling this twice for the same source yields two separate
     * objects.
     */
    public static UnbilledCharges copy(Realm realm, UnbilledCharges newObject, boolean update, Map<RealmObject, RealmObject> cache) {
        UnbilledCharges realmObject = realm.createObject(UnbilledCharges.class);
        // Records the source-to-copy mapping before the fields are written, so callers sharing
        // this cache can find the new object for that source.
        cache.put(newObject, realmObject);
        // Values are read from the source through its getters, which apply that object's own
        // validity check when it is a proxy.
        realmObject.setTotalUnbilledCharges(newObject.getTotalUnbilledCharges());
        realmObject.setAmtSmsIntl(newObject.getAmtSmsIntl());
        realmObject.setAmtSmsLocal(newObject.getAmtSmsLocal());
        realmObject.setAmtMyglobe(newObject.getAmtMyglobe());
        realmObject.setAmtMms(newObject.getAmtMms());
        realmObject.setAmtLocal(newObject.getAmtLocal());
        realmObject.setAmtWap(newObject.getAmtWap());
        realmObject.setAmtIdd(newObject.getAmtIdd());
        realmObject.setAmtVoiceLocalpOtherNet(newObject.getAmtVoiceLocalpOtherNet());
        return realmObject;
    }

    /**
     * Overwrites all nine fields of the target with the source's values; it adds no row and
     * returns the target it was given.
     */
    static UnbilledCharges update(Realm realm, UnbilledCharges realmObject, UnbilledCharges newObject, Map<RealmObject, RealmObject> cache) {
        realmObject.setTotalUnbilledCharges(newObject.getTotalUnbilledCharges());
        realmObject.setAmtSmsIntl(newObject.getAmtSmsIntl());
        realmObject.setAmtSmsLocal(newObject.getAmtSmsLocal());
        realmObject.setAmtMyglobe(newObject.getAmtMyglobe());
        realmObject.setAmtMms(newObject.getAmtMms());
        realmObject.setAmtLocal(newObject.getAmtLocal());
        realmObject.setAmtWap(newObject.getAmtWap());
        realmObject.setAmtIdd(newObject.getAmtIdd());
        realmObject.setAmtVoiceLocalpOtherNet(newObject.getAmtVoiceLocalpOtherNet());
        return realmObject;
    }

    /**
     * Used on a row that may no longer be usable, so it checks isValid first and never calls the
     * getters in that case.
     */
    @Override
    public String toString() {
        if (!isValid()) {
            return "Invalid object";
        }
                // Formats each field as {name:value}, for example a total of 12.5 gives
                // "UnbilledCharges = [{totalUnbilledCharges:12.5},{amtSmsIntl:0.0},..." ending in
                // "]".
                return "UnbilledCharges = [" +
"{totalUnbilledCharges:" + getTotalUnbilledCharges() +"}," +
"{amtSmsIntl:" + getAmtSmsIntl() +"}," +
"{amtSmsLocal:" + getAmtSmsLocal() +"}," +
"{amtMyglobe:" + getAmtMyglobe() +"}," +
"{amtMms:" + getAmtMms() +"}," +
"{amtLocal:" + getAmtLocal() +"}," +
"{amtWap:" + getAmtWap() +"}," +
"{amtIdd:" + getAmtIdd() +"}," +
"{amtVoiceLocalpOtherNet:" + getAmtVoiceLocalpOtherNet() +"}" +
                "]";
    }

    /**
     * Built from the same three values that equals compares (path, table name, row index), so
     * equal proxies always get equal hash codes.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        // The usual 17/31 combination; a null path or table name adds 0 in its step rather than
        // throwing.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into an int by XOR of its high and low halves; for index 5 both
        // the folded value and the term added are 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point at the same row of the same table in a Realm at the
     * same path, whatever their field values.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass is compared, so only another object of exactly this proxy class can be equal to
        // this one.
        if (o == null || getClass() != o.getClass()) return false;

        UnbilledChargesRealmProxy aUnbilledCharges = (UnbilledChargesRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aUnbilledCharges.realm.getPath();
        // A null path on both sides counts as a match, and a null on only one side does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aUnbilledCharges.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Compared last because the row index is only meaningful once the path and table are known
        // to match.
        if (row.getIndex() != aUnbilledCharges.row.getIndex()) return false;

        return true;
    }

}
