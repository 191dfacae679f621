/*
 * Backs a managed Graph with a table row, so each accessor reads or writes a class_Graph column
 * looked up by name, and partitions is a link list to class_Partition rows. Setup runs through
 * initTable, which builds the table (creating class_Partition first when needed), while
 * validateTable checks the shape of a table that already exists. Data enters either from JSON
 * through the populate methods or from another Graph through copy and update, which share a cache
 * map with PartitionRealmProxy so that a Partition seen before reuses its managed copy. Equality
 * and hashing rest on the Realm path, table name and row index.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.brivivo.GlobeSSA.legacy.Graph;
import com.brivivo.GlobeSSA.legacy.Partition;

import io.realm.internal.ColumnType;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.LinkView;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A managed Graph whose accessors read and write the backing table row instead of fields.
 * Usage graph with its promo partitions kept as a link list.
 */
public class GraphRealmProxy extends Graph {

    @Override
    public String getTitle() {
        // Every accessor checks the owning Realm before touching row, then finds the column index
        // through Realm.columnIndices by class and field name on each call.
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("Graph").get("title"));
    }

    @Override
    public void setTitle(String value) {
        // Writes straight to the row, so the change lands in the stored object rather than in a
        // Java field.
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("Graph").get("title"), value);
    }

    @Override
    public String getTimeStamp() {
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("Graph").get("timeStamp"));
    }

    @Override
    public void setTimeStamp(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("Graph").get("timeStamp"), value);
    }

    @Override
    public double getRemainingQuota() {
        realm.checkIfValid();
        return row.getDouble(Realm.columnIndices.get("Graph").get("remainingQuota"));
    }

    @Override
    public void setRemainingQuota(double value) {
        realm.checkIfValid();
        row.setDouble(Realm.columnIndices.get("Graph").get("remainingQuota"), value);
    }

    @Override
    public double getUtilizedQuota() {
        realm.checkIfValid();
        return row.getDouble(Realm.columnIndices.get("Graph").get("utilizedQuota"));
    }

    @Override
    public void setUtilizedQuota(double value) {
        realm.checkIfValid();
        row.setDouble(Realm.columnIndices.get("Graph").get("utilizedQuota"), value);
    }

    @Override
    public double getMaxQuota() {
        realm.checkIfValid();
        return row.getDouble(Realm.columnIndices.get("Graph").get("maxQuota"));
    }

    @Override
    public void setMaxQuota(double value) {
        realm.checkIfValid();
        row.setDouble(Realm.columnIndices.get("Graph").get("maxQuota"), value);
    }

    @Override
    public RealmList<Partition> getPartitions() {
        // Each call wraps the row's current link list in a new RealmList, so separate calls return
        // distinct list objects over the same links.
        realm.checkIfValid();
        return new RealmList<Partition>(Partition.class, row.getLinkList(Realm.columnIndices.get("Graph").get("partitions")), realm);
    }

    @Override
    public void setPartitions(RealmList<Partition> value) {
        realm.checkIfValid();
        LinkView links = row.getLinkList(Realm.columnIndices.get("Graph").get("partitions"));
        // A null list leaves the stored links as they are.
        if (value == null) {
            return;
        }
        // Links are replaced, not merged: the old list is emptied and each item is linked by its
        // row index, so each item needs a row of its own.
        links.clear();
        for (Partition linkedObject : value) {
            links.add(linkedObject.row.getIndex());
        }
    }

    /**
     * Returns the class_Graph table for the transaction, creating it with six columns in a fixed
     * order when it is absent.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        // Columns are added only when the table is new. An existing table is returned as is, and
        // validateTable is what checks its shape.
        if (!transaction.hasTable("class_Graph")) {
            Table table = transaction.getTable("class_Graph");
            table.addColumn(ColumnType.STRING, "title");
            table.addColumn(ColumnType.STRING, "timeStamp");
            table.addColumn(ColumnType.DOUBLE, "remainingQuota");
            table.addColumn(ColumnType.DOUBLE, "utilizedQuota");
            table.addColumn(ColumnType.DOUBLE, "maxQuota");
            // The link column needs its target table, so class_Partition is created before
            // partitions is added.
            if (!transaction.hasTable("class_Partition")) {
                PartitionRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK_LIST, "partitions", transaction.getTable("class_Partition"));
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_Graph");
    }

    /**
     * Checks an existing class_Graph against the six expected columns and throws
     * IllegalStateException on the first mismatch; an absent table passes without any check.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_Graph")) {
            Table table = transaction.getTable("class_Graph");
            // The count must be exactly six; for example a table with the six expected columns
            // plus one extra fails here before any name is checked.
            if (table.getColumnCount() != 6) {
                throw new IllegalStateException("Column count does not match");
            }
            Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
            // Names from column indices 0 to 5 go into a map, so the checks below do not depend on
            // column order.
            for (long i = 0; i < 6; i++) {
                columnTypes.put(table.getColumnName(i), table.getColumnType(i));
            }

            if (!columnTypes.containsKey("title")) {
                throw new IllegalStateException("Missing column 'title'");
            }
            if (columnTypes.get("title") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'title'");
            }

            if (!columnTypes.containsKey("timeStamp")) {
                throw new IllegalStateException("Missing column 'timeStamp'");
            }
            if (columnTypes.get("timeStamp") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'timeStamp'");
            }

            if (!columnTypes.containsKey("remainingQuota")) {
                throw new IllegalStateException("Missing column 'remainingQuota'");
            }
            if (columnTypes.get("remainingQuota") != ColumnType.DOUBLE) {
                throw new IllegalStateException("Invalid type 'double' for column 'remainingQuota'");
            }

            if (!columnTypes.containsKey("utilizedQuota")) {
                throw new IllegalStateException("Missing column 'utilizedQuota'");
            }
            if (columnTypes.get("utilizedQuota") != ColumnType.DOUBLE) {
                throw new IllegalStateException("Invalid type 'double' for column 'utilizedQuota'");
            }

            if (!columnTypes.containsKey("maxQuota")) {
                throw new IllegalStateException("Missing column 'maxQuota'");
            }
            if (columnTypes.get("maxQuota") != ColumnType.DOUBLE) {
                throw new IllegalStateException("Invalid type 'double' for column 'maxQuota'");
            }

            if (!columnTypes.containsKey("partitions")) {
                throw new IllegalStateException("Missing column 'partitions'");
            }
            if (columnTypes.get("partitions") != ColumnType.LINK_LIST) {
                throw new IllegalStateException("Invalid type 'RealmList<Partition>' for column 'partitions'");
            }
            // The partitions column points at class_Partition, so that table must exist too.
            if (!transaction.hasTable("class_Partition")) {
                throw new IllegalStateException("Missing table 'class_Partition' for column 'partitions'");
            }
        }
    }

    /**
     * Lists the field names in the same order initTable adds the columns.
     */
    public static List<String> getFieldNames() {
        return Arrays.asList("title", "timeStamp", "remainingQuota", "utilizedQuota", "maxQuota", "partitions");
    }

    /**
     * Copies each present, non-null key of json onto obj through its setters; a key that is absent
     * or JSON null leaves that field unchanged, since isNull is true for both.
     */
    public static void populateUsingJsonObject(Graph obj, JSONObject json) throws JSONException {
        // A null realm means obj is not stored in any Realm.
        boolean standalone = obj.realm == null;
        if (!json.isNull("title")) {
            obj.setTitle(json.getString("title"));
        }
        if (!json.isNull("timeStamp")) {
            obj.setTimeStamp(json.getString("timeStamp"));
        }
        if (!json.isNull("remainingQuota")) {
            obj.setRemainingQuota(json.getDouble("remainingQuota"));
        }
        if (!json.isNull("utilizedQuota")) {
            obj.setUtilizedQuota(json.getDouble("utilizedQuota"));
        }
        if (!json.isNull("maxQuota")) {
            obj.setMaxQuota(json.getDouble("maxQuota"));
        }
        if (!json.isNull("partitions")) {
            // A non-null partitions array replaces the whole list: a standalone Graph gets a fresh
            // RealmList and a managed one has its links cleared. Each element then becomes a new
            // Partition, standalone or created in obj's Realm to match obj, filled from its JSON
            // object.
            if (standalone) {
                obj.setPartitions(new RealmList<Partition>());
            } else {
                obj.getPartitions().clear();
            }
            // getJSONArray throws JSONException when partitions is not an array; by then the old
            // list has already been replaced or cleared.
            JSONArray array = json.getJSONArray("partitions");
            for (int i = 0; i < array.length(); i++) {
                Partition item = standalone ? new Partition() : obj.realm.createObject(Partition.class);
                PartitionRealmProxy.populateUsingJsonObject(item, array.getJSONObject(i));
                obj.getPartitions().add(item);
            }
        }
    }

    /**
     * Reads one JSON object from reader, which must be positioned at its start, and applies known
     * keys through the setters; unknown keys are skipped.
     */
    public static void populateUsingJsonStream(Graph obj, JsonReader reader) throws IOException {
        boolean standalone = obj.realm == null;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // A known key with a null value fails the peek test and falls through to skipValue,
            // which consumes the null and leaves the field unchanged.
            if (name.equals("title") && reader.peek() != JsonToken.NULL) {
                obj.setTitle(reader.nextString());
            } else if (name.equals("timeStamp") && reader.peek() != JsonToken.NULL) {
                obj.setTimeStamp(reader.nextString());
            } else if (name.equals("remainingQuota") && reader.peek() != JsonToken.NULL) {
                obj.setRemainingQuota(reader.nextDouble());
            } else if (name.equals("utilizedQuota") && reader.peek() != JsonToken.NULL) {
                obj.setUtilizedQuota(reader.nextDouble());
            } else if (name.equals("maxQuota") && reader.peek() != JsonToken.NULL) {
                obj.setMaxQuota(reader.nextDouble());
            } else if (name.equals("partitions") && reader.peek() != JsonToken.NULL) {
                // As in the JSONObject path, a present partitions array replaces the list, and
                // each array element is passed on the same reader to
                // PartitionRealmProxy.populateUsingJsonStream.
                if (standalone) {
                    obj.setPartitions(new RealmList<Partition>());
                } else {
                    obj.getPartitions().clear();
                }
                reader.beginArray();
                while (reader.hasNext()) {
                    Partition item = standalone ? new Partition() : obj.realm.createObject(Partition.class);
                    PartitionRealmProxy.populateUsingJsonStream(item, reader);
                    obj.getPartitions().add(item);
                }
                reader.endArray();
            } else {
                reader.skipValue();
            }
        }
        // Consumes the closing brace so the caller's reader sits past this object.
        reader.endObject();
    }

    /**
     * Passes update through to copy, which hands it on to the Partition copies.
     */
    public static Graph copyOrUpdate(Realm realm, Graph object, boolean update, Map<RealmObject, RealmObject> cache) {
        // No primary key, so every call inserts a new row.
        return copy(realm, object, update, cache);
    }

    /**
     * Creates a new Graph row in realm, copies newObject's values into it and returns the managed
     * object.
     */
    public static Graph copy(Realm realm, Graph newObject, boolean update, Map<RealmObject, RealmObject> cache) {
        Graph realmObject = realm.createObject(Graph.class);
        // The pair is recorded right after the row is created, so any later lookup of newObject in
        // this cache during the same copy finds the managed row.
        cache.put(newObject, realmObject);
        // Null strings are stored as "", so the copy never reads back null for them.
        realmObject.setTitle(newObject.getTitle() != null ? newObject.getTitle() : "");
        realmObject.setTimeStamp(newObject.getTimeStamp() != null ? newObject.getTimeStamp() : "");
        realmObject.setRemainingQuota(newObject.getRemainingQuota());
        realmObject.setUtilizedQuota(newObject.getUtilizedQuota());
        realmObject.setMaxQuota(newObject.getMaxQuota());
        RealmList<Partition> partitionsList = newObject.getPartitions();
        RealmList<Partition> partitionsRealmList = realmObject.getPartitions();
        // A null source list leaves the new row with no partition links.
        if (partitionsList != null) {
            for (int i = 0; i < partitionsList.size(); i++) {
                Partition partitionsItem = partitionsList.get(i);
                // An item already mapped in cache is linked to its existing managed copy instead
                // of being copied again, so the same source Partition does not produce a second
                // row through this path.
                Partition cachepartitions = (Partition) cache.get(partitionsItem);
                if (cachepartitions != null) {
                    partitionsRealmList.add(cachepartitions);
                } else {
                    partitionsRealmList.add(PartitionRealmProxy.copyOrUpdate(realm, partitionsItem, update, cache));
                }
            }
        }
        return realmObject;
    }

    /**
     * Overwrites the fields of an existing managed realmObject with newObject's values and returns
     * that same realmObject.
     */
    static Graph update(Realm realm, Graph realmObject, Graph newObject, Map<RealmObject, RealmObject> cache) {
        realmObject.setTitle(newObject.getTitle() != null ? newObject.getTitle() : "");
        realmObject.setTimeStamp(newObject.getTimeStamp() != null ? newObject.getTimeStamp() : "");
        realmObject.setRemainingQuota(newObject.getRemainingQuota());
        realmObject.setUtilizedQuota(newObject.getUtilizedQuota());
        realmObject.setMaxQuota(newObject.getMaxQuota());
        RealmList<Partition> partitionsList = newObject.getPartitions();
        RealmList<Partition> partitionsRealmList = realmObject.getPartitions();
        // Existing links are dropped first; for example a row with three partitions updated from a
        // Graph whose list is null ends with none.
        partitionsRealmList.clear();
        if (partitionsList != null) {
            for (int i = 0; i < partitionsList.size(); i++) {
                Partition partitionsItem = partitionsList.get(i);
                Partition cachepartitions = (Partition) cache.get(partitionsItem);
                if (cachepartitions != null) {
                    partitionsRealmList.add(cachepartitions);
                } else {
                    // Unlike copy, nested Partitions always go through copyOrUpdate with update
                    // set to true.
                    partitionsRealmList.add(PartitionRealmProxy.copyOrUpdate(realm, partitionsItem, true, cache));
                }
            }
        }
        return realmObject;
    }

    @Override
    public String toString() {
        // An invalid object gets a fixed text, so the getters below are not called on it.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Graph = [");
        stringBuilder.append("{title:");
        stringBuilder.append(getTitle());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{timeStamp:");
        stringBuilder.append(getTimeStamp());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{remainingQuota:");
        stringBuilder.append(getRemainingQuota());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{utilizedQuota:");
        stringBuilder.append(getUtilizedQuota());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{maxQuota:");
        stringBuilder.append(getMaxQuota());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{partitions:");
        // Partitions print only their count, so a Graph with two links ends its output with
        // {partitions:RealmList<Partition>[2]}].
        stringBuilder.append("RealmList<Partition>[").append(getPartitions().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // Hashes the same three parts that equals compares, the Realm path, the table name and the
        // row index, so equal proxies hash alike.
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The long row index is folded into an int by XOR of its high and low halves; an index of
        // 5 adds 5, since its high half is zero.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The classes must match exactly, so a proxy never equals a plain Graph even when the
        // field values are the same.
        if (o == null || getClass() != o.getClass()) return false;

        GraphRealmProxy aGraph = (GraphRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aGraph.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aGraph.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Identity is the row in the same file and table, not the field values.
        if (row.getIndex() != aGraph.row.getIndex()) return false;

        return true;
    }

}
