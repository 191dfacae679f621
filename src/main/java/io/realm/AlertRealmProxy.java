/*
 * Maps the Alert model onto a Realm table named "class_Alert": each getter and setter reads or
 * writes one column of the bound row after calling realm.checkIfValid(). Static helpers create
 * that table with eleven columns and a primary key on id, check that an existing table has the
 * same shape, list the field names, and fill an Alert from a JSONObject or a streaming JsonReader.
 * copyOrUpdate either copies a standalone Alert into a new row or overwrites the row whose id
 * matches, and records each source-to-managed pair in the caller's cache. Two proxies are equal
 * when they point at the same row index of the same table in the same Realm path.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.brivivo.GlobeSSA.legacy.Alert;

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
 * Each accessor below uses the inherited realm and row fields, so both must be set before any
 * getter or setter runs; copyOrUpdate assigns them directly when it wraps an existing row.
 */
public class AlertRealmProxy extends Alert {

    /**
     * Looks up the column index under the class key "Alert" and the field key "id" on every call
     * rather than caching it, then reads the string from the bound row.
     */
    @Override
    public String getId() {
        // Runs before the row is touched, as in every accessor here, so no column is read or
        // written without that check on the owning Realm.
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("Alert").get("id").longValue());
    }

    /**
     * Writes straight into the bound row, so the change goes to the table, not to a plain Java
     * field.
     */
    @Override
    public void setId(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("Alert").get("id").longValue(), value);
    }

    @Override
    public String getTitle() {
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("Alert").get("title").longValue());
    }

    @Override
    public void setTitle(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("Alert").get("title").longValue(), value);
    }

    @Override
    public String getExpiryMessage() {
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("Alert").get("expiryMessage").longValue());
    }

    @Override
    public void setExpiryMessage(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("Alert").get("expiryMessage").longValue(), value);
    }

    @Override
    public String getLastConsumableMsg() {
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("Alert").get("lastConsumableMsg").longValue());
    }

    @Override
    public void setLastConsumableMsg(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("Alert").get("lastConsumableMsg").longValue(), value);
    }

    @Override
    public String getPositiveMsg() {
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("Alert").get("positiveMsg").longValue());
    }

    @Override
    public void setPositiveMsg(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("Alert").get("positiveMsg").longValue(), value);
    }

    @Override
    public String getNegativeMsg() {
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("Alert").get("negativeMsg").longValue());
    }

    @Override
    public void setNegativeMsg(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("Alert").get("negativeMsg").longValue(), value);
    }

    /**
     * Held as a STRING column, like the other text fields, so no date parsing happens here.
     */
    @Override
    public String getPromoExpiryTimestamp() {
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("Alert").get("promoExpiryTimestamp").longValue());
    }

    @Override
    public void setPromoExpiryTimestamp(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("Alert").get("promoExpiryTimestamp").longValue(), value);
    }

    @Override
    public String getType() {
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("Alert").get("type").longValue());
    }

    @Override
    public void setType(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("Alert").get("type").longValue(), value);
    }

    @Override
    public String getPhoneNum() {
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("Alert").get("phoneNum").longValue());
    }

    @Override
    public void setPhoneNum(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("Alert").get("phoneNum").longValue(), value);
    }

    /**
     * Backed by the BOOLEAN column "isRead", which validateTable requires to be exactly that type.
     */
    @Override
    public boolean getIsRead() {
        realm.checkIfValid();
        return row.getBoolean(Realm.columnIndices.get("Alert").get("isRead").longValue());
    }

    @Override
    public void setIsRead(boolean value) {
        realm.checkIfValid();
        row.setBoolean(Realm.columnIndices.get("Alert").get("isRead").longValue(), value);
    }

    /**
     * Backed by the INTEGER column "createAt" and read as a Java long, so the full 64-bit value
     * round-trips.
     */
    @Override
    public long getCreateAt() {
        realm.checkIfValid();
        return row.getLong(Realm.columnIndices.get("Alert").get("createAt").longValue());
    }

    @Override
    public void setCreateAt(long value) {
        realm.checkIfValid();
        row.setLong(Realm.columnIndices.get("Alert").get("createAt").longValue(), value);
    }

    /**
     * Returns the "class_Alert" table and builds its schema only when the transaction does not
     * have it yet; callers get the same table either way.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_Alert")) {
            // getTable is used here to create the missing table, which then receives its eleven
            // columns in the same order getFieldNames lists them.
            Table table = transaction.getTable("class_Alert");
            table.addColumn(ColumnType.STRING, "id");
            table.addColumn(ColumnType.STRING, "title");
            table.addColumn(ColumnType.STRING, "expiryMessage");
            table.addColumn(ColumnType.STRING, "lastConsumableMsg");
            table.addColumn(ColumnType.STRING, "positiveMsg");
            table.addColumn(ColumnType.STRING, "negativeMsg");
            table.addColumn(ColumnType.STRING, "promoExpiryTimestamp");
            table.addColumn(ColumnType.STRING, "type");
            table.addColumn(ColumnType.STRING, "phoneNum");
            table.addColumn(ColumnType.BOOLEAN, "isRead");
            table.addColumn(ColumnType.INTEGER, "createAt");
            // The id column gets a search index and becomes the primary key; copyOrUpdate depends
            // on this through table.getPrimaryKey() and findFirstString.
            table.setIndex(table.getColumnIndex("id"));
            table.setPrimaryKey("id");
            return table;
        }
        // An existing table is returned unchanged, with no columns added or checked; validateTable
        // is what confirms its shape.
        return transaction.getTable("class_Alert");
    }

    /**
     * Does nothing when the table is absent; otherwise it throws IllegalStateException at the
     * first column that is missing or has the wrong type.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_Alert")) {
            Table table = transaction.getTable("class_Alert");
            // Checking the count first also makes the loop below safe, because it reads column
            // indexes 0 through 10 and assumes all eleven exist.
            if (table.getColumnCount() != 11) {
                throw new IllegalStateException("Column count does not match");
            }
            // Keying by column name makes the checks independent of column order: a table holding
            // the same eleven names and types in any order passes.
            Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
            for (long i = 0; i < 11; i++) {
                columnTypes.put(table.getColumnName(i), table.getColumnType(i));
            }

            if (!columnTypes.containsKey("id")) {
                throw new IllegalStateException("Missing column 'id'");
            }
            // The type check runs only after the presence check, so a missing column is reported
            // as missing rather than as having the wrong type.
            if (columnTypes.get("id") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'id'");
            }

            if (!columnTypes.containsKey("title")) {
                throw new IllegalStateException("Missing column 'title'");
            }
            if (columnTypes.get("title") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'title'");
            }

            if (!columnTypes.containsKey("expiryMessage")) {
                throw new IllegalStateException("Missing column 'expiryMessage'");
            }
            if (columnTypes.get("expiryMessage") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'expiryMessage'");
            }

            if (!columnTypes.containsKey("lastConsumableMsg")) {
                throw new IllegalStateException("Missing column 'lastConsumableMsg'");
            }
            if (columnTypes.get("lastConsumableMsg") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'lastConsumableMsg'");
            }

            if (!columnTypes.containsKey("positiveMsg")) {
                throw new IllegalStateException("Missing column 'positiveMsg'");
            }
            if (columnTypes.get("positiveMsg") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'positiveMsg'");
            }

            if (!columnTypes.containsKey("negativeMsg")) {
                throw new IllegalStateException("Missing column 'negativeMsg'");
            }
            if (columnTypes.get("negativeMsg") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'negativeMsg'");
            }

            if (!columnTypes.containsKey("promoExpiryTimestamp")) {
                throw new IllegalStateException("Missing column 'promoExpiryTimestamp'");
            }
            if (columnTypes.get("promoExpiryTimestamp") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'promoExpiryTimestamp'");
            }

            if (!columnTypes.containsKey("type")) {
                throw new IllegalStateException("Missing column 'type'");
            }
            if (columnTypes.get("type") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'type'");
            }

            if (!columnTypes.containsKey("phoneNum")) {
                throw new IllegalStateException("Missing column 'phoneNum'");
            }
            if (columnTypes.get("phoneNum") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'phoneNum'");
            }

            if (!columnTypes.containsKey("isRead")) {
                throw new IllegalStateException("Missing column 'isRead'");
            }
            // isRead must be BOOLEAN and createAt INTEGER; each of the other nine columns must be
            // STRING.
            if (columnTypes.get("isRead") != ColumnType.BOOLEAN) {
                throw new IllegalStateException("Invalid type 'boolean' for column 'isRead'");
            }

            if (!columnTypes.containsKey("createAt")) {
                throw new IllegalStateException("Missing column 'createAt'");
            }
            if (columnTypes.get("createAt") != ColumnType.INTEGER) {
                throw new IllegalStateException("Invalid type 'long' for column 'createAt'");
            }
        }
    }

    /**
     * The order matches the column order that initTable creates.
     */
    public static List<String> getFieldNames() {
        return Arrays.asList(new String[]{"id", "title", "expiryMessage", "lastConsumableMsg", "positiveMsg",
                "negativeMsg", "promoExpiryTimestamp", "type", "phoneNum", "isRead", "createAt"});
    }

    /**
     * Copies only the keys present in json into obj through its setters, so a managed obj is
     * written to its row directly.
     */
    public static void populateUsingJsonObject(Alert obj, JSONObject json) throws JSONException {
        if (obj.realm == null) {}
        // JSONObject.isNull is true both for a missing key and for an explicit JSON null, so in
        // either case the field keeps its current value instead of being cleared.
        if (!json.isNull("id")) {
            obj.setId(json.getString("id"));
        }
        if (!json.isNull("title")) {
            obj.setTitle(json.getString("title"));
        }
        if (!json.isNull("expiryMessage")) {
            obj.setExpiryMessage(json.getString("expiryMessage"));
        }
        if (!json.isNull("lastConsumableMsg")) {
            obj.setLastConsumableMsg(json.getString("lastConsumableMsg"));
        }
        if (!json.isNull("positiveMsg")) {
            obj.setPositiveMsg(json.getString("positiveMsg"));
        }
        if (!json.isNull("negativeMsg")) {
            obj.setNegativeMsg(json.getString("negativeMsg"));
        }
        if (!json.isNull("promoExpiryTimestamp")) {
            obj.setPromoExpiryTimestamp(json.getString("promoExpiryTimestamp"));
        }
        if (!json.isNull("type")) {
            obj.setType(json.getString("type"));
        }
        if (!json.isNull("phoneNum")) {
            obj.setPhoneNum(json.getString("phoneNum"));
        }
        // getBoolean and getLong throw JSONException if the value cannot be read as that type,
        // which stops the fill partway through.
        if (!json.isNull("isRead")) {
            obj.setIsRead(json.getBoolean("isRead"));
        }
        if (!json.isNull("createAt")) {
            obj.setCreateAt(json.getLong("createAt"));
        }
    }

    /**
     * Reads exactly one JSON object from reader and assigns each recognised field; the reader must
     * be positioned at that object's opening brace.
     */
    public static void populateUsingJsonStream(Alert obj, JsonReader reader)
        throws IOException {
        if (obj.realm == null) {}
        reader.beginObject();
        // Names can appear in any order and repeats are allowed; for a repeated name the last
        // value wins, because each one is passed to the setter in turn.
        while (reader.hasNext()) {
            String name = reader.nextName();
            // For a known name whose value is JSON null, the peek test fails and control falls to
            // skipValue, which consumes the null so the stream stays in step.
            if (name.equals("id") && reader.peek() != JsonToken.NULL) {
                obj.setId(reader.nextString());
            } else if (name.equals("title") && reader.peek() != JsonToken.NULL) {
                obj.setTitle(reader.nextString());
            } else if (name.equals("expiryMessage") && reader.peek() != JsonToken.NULL) {
                obj.setExpiryMessage(reader.nextString());
            } else if (name.equals("lastConsumableMsg") && reader.peek() != JsonToken.NULL) {
                obj.setLastConsumableMsg(reader.nextString());
            } else if (name.equals("positiveMsg") && reader.peek() != JsonToken.NULL) {
                obj.setPositiveMsg(reader.nextString());
            } else if (name.equals("negativeMsg") && reader.peek() != JsonToken.NULL) {
                obj.setNegativeMsg(reader.nextString());
            } else if (name.equals("promoExpiryTimestamp") && reader.peek() != JsonToken.NULL) {
                obj.setPromoExpiryTimestamp(reader.nextString());
            } else if (name.equals("type") && reader.peek() != JsonToken.NULL) {
                obj.setType(reader.nextString());
            } else if (name.equals("phoneNum") && reader.peek() != JsonToken.NULL) {
                obj.setPhoneNum(reader.nextString());
            } else if (name.equals("isRead") && reader.peek() != JsonToken.NULL) {
                obj.setIsRead(reader.nextBoolean());
            } else if (name.equals("createAt") && reader.peek() != JsonToken.NULL) {
                obj.setCreateAt(reader.nextLong());
            } else {
                // Unknown names are skipped together with their whole value, including nested
                // objects or arrays, so extra JSON keys are ignored.
                reader.skipValue();
            }
        }
        // Consumes the closing brace, leaving the reader just past this object so a caller can go
        // on reading.
        reader.endObject();
    }

    /**
     * When update is true and a row with the same id exists, that row is wrapped in a new proxy
     * and overwritten; in every other case a new row is created through copy.
     */
    public static Alert copyOrUpdate(Realm realm, Alert object, boolean update, Map<RealmObject, RealmObject> cache) {
        Alert realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(Alert.class);
            long pkColumnIndex = table.getPrimaryKey();
            // Searches the primary-key column for the source object's id; -1 means no row has it.
            long rowIndex = table.findFirstString(pkColumnIndex, object.getId());
            if (rowIndex != -1L) {
                realmObject = new AlertRealmProxy();
                realmObject.realm = realm;
                realmObject.row = table.getRow(rowIndex);
                // The mapping from source to managed object goes into the cache before the fields
                // are written, so the caller's map already holds it when update returns.
                cache.put(object, realmObject);
            } else {
                // No matching row, so the call falls back to inserting a fresh row even though an
                // update was requested.
                canUpdate = false;
            }
        }

        // Example: update=true and id "a1" already stored gives update(); update=true with a new
        // id, or update=false, gives copy().
        return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
    }

    /**
     * Creates a new managed Alert and copies all eleven fields into it, replacing each null string
     * with an empty string.
     */
    public static Alert copy(Realm realm, Alert newObject, boolean update, Map<RealmObject, RealmObject> cache) {
        Alert realmObject = realm.createObject(Alert.class);
        // The source object is mapped to its new row before any field is copied.
        cache.put(newObject, realmObject);
        // A null id is stored as "", for example a standalone Alert with no id set gets "" as its
        // primary key value.
        realmObject.setId(newObject.getId() != null ? newObject.getId() : "");
        realmObject.setTitle(newObject.getTitle() != null ? newObject.getTitle() : "");
        realmObject.setExpiryMessage(newObject.getExpiryMessage() != null ? newObject.getExpiryMessage() : "");
        realmObject.setLastConsumableMsg(newObject.getLastConsumableMsg() != null ? newObject.getLastConsumableMsg() : "");
        realmObject.setPositiveMsg(newObject.getPositiveMsg() != null ? newObject.getPositiveMsg() : "");
        realmObject.setNegativeMsg(newObject.getNegativeMsg() != null ? newObject.getNegativeMsg() : "");
        realmObject.setPromoExpiryTimestamp(newObject.getPromoExpiryTimestamp() != null ? newObject.getPromoExpiryTimestamp() : "");
        realmObject.setType(newObject.getType() != null ? newObject.getType() : "");
        realmObject.setPhoneNum(newObject.getPhoneNum() != null ? newObject.getPhoneNum() : "");
        // The primitive fields have no null case and are copied as they are.
        realmObject.setIsRead(newObject.getIsRead());
        realmObject.setCreateAt(newObject.getCreateAt());
        return realmObject;
    }

    /**
     * Overwrites every field except id on a row that copyOrUpdate already matched by id, so the
     * key would not change anyway.
     */
    static Alert update(Realm realm, Alert realmObject, Alert newObject, Map<RealmObject, RealmObject> cache) {
        // Null strings become "" here as in copy, so an update with a null title clears the stored
        // title to "" rather than keeping the old text.
        realmObject.setTitle(newObject.getTitle() != null ? newObject.getTitle() : "");
        realmObject.setExpiryMessage(newObject.getExpiryMessage() != null ? newObject.getExpiryMessage() : "");
        realmObject.setLastConsumableMsg(newObject.getLastConsumableMsg() != null ? newObject.getLastConsumableMsg() : "");
        realmObject.setPositiveMsg(newObject.getPositiveMsg() != null ? newObject.getPositiveMsg() : "");
        realmObject.setNegativeMsg(newObject.getNegativeMsg() != null ? newObject.getNegativeMsg() : "");
        realmObject.setPromoExpiryTimestamp(newObject.getPromoExpiryTimestamp() != null ? newObject.getPromoExpiryTimestamp() : "");
        realmObject.setType(newObject.getType() != null ? newObject.getType() : "");
        realmObject.setPhoneNum(newObject.getPhoneNum() != null ? newObject.getPhoneNum() : "");
        realmObject.setIsRead(newObject.getIsRead());
        realmObject.setCreateAt(newObject.getCreateAt());
        return realmObject;
    }

    /**
     * Produces text such as Alert = [{id:a1},{title:Hi},...,{isRead:false},{createAt:0}] with the
     * fields in column order, or "Invalid object" when isValid() is false.
     */
    @Override
    public String toString() {
        // Returning before any getter runs keeps toString from reaching checkIfValid on an object
        // that is no longer valid.
        if (!isValid()) { return "Invalid object"; }
        StringBuilder stringBuilder = new StringBuilder("Alert = [");
        stringBuilder.append("{id:");
        stringBuilder.append(getId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{title:");
        stringBuilder.append(getTitle());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{expiryMessage:");
        stringBuilder.append(getExpiryMessage());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastConsumableMsg:");
        stringBuilder.append(getLastConsumableMsg());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{positiveMsg:");
        stringBuilder.append(getPositiveMsg());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{negativeMsg:");
        stringBuilder.append(getNegativeMsg());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{promoExpiryTimestamp:");
        stringBuilder.append(getPromoExpiryTimestamp());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{type:");
        stringBuilder.append(getType());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{phoneNum:");
        stringBuilder.append(getPhoneNum());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isRead:");
        stringBuilder.append(getIsRead());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{createAt:");
        stringBuilder.append(getCreateAt());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Combines the Realm path, the table name and the row index with the usual 17/31 scheme, the
     * same three values equals compares, so equal proxies give equal hashes.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        // A null path or table name adds 0 instead of throwing.
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into an int by XOR of its high and low halves; for rowIndex 5 the
        // high half is 0, so 5 is added unchanged.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they have the same Realm path, table name and row index, whatever
     * their field values are.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass() is compared instead of instanceof, so only exact AlertRealmProxy instances
        // can be equal, and a plain standalone Alert never equals a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        AlertRealmProxy aAlert = (AlertRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aAlert.realm.getPath();
        // Null paths count as equal only to each other; a null path against a non-null path
        // returns false.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aAlert.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Compared last, once the proxies are known to share the Realm path and table, so the same
        // index in another table or file does not match.
        if (row.getIndex() != aAlert.row.getIndex()) return false;

        return true;
    }

}
