/*
 * Maps the User model onto an 18-column table named class_User: mostly strings, plus the integers
 * brandId and lastRequestTime, the boolean isThrottled, a link list myPromos to class_Promo rows
 * and a single link rewards to one class_Rewards row. Each accessor calls realm.checkIfValid,
 * finds its column index by name in Realm.columnIndices under "User", and reads or writes the
 * current row. Table creation, JSON loading and copying reach into PromoRealmProxy and
 * RewardsRealmProxy for the linked models. A single cache map is passed down through copy so that
 * a nested object already copied is linked again, not copied twice.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.brivivo.GlobeSSA.legacy.Promo;
import com.brivivo.GlobeSSA.legacy.Rewards;
import com.brivivo.GlobeSSA.legacy.User;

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
 * A managed User whose accessors read and write the backing table row instead of fields.
 * Legacy account record, the one model the splash migration reads back.
 */
public class UserRealmProxy extends User {

    @Override
    public String getPhonenum() {
        // Every accessor starts with this check, so a proxy whose Realm is no longer usable fails
        // before the row is read.
        realm.checkIfValid();
        // The index is resolved by name on each call; a missing "User" entry or field name in
        // columnIndices makes the chained get return null and the call throw a
        // NullPointerException.
        return row.getString(Realm.columnIndices.get("User").get("phonenum"));
    }

    @Override
    public void setPhonenum(String value) {
        realm.checkIfValid();
        // Writes straight to the row, so the change is visible to every proxy of the same row at
        // once.
        row.setString(Realm.columnIndices.get("User").get("phonenum"), value);
    }

    @Override
    public String getName() {
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("User").get("name"));
    }

    @Override
    public void setName(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("User").get("name"), value);
    }

    @Override
    public String getAlias() {
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("User").get("alias"));
    }

    @Override
    public void setAlias(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("User").get("alias"), value);
    }

    @Override
    public String getPhotoPath() {
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("User").get("photoPath"));
    }

    @Override
    public void setPhotoPath(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("User").get("photoPath"), value);
    }

    @Override
    public String getPlanType() {
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("User").get("planType"));
    }

    @Override
    public void setPlanType(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("User").get("planType"), value);
    }

    @Override
    public int getBrandId() {
        realm.checkIfValid();
        // The column stores a 64-bit integer and the cast keeps only the low 32 bits, so a stored
        // 2^32 + 7 reads back as 7.
        return (int) row.getLong(Realm.columnIndices.get("User").get("brandId"));
    }

    @Override
    public void setBrandId(int value) {
        realm.checkIfValid();
        // The int is widened to long, so every int value reads back unchanged through getBrandId.
        row.setLong(Realm.columnIndices.get("User").get("brandId"), value);
    }

    @Override
    public String getAccountnumber() {
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("User").get("accountnumber"));
    }

    @Override
    public void setAccountnumber(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("User").get("accountnumber"), value);
    }

    @Override
    public String getCreditLimit() {
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("User").get("creditLimit"));
    }

    @Override
    public void setCreditLimit(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("User").get("creditLimit"), value);
    }

    @Override
    public String getAddress() {
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("User").get("address"));
    }

    @Override
    public void setAddress(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("User").get("address"), value);
    }

    @Override
    public RealmList<Promo> getMyPromos() {
        realm.checkIfValid();
        // Builds a new RealmList over the row's link list on each call; adds and clears made
        // through it change the stored links. populateUsingJsonObject relies on this for a managed
        // User.
        return new RealmList<Promo>(Promo.class, row.getLinkList(Realm.columnIndices.get("User").get("myPromos")), realm);
    }

    @Override
    public void setMyPromos(RealmList<Promo> value) {
        realm.checkIfValid();
        // The link list is fetched before the null check, so a null value still passes the Realm
        // check but changes nothing.
        LinkView links = row.getLinkList(Realm.columnIndices.get("User").get("myPromos"));
        // A null list leaves the stored links as they are.
        if (value == null) {
            return;
        }
        // Replaces the whole list: old links are removed and each element's row index is appended
        // in order, so an element that appears twice in value becomes two links.
        links.clear();
        for (Promo linkedObject : value) {
            // Only the row index is stored, so each element must already be a Promo backed by a
            // row in this Realm's Promo table.
            links.add(linkedObject.row.getIndex());
        }
    }

    @Override
    public long getLastRequestTime() {
        realm.checkIfValid();
        // Read as a full 64-bit long, unlike brandId, so no bits are lost.
        return row.getLong(Realm.columnIndices.get("User").get("lastRequestTime"));
    }

    @Override
    public void setLastRequestTime(long value) {
        realm.checkIfValid();
        row.setLong(Realm.columnIndices.get("User").get("lastRequestTime"), value);
    }

    @Override
    public boolean getIsThrottled() {
        realm.checkIfValid();
        // Stored in a boolean column, which validateTable requires to be BOOLEAN.
        return row.getBoolean(Realm.columnIndices.get("User").get("isThrottled"));
    }

    @Override
    public void setIsThrottled(boolean value) {
        realm.checkIfValid();
        row.setBoolean(Realm.columnIndices.get("User").get("isThrottled"), value);
    }

    @Override
    public Rewards getRewards() {
        realm.checkIfValid();
        // A null link reads as null; otherwise a proxy for the linked row is returned.
        return row.isNullLink(Realm.columnIndices.get("User").get("rewards")) ? null
                : realm.get(Rewards.class, row.getLink(Realm.columnIndices.get("User").get("rewards")));
    }

    @Override
    public void setRewards(Rewards value) {
        realm.checkIfValid();
        if (value == null) {
            // Only the link is cleared; the Rewards row it pointed at is left in its table.
            row.nullifyLink(Realm.columnIndices.get("User").get("rewards"));
        } else {
            // The link stores the row index of value, so value must already be backed by a row.
            row.setLink(Realm.columnIndices.get("User").get("rewards"), value.row.getIndex());
        }
    }

    @Override
    public String getUserAddedTime() {
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("User").get("userAddedTime"));
    }

    @Override
    public void setUserAddedTime(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("User").get("userAddedTime"), value);
    }

    @Override
    public String getStartDateLockin() {
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("User").get("startDateLockin"));
    }

    @Override
    public void setStartDateLockin(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("User").get("startDateLockin"), value);
    }

    @Override
    public String getEndDateLockin() {
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("User").get("endDateLockin"));
    }

    @Override
    public void setEndDateLockin(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("User").get("endDateLockin"), value);
    }

    @Override
    public String getDurationLockin() {
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("User").get("durationLockin"));
    }

    @Override
    public void setDurationLockin(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("User").get("durationLockin"), value);
    }

    @Override
    public String getCustomerType() {
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("User").get("customerType"));
    }

    @Override
    public void setCustomerType(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("User").get("customerType"), value);
    }

    /**
     * Adds the columns in the same order as getFieldNames, 18 in total, which is the count
     * validateTable demands.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        // Columns are added only when the table is new. An existing table is returned as is, and
        // validateTable is what checks its shape.
        if (!transaction.hasTable("class_User")) {
            Table table = transaction.getTable("class_User");
            table.addColumn(ColumnType.STRING, "phonenum");
            table.addColumn(ColumnType.STRING, "name");
            table.addColumn(ColumnType.STRING, "alias");
            table.addColumn(ColumnType.STRING, "photoPath");
            table.addColumn(ColumnType.STRING, "planType");
            table.addColumn(ColumnType.INTEGER, "brandId");
            table.addColumn(ColumnType.STRING, "accountnumber");
            table.addColumn(ColumnType.STRING, "creditLimit");
            table.addColumn(ColumnType.STRING, "address");
            // The link list column needs its target table, so class_Promo is created first when
            // absent; PromoRealmProxy.initTable adds its own columns.
            if (!transaction.hasTable("class_Promo")) {
                PromoRealmProxy.initTable(transaction);
            }
            // Adds myPromos as a list of links into class_Promo.
            table.addColumnLink(ColumnType.LINK_LIST, "myPromos", transaction.getTable("class_Promo"));
            table.addColumn(ColumnType.INTEGER, "lastRequestTime");
            table.addColumn(ColumnType.BOOLEAN, "isThrottled");
            // Same ordering rule for the single rewards link: the target table must exist before
            // addColumnLink.
            if (!transaction.hasTable("class_Rewards")) {
                RewardsRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK, "rewards", transaction.getTable("class_Rewards"));
            table.addColumn(ColumnType.STRING, "userAddedTime");
            table.addColumn(ColumnType.STRING, "startDateLockin");
            table.addColumn(ColumnType.STRING, "endDateLockin");
            table.addColumn(ColumnType.STRING, "durationLockin");
            table.addColumn(ColumnType.STRING, "customerType");
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_User");
    }

    /**
     * Does nothing when class_User is absent. Otherwise it throws IllegalStateException at the
     * first problem: a column count other than 18, then for each field in turn a missing name or a
     * wrong type, and for myPromos and rewards also a missing target table.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_User")) {
            Table table = transaction.getTable("class_User");
            if (table.getColumnCount() != 18) {
                throw new IllegalStateException("Column count does not match");
            }
            // Types are keyed by name, so these checks pass whatever order the 18 columns are in.
            Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
            // The count check above guarantees indexes 0 through 17 exist, so this loop reads
            // every column.
            for (long i = 0; i < 18; i++) {
                columnTypes.put(table.getColumnName(i), table.getColumnType(i));
            }

            if (!columnTypes.containsKey("phonenum")) {
                throw new IllegalStateException("Missing column 'phonenum'");
            }
            if (columnTypes.get("phonenum") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'phonenum'");
            }

            if (!columnTypes.containsKey("name")) {
                throw new IllegalStateException("Missing column 'name'");
            }
            if (columnTypes.get("name") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'name'");
            }

            if (!columnTypes.containsKey("alias")) {
                throw new IllegalStateException("Missing column 'alias'");
            }
            if (columnTypes.get("alias") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'alias'");
            }

            if (!columnTypes.containsKey("photoPath")) {
                throw new IllegalStateException("Missing column 'photoPath'");
            }
            if (columnTypes.get("photoPath") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'photoPath'");
            }

            if (!columnTypes.containsKey("planType")) {
                throw new IllegalStateException("Missing column 'planType'");
            }
            if (columnTypes.get("planType") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'planType'");
            }

            if (!columnTypes.containsKey("brandId")) {
                throw new IllegalStateException("Missing column 'brandId'");
            }
            if (columnTypes.get("brandId") != ColumnType.INTEGER) {
                throw new IllegalStateException("Invalid type 'int' for column 'brandId'");
            }

            if (!columnTypes.containsKey("accountnumber")) {
                throw new IllegalStateException("Missing column 'accountnumber'");
            }
            if (columnTypes.get("accountnumber") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'accountnumber'");
            }

            if (!columnTypes.containsKey("creditLimit")) {
                throw new IllegalStateException("Missing column 'creditLimit'");
            }
            if (columnTypes.get("creditLimit") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'creditLimit'");
            }

            if (!columnTypes.containsKey("address")) {
                throw new IllegalStateException("Missing column 'address'");
            }
            if (columnTypes.get("address") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'address'");
            }

            if (!columnTypes.containsKey("myPromos")) {
                throw new IllegalStateException("Missing column 'myPromos'");
            }
            // A link list column is LINK_LIST, distinct from the single LINK used for rewards, so
            // swapping the two kinds fails here.
            if (columnTypes.get("myPromos") != ColumnType.LINK_LIST) {
                throw new IllegalStateException("Invalid type 'RealmList<Promo>' for column 'myPromos'");
            }
            // Only the existence of class_Promo is checked here.
            if (!transaction.hasTable("class_Promo")) {
                throw new IllegalStateException("Missing table 'class_Promo' for column 'myPromos'");
            }

            if (!columnTypes.containsKey("lastRequestTime")) {
                throw new IllegalStateException("Missing column 'lastRequestTime'");
            }
            if (columnTypes.get("lastRequestTime") != ColumnType.INTEGER) {
                throw new IllegalStateException("Invalid type 'long' for column 'lastRequestTime'");
            }

            if (!columnTypes.containsKey("isThrottled")) {
                throw new IllegalStateException("Missing column 'isThrottled'");
            }
            if (columnTypes.get("isThrottled") != ColumnType.BOOLEAN) {
                throw new IllegalStateException("Invalid type 'boolean' for column 'isThrottled'");
            }

            if (!columnTypes.containsKey("rewards")) {
                throw new IllegalStateException("Missing column 'rewards'");
            }
            if (columnTypes.get("rewards") != ColumnType.LINK) {
                throw new IllegalStateException("Invalid type 'Rewards' for column 'rewards'");
            }
            if (!transaction.hasTable("class_Rewards")) {
                throw new IllegalStateException("Missing table 'class_Rewards' for column 'rewards'");
            }

            if (!columnTypes.containsKey("userAddedTime")) {
                throw new IllegalStateException("Missing column 'userAddedTime'");
            }
            if (columnTypes.get("userAddedTime") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'userAddedTime'");
            }

            if (!columnTypes.containsKey("startDateLockin")) {
                throw new IllegalStateException("Missing column 'startDateLockin'");
            }
            if (columnTypes.get("startDateLockin") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'startDateLockin'");
            }

            if (!columnTypes.containsKey("endDateLockin")) {
                throw new IllegalStateException("Missing column 'endDateLockin'");
            }
            if (columnTypes.get("endDateLockin") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'endDateLockin'");
            }

            if (!columnTypes.containsKey("durationLockin")) {
                throw new IllegalStateException("Missing column 'durationLockin'");
            }
            if (columnTypes.get("durationLockin") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'durationLockin'");
            }

            if (!columnTypes.containsKey("customerType")) {
                throw new IllegalStateException("Missing column 'customerType'");
            }
            if (columnTypes.get("customerType") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'customerType'");
            }
        }
    }

    /**
     * Same names and order as the columns added by initTable.
     */
    public static List<String> getFieldNames() {
        return Arrays.asList("phonenum", "name", "alias", "photoPath", "planType", "brandId", "accountnumber", "creditLimit", "address", "myPromos", "lastRequestTime", "isThrottled", "rewards", "userAddedTime", "startDateLockin", "endDateLockin", "durationLockin", "customerType");
    }

    /**
     * Sets a field only when its key is present and non-null. For a standalone obj, nested Promo
     * and Rewards values are plain new instances; for a managed obj they are new rows created in
     * obj's Realm, which needs an open write transaction.
     */
    public static void populateUsingJsonObject(User obj, JSONObject json) throws JSONException {
        // A null realm means obj is not stored in any Realm.
        boolean standalone = obj.realm == null;
        if (!json.isNull("phonenum")) {
            obj.setPhonenum(json.getString("phonenum"));
        }
        if (!json.isNull("name")) {
            obj.setName(json.getString("name"));
        }
        if (!json.isNull("alias")) {
            obj.setAlias(json.getString("alias"));
        }
        if (!json.isNull("photoPath")) {
            obj.setPhotoPath(json.getString("photoPath"));
        }
        if (!json.isNull("planType")) {
            obj.setPlanType(json.getString("planType"));
        }
        if (!json.isNull("brandId")) {
            // getInt coerces numeric values, so 3.9 becomes 3, and it throws JSONException for
            // text that is not a number.
            obj.setBrandId(json.getInt("brandId"));
        }
        if (!json.isNull("accountnumber")) {
            obj.setAccountnumber(json.getString("accountnumber"));
        }
        if (!json.isNull("creditLimit")) {
            obj.setCreditLimit(json.getString("creditLimit"));
        }
        if (!json.isNull("address")) {
            obj.setAddress(json.getString("address"));
        }
        // A present array replaces the list: a standalone obj gets a new empty RealmList, and a
        // managed one has its links cleared, then one Promo per element is appended in array
        // order. An empty array leaves the list empty. Promo rows linked before are only unlinked.
        if (!json.isNull("myPromos")) {
            if (standalone) {
                obj.setMyPromos(new RealmList<Promo>());
            } else {
                obj.getMyPromos().clear();
            }
            JSONArray array = json.getJSONArray("myPromos");
            for (int i = 0; i < array.length(); i++) {
                // A managed item is created as a row first, so the populate call below writes into
                // that row through its proxy setters.
                Promo item = standalone ? new Promo() : obj.realm.createObject(Promo.class);
                // array.getJSONObject throws JSONException when an element is not an object, which
                // aborts the load part way with earlier fields already set.
                PromoRealmProxy.populateUsingJsonObject(item, array.getJSONObject(i));
                obj.getMyPromos().add(item);
            }
        }
        if (!json.isNull("lastRequestTime")) {
            // The value is read as a 64-bit long, matching the integer column.
            obj.setLastRequestTime(json.getLong("lastRequestTime"));
        }
        if (!json.isNull("isThrottled")) {
            obj.setIsThrottled(json.getBoolean("isThrottled"));
        }
        // A new Rewards is always made, even when a managed obj already links one; the earlier
        // Rewards row stays in its table, unlinked.
        if (!json.isNull("rewards")) {
            Rewards rewardsObj = standalone ? new Rewards() : obj.realm.createObject(Rewards.class);
            RewardsRealmProxy.populateUsingJsonObject(rewardsObj, json.getJSONObject("rewards"));
            obj.setRewards(rewardsObj);
        }
        if (!json.isNull("userAddedTime")) {
            obj.setUserAddedTime(json.getString("userAddedTime"));
        }
        if (!json.isNull("startDateLockin")) {
            obj.setStartDateLockin(json.getString("startDateLockin"));
        }
        if (!json.isNull("endDateLockin")) {
            obj.setEndDateLockin(json.getString("endDateLockin"));
        }
        if (!json.isNull("durationLockin")) {
            obj.setDurationLockin(json.getString("durationLockin"));
        }
        if (!json.isNull("customerType")) {
            obj.setCustomerType(json.getString("customerType"));
        }
    }

    /**
     * Follows the same rules as populateUsingJsonObject over a streaming reader. The reader must
     * be on the object's opening brace. Keys may come in any order, and unknown keys and null
     * values are consumed whole by skipValue, nested objects and arrays included.
     */
    public static void populateUsingJsonStream(User obj, JsonReader reader) throws IOException {
        boolean standalone = obj.realm == null;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("phonenum") && reader.peek() != JsonToken.NULL) {
                obj.setPhonenum(reader.nextString());
            } else if (name.equals("name") && reader.peek() != JsonToken.NULL) {
                obj.setName(reader.nextString());
            } else if (name.equals("alias") && reader.peek() != JsonToken.NULL) {
                obj.setAlias(reader.nextString());
            } else if (name.equals("photoPath") && reader.peek() != JsonToken.NULL) {
                obj.setPhotoPath(reader.nextString());
            } else if (name.equals("planType") && reader.peek() != JsonToken.NULL) {
                obj.setPlanType(reader.nextString());
            } else if (name.equals("brandId") && reader.peek() != JsonToken.NULL) {
                obj.setBrandId(reader.nextInt());
            } else if (name.equals("accountnumber") && reader.peek() != JsonToken.NULL) {
                obj.setAccountnumber(reader.nextString());
            } else if (name.equals("creditLimit") && reader.peek() != JsonToken.NULL) {
                obj.setCreditLimit(reader.nextString());
            } else if (name.equals("address") && reader.peek() != JsonToken.NULL) {
                obj.setAddress(reader.nextString());
            } else if (name.equals("myPromos") && reader.peek() != JsonToken.NULL) {
                // Same replace rule as the object-based path: a fresh list when standalone, the
                // existing links cleared otherwise.
                if (standalone) {
                    obj.setMyPromos(new RealmList<Promo>());
                } else {
                    obj.getMyPromos().clear();
                }
                // Each pass hands the reader to PromoRealmProxy.populateUsingJsonStream, which
                // reads one whole element object, so hasNext turns false at the closing bracket.
                reader.beginArray();
                while (reader.hasNext()) {
                    Promo item = standalone ? new Promo() : obj.realm.createObject(Promo.class);
                    PromoRealmProxy.populateUsingJsonStream(item, reader);
                    obj.getMyPromos().add(item);
                }
                reader.endArray();
            } else if (name.equals("lastRequestTime") && reader.peek() != JsonToken.NULL) {
                obj.setLastRequestTime(reader.nextLong());
            } else if (name.equals("isThrottled") && reader.peek() != JsonToken.NULL) {
                obj.setIsThrottled(reader.nextBoolean());
            } else if (name.equals("rewards") && reader.peek() != JsonToken.NULL) {
                // The reader is passed on positioned at the nested object, which the Rewards
                // populate call consumes entirely before the loop reads the next name.
                Rewards rewardsObj = standalone ? new Rewards() : obj.realm.createObject(Rewards.class);
                RewardsRealmProxy.populateUsingJsonStream(rewardsObj, reader);
                obj.setRewards(rewardsObj);
            } else if (name.equals("userAddedTime") && reader.peek() != JsonToken.NULL) {
                obj.setUserAddedTime(reader.nextString());
            } else if (name.equals("startDateLockin") && reader.peek() != JsonToken.NULL) {
                obj.setStartDateLockin(reader.nextString());
            } else if (name.equals("endDateLockin") && reader.peek() != JsonToken.NULL) {
                obj.setEndDateLockin(reader.nextString());
            } else if (name.equals("durationLockin") && reader.peek() != JsonToken.NULL) {
                obj.setDurationLockin(reader.nextString());
            } else if (name.equals("customerType") && reader.peek() != JsonToken.NULL) {
                obj.setCustomerType(reader.nextString());
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
    }

    public static User copyOrUpdate(Realm realm, User object, boolean update, Map<RealmObject, RealmObject> cache) {
        // No primary key, so every call inserts a new row.
        return copy(realm, object, update, cache);
    }

    /**
     * Inserts a new User row and maps newObject to it in cache before following links, so any
     * nested copy that reaches the same User through the shared cache finds this row instead of
     * starting another copy.
     */
    public static User copy(Realm realm, User newObject, boolean update, Map<RealmObject, RealmObject> cache) {
        User realmObject = realm.createObject(User.class);
        cache.put(newObject, realmObject);
        // Null strings are stored as "", so the copy never reads back null for them.
        realmObject.setPhonenum(newObject.getPhonenum() != null ? newObject.getPhonenum() : "");
        realmObject.setName(newObject.getName() != null ? newObject.getName() : "");
        realmObject.setAlias(newObject.getAlias() != null ? newObject.getAlias() : "");
        realmObject.setPhotoPath(newObject.getPhotoPath() != null ? newObject.getPhotoPath() : "");
        realmObject.setPlanType(newObject.getPlanType() != null ? newObject.getPlanType() : "");
        realmObject.setBrandId(newObject.getBrandId());
        realmObject.setAccountnumber(newObject.getAccountnumber() != null ? newObject.getAccountnumber() : "");
        realmObject.setCreditLimit(newObject.getCreditLimit() != null ? newObject.getCreditLimit() : "");
        realmObject.setAddress(newObject.getAddress() != null ? newObject.getAddress() : "");
        // The new row's list is fetched once and filled in place, since adds go straight to the
        // stored links.
        RealmList<Promo> myPromosList = newObject.getMyPromos();
        RealmList<Promo> myPromosRealmList = realmObject.getMyPromos();
        // A null source list adds nothing. For a source list [a, b] where only a is cached, the
        // result links [cached copy of a, new copy of b], in source order.
        if (myPromosList != null) {
            for (int i = 0; i < myPromosList.size(); i++) {
                Promo myPromosItem = myPromosList.get(i);
                // The cache lookup keeps one copy per source Promo, so a Promo listed twice, or
                // shared with another object in the same copy, is linked to the same row.
                Promo cachemyPromos = (Promo) cache.get(myPromosItem);
                if (cachemyPromos != null) {
                    myPromosRealmList.add(cachemyPromos);
                } else {
                    myPromosRealmList.add(PromoRealmProxy.copyOrUpdate(realm, myPromosItem, update, cache));
                }
            }
        }
        realmObject.setLastRequestTime(newObject.getLastRequestTime());
        realmObject.setIsThrottled(newObject.getIsThrottled());
        Rewards rewardsObj = newObject.getRewards();
        // A null source rewards adds no link, so the fresh row keeps an empty rewards link.
        if (rewardsObj != null) {
            Rewards cacherewards = (Rewards) cache.get(rewardsObj);
            if (cacherewards != null) {
                realmObject.setRewards(cacherewards);
            } else {
                realmObject.setRewards(RewardsRealmProxy.copyOrUpdate(realm, rewardsObj, update, cache));
            }
        }
        realmObject.setUserAddedTime(newObject.getUserAddedTime() != null ? newObject.getUserAddedTime() : "");
        realmObject.setStartDateLockin(newObject.getStartDateLockin() != null ? newObject.getStartDateLockin() : "");
        realmObject.setEndDateLockin(newObject.getEndDateLockin() != null ? newObject.getEndDateLockin() : "");
        realmObject.setDurationLockin(newObject.getDurationLockin() != null ? newObject.getDurationLockin() : "");
        realmObject.setCustomerType(newObject.getCustomerType() != null ? newObject.getCustomerType() : "");
        return realmObject;
    }

    /**
     * Overwrites an existing managed row from newObject. Unlike copy, it empties the promo list
     * before refilling it and clears the rewards link when newObject has none, so afterwards the
     * row mirrors newObject. Nested objects missing from cache are handed on with update set to
     * true.
     */
    static User update(Realm realm, User realmObject, User newObject, Map<RealmObject, RealmObject> cache) {
        realmObject.setPhonenum(newObject.getPhonenum() != null ? newObject.getPhonenum() : "");
        realmObject.setName(newObject.getName() != null ? newObject.getName() : "");
        realmObject.setAlias(newObject.getAlias() != null ? newObject.getAlias() : "");
        realmObject.setPhotoPath(newObject.getPhotoPath() != null ? newObject.getPhotoPath() : "");
        realmObject.setPlanType(newObject.getPlanType() != null ? newObject.getPlanType() : "");
        realmObject.setBrandId(newObject.getBrandId());
        realmObject.setAccountnumber(newObject.getAccountnumber() != null ? newObject.getAccountnumber() : "");
        realmObject.setCreditLimit(newObject.getCreditLimit() != null ? newObject.getCreditLimit() : "");
        realmObject.setAddress(newObject.getAddress() != null ? newObject.getAddress() : "");
        RealmList<Promo> myPromosList = newObject.getMyPromos();
        RealmList<Promo> myPromosRealmList = realmObject.getMyPromos();
        // Without this clear, the old promo links would stay ahead of the new ones.
        myPromosRealmList.clear();
        if (myPromosList != null) {
            for (int i = 0; i < myPromosList.size(); i++) {
                Promo myPromosItem = myPromosList.get(i);
                Promo cachemyPromos = (Promo) cache.get(myPromosItem);
                if (cachemyPromos != null) {
                    myPromosRealmList.add(cachemyPromos);
                } else {
                    myPromosRealmList.add(PromoRealmProxy.copyOrUpdate(realm, myPromosItem, true, cache));
                }
            }
        }
        realmObject.setLastRequestTime(newObject.getLastRequestTime());
        realmObject.setIsThrottled(newObject.getIsThrottled());
        Rewards rewardsObj = newObject.getRewards();
        if (rewardsObj != null) {
            Rewards cacherewards = (Rewards) cache.get(rewardsObj);
            if (cacherewards != null) {
                realmObject.setRewards(cacherewards);
            } else {
                realmObject.setRewards(RewardsRealmProxy.copyOrUpdate(realm, rewardsObj, true, cache));
            }
        } else {
            // Clears the link when newObject has no rewards; copy has no such branch because a new
            // row starts with an empty link.
            realmObject.setRewards(null);
        }
        realmObject.setUserAddedTime(newObject.getUserAddedTime() != null ? newObject.getUserAddedTime() : "");
        realmObject.setStartDateLockin(newObject.getStartDateLockin() != null ? newObject.getStartDateLockin() : "");
        realmObject.setEndDateLockin(newObject.getEndDateLockin() != null ? newObject.getEndDateLockin() : "");
        realmObject.setDurationLockin(newObject.getDurationLockin() != null ? newObject.getDurationLockin() : "");
        realmObject.setCustomerType(newObject.getCustomerType() != null ? newObject.getCustomerType() : "");
        return realmObject;
    }

    /**
     * Linked values are summarized rather than expanded: myPromos shows only its size, e.g.
     * "RealmList<Promo>[3]", and rewards shows just "Rewards" or "null", so no linked row is read
     * in full.
     */
    @Override
    public String toString() {
        if (!isValid()) {
            return "Invalid object";
        }
        // Returns "Invalid object" above rather than reading the row of an object that is no
        // longer valid.
        StringBuilder stringBuilder = new StringBuilder("User = [");
        stringBuilder.append("{phonenum:");
        stringBuilder.append(getPhonenum());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(getName());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{alias:");
        stringBuilder.append(getAlias());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{photoPath:");
        stringBuilder.append(getPhotoPath());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{planType:");
        stringBuilder.append(getPlanType());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{brandId:");
        stringBuilder.append(getBrandId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{accountnumber:");
        stringBuilder.append(getAccountnumber());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{creditLimit:");
        stringBuilder.append(getCreditLimit());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{address:");
        stringBuilder.append(getAddress());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{myPromos:");
        stringBuilder.append("RealmList<Promo>[").append(getMyPromos().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastRequestTime:");
        stringBuilder.append(getLastRequestTime());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isThrottled:");
        stringBuilder.append(getIsThrottled());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{rewards:");
        stringBuilder.append(getRewards() != null ? "Rewards" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{userAddedTime:");
        stringBuilder.append(getUserAddedTime());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{startDateLockin:");
        stringBuilder.append(getStartDateLockin());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{endDateLockin:");
        stringBuilder.append(getEndDateLockin());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{durationLockin:");
        stringBuilder.append(getDurationLockin());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{customerType:");
        stringBuilder.append(getCustomerType());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Uses only file path, table name and row index, the same inputs as equals, so two separately
     * obtained proxies of one row hash alike.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into 32 bits; for index 2^32 the expression is 2^32 ^ 1, which
        // casts to 1.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact proxy class, so a plain User object never equals a managed one,
        // whatever its fields hold.
        if (o == null || getClass() != o.getClass()) return false;

        UserRealmProxy aUser = (UserRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aUser.realm.getPath();
        // Null-safe comparison, in which two null paths count as equal, and a null and a non-null
        // path do not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aUser.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Identity is the row in the same file and table, not the field values.
        if (row.getIndex() != aUser.row.getIndex()) return false;

        return true;
    }

}
