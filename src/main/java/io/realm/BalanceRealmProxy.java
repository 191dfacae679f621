/*
 * Maps a Balance object onto one row of the "class_Balance" table, with four string columns and
 * one link to an UnbilledCharges row. The accessors find their columns through the indices
 * Realm.columnIndices holds under "Balance", and the string accessors check the realm first.
 * Static helpers create the table (building the UnbilledCharges table first when absent), check an
 * existing table's layout, fill an object from a JSONObject or a streaming JsonReader, and copy a
 * standalone object into a realm. Copying passes one cache map down to UnbilledChargesRealmProxy,
 * so an UnbilledCharges already copied in the same pass is linked again rather than duplicated.
 * Identity for equals and hashCode is the realm path, the table name and the row index.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.brivivo.GlobeSSA.legacy.Balance;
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
 * Holds no field values of its own; every accessor reads or writes through the inherited realm and
 * row, so a proxy is only usable while bound to a row.
 */
public class BalanceRealmProxy extends Balance {

    @Override
    public String getAmount() {
        // Validity is checked before each read or write of a string column, so the row is never
        // touched without this check first.
        realm.checkIfValid();
        // The column index is looked up by class name and then field name on every call rather
        // than cached in the proxy.
        return row.getString(Realm.columnIndices.get("Balance").get("amount"));
    }

    @Override
    public void setAmount(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("Balance").get("amount"), value);
    }

    @Override
    public String getDueDate() {
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("Balance").get("dueDate"));
    }

    @Override
    public void setDueDate(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("Balance").get("dueDate"), value);
    }

    @Override
    public String getCutOffDate() {
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("Balance").get("cutOffDate"));
    }

    @Override
    public void setCutOffDate(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("Balance").get("cutOffDate"), value);
    }

    @Override
    public String getTimeStamp() {
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("Balance").get("timeStamp"));
    }

    @Override
    public void setTimeStamp(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("Balance").get("timeStamp"), value);
    }

    @Override
    public UnbilledCharges getUnbilledCharges() {
        // A null link gives null; otherwise the stored target row index is turned back into an
        // UnbilledCharges object through realm.get, so each call may return a new wrapper for the
        // same row.
        return row.isNullLink(Realm.columnIndices.get("Balance").get("unbilledCharges")) ? null
                : realm.get(UnbilledCharges.class, row.getLink(Realm.columnIndices.get("Balance").get("unbilledCharges")));
    }

    @Override
    public void setUnbilledCharges(UnbilledCharges value) {
        // Passing null clears the link instead of storing a row index.
        if (value == null) {
            row.nullifyLink(Realm.columnIndices.get("Balance").get("unbilledCharges"));
        } else {
            // Only the row index of value is stored, so value must already be bound to a row; the
            // populate and copy methods below create nested objects with createObject or
            // copyOrUpdate before linking them.
            row.setLink(Realm.columnIndices.get("Balance").get("unbilledCharges"), value.row.getIndex());
        }
    }

    public static Table initTable(ImplicitTransaction transaction) {
        Table table;
        // The columns are added only when the table does not exist yet; an existing table is
        // returned as is, and its layout is checked separately by validateTable.
        if (!transaction.hasTable("class_Balance")) {
            table = transaction.getTable("class_Balance");
            table.addColumn(ColumnType.STRING, "amount");
            table.addColumn(ColumnType.STRING, "dueDate");
            table.addColumn(ColumnType.STRING, "cutOffDate");
            table.addColumn(ColumnType.STRING, "timeStamp");
            // The UnbilledCharges table must exist before the link column is added, because
            // addColumnLink takes the target table as an argument.
            if (!transaction.hasTable("class_UnbilledCharges")) {
                UnbilledChargesRealmProxy.initTable(transaction);
            }

            table.addColumnLink(ColumnType.LINK, "unbilledCharges", transaction.getTable("class_UnbilledCharges"));
            table.setPrimaryKey("");
        } else {
            table = transaction.getTable("class_Balance");
        }
        return table;
    }

    /**
     * Does nothing when the table is absent. It first requires exactly five columns, then maps the
     * name of each of columns 0 to 4 to its type and checks each expected name and type, throwing
     * IllegalStateException at the first mismatch; a table with a sixth column fails at the count
     * check before any name is examined.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_Balance")) {
            Table table = transaction.getTable("class_Balance");
            if (table.getColumnCount() != 5) {
                throw new IllegalStateException("Column count does not match");
            }
            Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
            for (long i = 0; i < 5; i++) {
                columnTypes.put(table.getColumnName(i), table.getColumnType(i));
            }

            if (!columnTypes.containsKey("amount")) {
                throw new IllegalStateException("Missing column 'amount'");
            }
            if (columnTypes.get("amount") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'amount'");
            }

            if (!columnTypes.containsKey("dueDate")) {
                throw new IllegalStateException("Missing column 'dueDate'");
            }
            if (columnTypes.get("dueDate") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'dueDate'");
            }

            if (!columnTypes.containsKey("cutOffDate")) {
                throw new IllegalStateException("Missing column 'cutOffDate'");
            }
            if (columnTypes.get("cutOffDate") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'cutOffDate'");
            }

            if (!columnTypes.containsKey("timeStamp")) {
                throw new IllegalStateException("Missing column 'timeStamp'");
            }
            if (columnTypes.get("timeStamp") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'timeStamp'");
            }

            if (!columnTypes.containsKey("unbilledCharges")) {
                throw new IllegalStateException("Missing column 'unbilledCharges'");
            }
            if (columnTypes.get("unbilledCharges") != ColumnType.LINK) {
                throw new IllegalStateException("Invalid type 'UnbilledCharges' for column 'unbilledCharges'");
            }
            // The link column alone is not enough: the table it points to must also be present.
            if (!transaction.hasTable("class_UnbilledCharges")) {
                throw new IllegalStateException("Missing table 'class_UnbilledCharges' for column 'unbilledCharges'");
            }
        }
    }

    public static List<String> getFieldNames() {
        // Listed in the same order in which initTable adds the columns.
        return Arrays.asList("amount", "dueDate", "cutOffDate", "timeStamp", "unbilledCharges");
    }

    /**
     * JSONObject.isNull is true for a missing key as well as for JSON null, so absent and null
     * keys both leave the matching field untouched.
     */
    public static void populateUsingJsonObject(Balance obj, JSONObject json) throws JSONException {
        // Decides how a nested UnbilledCharges is made: a plain new object when obj has no realm,
        // or a row created in obj's realm so that the link can store its row index.
        boolean standalone = obj.realm == null;

        if (!json.isNull("amount")) {
            obj.setAmount(json.getString("amount"));
        }
        if (!json.isNull("dueDate")) {
            obj.setDueDate(json.getString("dueDate"));
        }
        if (!json.isNull("cutOffDate")) {
            obj.setCutOffDate(json.getString("cutOffDate"));
        }
        if (!json.isNull("timeStamp")) {
            obj.setTimeStamp(json.getString("timeStamp"));
        }
        if (!json.isNull("unbilledCharges")) {
            UnbilledCharges unbilledChargesObj;
        if (standalone) { 
            unbilledChargesObj = new UnbilledCharges();
        } else {
            unbilledChargesObj = obj.realm.createObject(UnbilledCharges.class); 
        }
            // The nested object is filled before it is linked, using the same rules for absent and
            // null keys.
            UnbilledChargesRealmProxy.populateUsingJsonObject(unbilledChargesObj, json.getJSONObject("unbilledCharges"));
            obj.setUnbilledCharges(unbilledChargesObj);
        }
    }

    /**
     * Consumes exactly one JSON object, so the reader must be positioned at its opening brace.
     * Unknown names and known fields whose value is null fall through to skipValue, which keeps
     * the reader aligned; for {"amount":null,"x":1} both values are skipped and amount keeps its
     * old value.
     */
    public static void populateUsingJsonStream(Balance obj, JsonReader reader) throws IOException {
        boolean standalone = obj.realm == null;

        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("amount") && reader.peek() != JsonToken.NULL) {         
                obj.setAmount((String) reader.nextString());                        
            } else if (name.equals("dueDate") && reader.peek() != JsonToken.NULL) {         
                obj.setDueDate((String) reader.nextString());                        
            } else if (name.equals("cutOffDate") && reader.peek() != JsonToken.NULL) {         
                obj.setCutOffDate((String) reader.nextString());                        
            } else if (name.equals("timeStamp") && reader.peek() != JsonToken.NULL) {         
                obj.setTimeStamp((String) reader.nextString());                        
            } else if (name.equals("unbilledCharges") && reader.peek() != JsonToken.NULL) {         
            UnbilledCharges unbilledChargesObj;
            if (standalone) { 
                unbilledChargesObj = new UnbilledCharges();
            } else {
                unbilledChargesObj = obj.realm.createObject(UnbilledCharges.class); 
            }
                // The nested call consumes the whole nested object from the same reader, so the
                // loop continues with the next name of this object.
                UnbilledChargesRealmProxy.populateUsingJsonStream(unbilledChargesObj, reader);
                obj.setUnbilledCharges(unbilledChargesObj);
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
    }

    /**
     * Every call is passed straight to copy; the update flag only reaches the nested
     * UnbilledCharges copy.
     */
    public static Balance copyOrUpdate(Realm realm, Balance object, boolean update, Map<RealmObject, RealmObject> cache) {
        return copy(realm, object, update, cache);
    }

    public static Balance copy(Realm realm, Balance newObject, boolean update, Map<RealmObject, RealmObject> cache) {
        // A new row is always created, even when an equal object already exists in the realm.
        Balance realmObject = realm.createObject(Balance.class);
        // The mapping from source to new object is recorded before the nested copy runs, so it is
        // already in the shared cache the nested copy receives.
        cache.put(newObject, realmObject);

        // A null string in the source is stored as an empty string, so copied rows hold no null in
        // these four columns; a source with amount null gets amount "".
        realmObject.setAmount(newObject.getAmount() != null ? newObject.getAmount() : "");
            realmObject.setDueDate(newObject.getDueDate() != null ? newObject.getDueDate() : "");
            realmObject.setCutOffDate(newObject.getCutOffDate() != null ? newObject.getCutOffDate() : "");
            realmObject.setTimeStamp(newObject.getTimeStamp() != null ? newObject.getTimeStamp() : "");
        
            UnbilledCharges unbilledChargesObj = newObject.getUnbilledCharges();
        // A null source link leaves the new row's link unset; a cached copy is reused, so two
        // Balance objects sharing one UnbilledCharges in a single copy pass link to the same row.
        if (unbilledChargesObj != null) {
            UnbilledCharges cacheunbilledCharges = (UnbilledCharges) cache.get(unbilledChargesObj);
            if (cacheunbilledCharges != null) {
                realmObject.setUnbilledCharges(cacheunbilledCharges);
            } else {
                realmObject.setUnbilledCharges(UnbilledChargesRealmProxy.copyOrUpdate(realm, unbilledChargesObj, update, cache));
            }
        }
        return realmObject;
    }

    /**
     * Overwrites an existing managed object from newObject with the same null-to-empty rule as
     * copy, but a null source link clears the stored link, and nested copies are always made with
     * update true.
     */
    static Balance update(Realm realm, Balance realmObject, Balance newObject, Map<RealmObject, RealmObject> cache) {
        realmObject.setAmount(newObject.getAmount() != null ? newObject.getAmount() : "");
        realmObject.setDueDate(newObject.getDueDate() != null ? newObject.getDueDate() : "");
        realmObject.setCutOffDate(newObject.getCutOffDate() != null ? newObject.getCutOffDate() : "");
        realmObject.setTimeStamp(newObject.getTimeStamp() != null ? newObject.getTimeStamp() : "");
        UnbilledCharges unbilledChargesObj = newObject.getUnbilledCharges();
        if (unbilledChargesObj != null) {
            UnbilledCharges cacheunbilledCharges = (UnbilledCharges) cache.get(unbilledChargesObj);
            if (cacheunbilledCharges != null) {
                realmObject.setUnbilledCharges(cacheunbilledCharges);
            } else {
                realmObject.setUnbilledCharges(UnbilledChargesRealmProxy.copyOrUpdate(realm, unbilledChargesObj, true, cache));
            }
        } else {
            realmObject.setUnbilledCharges(null);
        }
        return realmObject;
    }

    @Override
    public String toString() {
        // A row that is no longer valid is reported by this fixed text rather than read.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Balance = [");
        stringBuilder.append("{amount:");
        stringBuilder.append(getAmount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dueDate:");
        stringBuilder.append(getDueDate());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cutOffDate:");
        stringBuilder.append(getCutOffDate());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{timeStamp:");
        stringBuilder.append(getTimeStamp());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{unbilledCharges:");
        // Only the linked object's type name or null is printed, not its fields, so the output for
        // a Balance with no link ends in {unbilledCharges:null}].
        stringBuilder.append(getUnbilledCharges() != null ? "UnbilledCharges" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        // Combines path, table name and row index with the usual 17 and 31 multipliers, the same
        // three values equals compares, so equal proxies always hash alike.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The 64-bit row index is folded into 32 bits by XOR-ing its high half into its low half
        // before the cast.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class check means a standalone Balance never equals a proxy, even with
        // identical field values.
        if (o == null || getClass() != o.getClass()) return false;

        BalanceRealmProxy aBalance = (BalanceRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aBalance.realm.getPath();
        // Null-safe comparison: two null paths count as a match, one null and one set path do not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aBalance.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Two distinct proxy objects bound to the same row of the same table in the same realm
        // file compare equal.
        if (row.getIndex() != aBalance.row.getIndex()) return false;

        return true;
    }

}
