/*
 * Binds a Promo model to the Realm table "class_Promo", so reading or writing a property goes
 * straight to a stored row instead of a Java field. Each accessor checks the inherited realm with
 * checkIfValid, looks up the column index by name under "Promo" in Realm.columnIndices, then reads
 * or writes the inherited row. The static helpers build or check the 22-column table, list the
 * field names in column order, fill an object from a JSONObject or a streaming JsonReader through
 * its setters, and copy a standalone object into a Realm. The accessors need an index map with a
 * "Promo" entry that holds every field name; without it the lookup fails before the row is
 * touched. Equality and hashing go by Realm path, table name and row index, never by field values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.brivivo.GlobeSSA.legacy.Promo;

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

public class PromoRealmProxy extends com.brivivo.GlobeSSA.legacy.Promo
{

    /**
     * Calls checkIfValid before touching the row so an unusable Realm is reported before the read.
     * Each call finds the column index by name with two map lookups rather than keeping it, so the
     * index always comes from the shared map.
     */
    public String getRemainingQuota()
    {
        realm.checkIfValid();
        return (String) row.getString(Realm.columnIndices.get("Promo").get("remainingQuota"));
    }

    /**
     * Writes straight into the stored row, so under Realm's rules it must run inside a write
     * transaction on the Realm that owns this object.
     */
    public void setRemainingQuota(String value)
    {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("Promo").get("remainingQuota"), value);
    }

    public String getUom()
    {
        realm.checkIfValid();
        return (String) row.getString(Realm.columnIndices.get("Promo").get("uom"));
    }

    public void setUom(String value)
    {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("Promo").get("uom"), value);
    }

    public String getTitle()
    {
        realm.checkIfValid();
        return (String) row.getString(Realm.columnIndices.get("Promo").get("title"));
    }

    public void setTitle(String value)
    {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("Promo").get("title"), value);
    }

    /**
     * Same pattern as the other string getters: validity check, index lookup by name, then a
     * string read from the bound row.
     */
    public String getKeyword()
    {
        realm.checkIfValid();
        return (String) row.getString(Realm.columnIndices.get("Promo").get("keyword"));
    }

    public void setKeyword(String value)
    {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("Promo").get("keyword"), value);
    }

    public String getOffer()
    {
        realm.checkIfValid();
        return (String) row.getString(Realm.columnIndices.get("Promo").get("offer"));
    }

    public void setOffer(String value)
    {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("Promo").get("offer"), value);
    }

    public String getOfferInstance()
    {
        realm.checkIfValid();
        return (String) row.getString(Realm.columnIndices.get("Promo").get("offerInstance"));
    }

    public void setOfferInstance(String value)
    {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("Promo").get("offerInstance"), value);
    }

    /**
     * Reads the "serviceId" string column; nothing here checks its format.
     */
    public String getServiceId()
    {
        realm.checkIfValid();
        return (String) row.getString(Realm.columnIndices.get("Promo").get("serviceId"));
    }

    public void setServiceId(String value)
    {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("Promo").get("serviceId"), value);
    }

    public String getUtilizedQuota()
    {
        realm.checkIfValid();
        return (String) row.getString(Realm.columnIndices.get("Promo").get("utilizedQuota"));
    }

    public void setUtilizedQuota(String value)
    {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("Promo").get("utilizedQuota"), value);
    }

    /**
     * The percentage is kept as a string column, so any numeric parsing is up to callers; nothing
     * here checks that it is a number.
     */
    public String getUsedPercentage()
    {
        realm.checkIfValid();
        return (String) row.getString(Realm.columnIndices.get("Promo").get("usedPercentage"));
    }

    public void setUsedPercentage(String value)
    {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("Promo").get("usedPercentage"), value);
    }

    public String getPromoStop()
    {
        realm.checkIfValid();
        return (String) row.getString(Realm.columnIndices.get("Promo").get("promoStop"));
    }

    public void setPromoStop(String value)
    {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("Promo").get("promoStop"), value);
    }

    /**
     * Reads the column named "I", which is a STRING column like most of the others.
     */
    public String getI()
    {
        realm.checkIfValid();
        return (String) row.getString(Realm.columnIndices.get("Promo").get("I"));
    }

    public void setI(String value)
    {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("Promo").get("I"), value);
    }

    /**
     * The "flag" column is a 64-bit INTEGER, and the (int) cast keeps only the low 32 bits. A
     * stored 4294967297 would come back as 1, but values written through setFlag always fit,
     * because they start as ints.
     */
    public int getFlag()
    {
        realm.checkIfValid();
        return (int) row.getLong(Realm.columnIndices.get("Promo").get("flag"));
    }

    /**
     * The int argument is widened to long for the INTEGER column, so every int value round-trips
     * unchanged through getFlag.
     */
    public void setFlag(int value)
    {
        realm.checkIfValid();
        row.setLong(Realm.columnIndices.get("Promo").get("flag"), value);
    }

    /**
     * The date is stored and returned as a plain string; no date parsing or time-zone handling
     * happens on this path.
     */
    public String getCurrentDate()
    {
        realm.checkIfValid();
        return (String) row.getString(Realm.columnIndices.get("Promo").get("currentDate"));
    }

    public void setCurrentDate(String value)
    {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("Promo").get("currentDate"), value);
    }

    public String getType()
    {
        realm.checkIfValid();
        return (String) row.getString(Realm.columnIndices.get("Promo").get("type"));
    }

    public void setType(String value)
    {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("Promo").get("type"), value);
    }

    public String getMaxQuota()
    {
        realm.checkIfValid();
        return (String) row.getString(Realm.columnIndices.get("Promo").get("maxQuota"));
    }

    public void setMaxQuota(String value)
    {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("Promo").get("maxQuota"), value);
    }

    public String getPlanType()
    {
        realm.checkIfValid();
        return (String) row.getString(Realm.columnIndices.get("Promo").get("planType"));
    }

    public void setPlanType(String value)
    {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("Promo").get("planType"), value);
    }

    /**
     * The timestamp is a string column, so sorting or comparing it in queries follows string
     * order, not time order.
     */
    public String getTimestamp()
    {
        realm.checkIfValid();
        return (String) row.getString(Realm.columnIndices.get("Promo").get("timestamp"));
    }

    public void setTimestamp(String value)
    {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("Promo").get("timestamp"), value);
    }

    public String getRemValidityDays()
    {
        realm.checkIfValid();
        return (String) row.getString(Realm.columnIndices.get("Promo").get("remValidityDays"));
    }

    public void setRemValidityDays(String value)
    {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("Promo").get("remValidityDays"), value);
    }

    /**
     * The expiry date is kept as text, just like currentDate and timestamp.
     */
    public String getExpiryDate()
    {
        realm.checkIfValid();
        return (String) row.getString(Realm.columnIndices.get("Promo").get("expiryDate"));
    }

    public void setExpiryDate(String value)
    {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("Promo").get("expiryDate"), value);
    }

    public String getPromoType()
    {
        realm.checkIfValid();
        return (String) row.getString(Realm.columnIndices.get("Promo").get("promoType"));
    }

    public void setPromoType(String value)
    {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("Promo").get("promoType"), value);
    }

    public String getDescription()
    {
        realm.checkIfValid();
        return (String) row.getString(Realm.columnIndices.get("Promo").get("description"));
    }

    public void setDescription(String value)
    {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("Promo").get("description"), value);
    }

    /**
     * Reads the "promoId" string column; this code does not check that values are unique.
     */
    public String getPromoId()
    {
        realm.checkIfValid();
        return (String) row.getString(Realm.columnIndices.get("Promo").get("promoId"));
    }

    public void setPromoId(String value)
    {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("Promo").get("promoId"), value);
    }

    /**
     * Creates the table with its 22 columns the first time and returns it as-is on later opens. An
     * existing table is neither changed nor migrated, so checking its shape is left to
     * validateTable.
     */
    public static Table initTable(ImplicitTransaction transaction)
    {
        Table table;
        // The hasTable test keeps the columns from being added again each time an existing file is
        // opened, which would give duplicate columns.
        if (!transaction.hasTable("class_Promo"))
        {
            // The table is absent on this branch, and the columns are added to the table that
            // getTable returns for this name.
            table = transaction.getTable("class_Promo");
            // Columns are added in a fixed order that matches getFieldNames. Every column is
            // STRING except "flag", so adding, removing or retyping one here also needs changes to
            // validateTable, the getters and setters, and the JSON readers.
            table.addColumn(ColumnType.STRING, "remainingQuota");
            table.addColumn(ColumnType.STRING, "uom");
            table.addColumn(ColumnType.STRING, "title");
            table.addColumn(ColumnType.STRING, "keyword");
            table.addColumn(ColumnType.STRING, "offer");
            table.addColumn(ColumnType.STRING, "offerInstance");
            table.addColumn(ColumnType.STRING, "serviceId");
            table.addColumn(ColumnType.STRING, "utilizedQuota");
            table.addColumn(ColumnType.STRING, "usedPercentage");
            table.addColumn(ColumnType.STRING, "promoStop");
            table.addColumn(ColumnType.STRING, "I");
            // The only INTEGER column. It matches the int getter and setter and the int type that
            // validateTable checks for it.
            table.addColumn(ColumnType.INTEGER, "flag");
            table.addColumn(ColumnType.STRING, "currentDate");
            table.addColumn(ColumnType.STRING, "type");
            table.addColumn(ColumnType.STRING, "maxQuota");
            table.addColumn(ColumnType.STRING, "planType");
            table.addColumn(ColumnType.STRING, "timestamp");
            table.addColumn(ColumnType.STRING, "remValidityDays");
            table.addColumn(ColumnType.STRING, "expiryDate");
            table.addColumn(ColumnType.STRING, "promoType");
            table.addColumn(ColumnType.STRING, "description");
            table.addColumn(ColumnType.STRING, "promoId");
            table.setPrimaryKey("");
        }
        else
        {
            // When the table exists, it is returned unchanged.
            table = transaction.getTable("class_Promo");
        }
        return table;
    }

    /**
     * Does nothing when "class_Promo" is absent. Otherwise it throws IllegalStateException at the
     * first mismatch: wrong column count, a missing column name, or a column of the wrong type.
     */
    public static void validateTable(ImplicitTransaction transaction)
    {
        if (transaction.hasTable("class_Promo"))
        {
            Table table = transaction.getTable("class_Promo");
            // Checking the count first keeps the loop below in range. For example, a 21-column
            // table fails here instead of asking for column index 21.
            if (table.getColumnCount() != 22)
            {
                throw new IllegalStateException("Column count does not match");
            }
            // Collects the columns by name so each expected column is found wherever it sits. A
            // table with the right names and types in another order still passes.
            Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
            for (long i = 0; i < 22; i++)
            {
                columnTypes.put(table.getColumnName(i), table.getColumnType(i));
            }

            // Each field is checked twice, first for its name and then for its type. The order of
            // these checks decides which message is thrown when a table is wrong in more than one
            // way.
            if (!columnTypes.containsKey("remainingQuota"))
            {
                throw new IllegalStateException("Missing column 'remainingQuota'");
            }
            if (columnTypes.get("remainingQuota") != ColumnType.STRING)
            {
                throw new IllegalStateException("Invalid type 'String' for column 'remainingQuota'");
            }
            if (!columnTypes.containsKey("uom"))
            {
                throw new IllegalStateException("Missing column 'uom'");
            }
            if (columnTypes.get("uom") != ColumnType.STRING)
            {
                throw new IllegalStateException("Invalid type 'String' for column 'uom'");
            }
            if (!columnTypes.containsKey("title"))
            {
                throw new IllegalStateException("Missing column 'title'");
            }
            if (columnTypes.get("title") != ColumnType.STRING)
            {
                throw new IllegalStateException("Invalid type 'String' for column 'title'");
            }
            if (!columnTypes.containsKey("keyword"))
            {
                throw new IllegalStateException("Missing column 'keyword'");
            }
            if (columnTypes.get("keyword") != ColumnType.STRING)
            {
                throw new IllegalStateException("Invalid type 'String' for column 'keyword'");
            }
            if (!columnTypes.containsKey("offer"))
            {
                throw new IllegalStateException("Missing column 'offer'");
            }
            if (columnTypes.get("offer") != ColumnType.STRING)
            {
                throw new IllegalStateException("Invalid type 'String' for column 'offer'");
            }
            if (!columnTypes.containsKey("offerInstance"))
            {
                throw new IllegalStateException("Missing column 'offerInstance'");
            }
            if (columnTypes.get("offerInstance") != ColumnType.STRING)
            {
                throw new IllegalStateException("Invalid type 'String' for column 'offerInstance'");
            }
            if (!columnTypes.containsKey("serviceId"))
            {
                throw new IllegalStateException("Missing column 'serviceId'");
            }
            if (columnTypes.get("serviceId") != ColumnType.STRING)
            {
                throw new IllegalStateException("Invalid type 'String' for column 'serviceId'");
            }
            if (!columnTypes.containsKey("utilizedQuota"))
            {
                throw new IllegalStateException("Missing column 'utilizedQuota'");
            }
            if (columnTypes.get("utilizedQuota") != ColumnType.STRING)
            {
                throw new IllegalStateException("Invalid type 'String' for column 'utilizedQuota'");
            }
            if (!columnTypes.containsKey("usedPercentage"))
            {
                throw new IllegalStateException("Missing column 'usedPercentage'");
            }
            if (columnTypes.get("usedPercentage") != ColumnType.STRING)
            {
                throw new IllegalStateException("Invalid type 'String' for column 'usedPercentage'");
            }
            if (!columnTypes.containsKey("promoStop"))
            {
                throw new IllegalStateException("Missing column 'promoStop'");
            }
            if (columnTypes.get("promoStop") != ColumnType.STRING)
            {
                throw new IllegalStateException("Invalid type 'String' for column 'promoStop'");
            }
            if (!columnTypes.containsKey("I"))
            {
                throw new IllegalStateException("Missing column 'I'");
            }
            if (columnTypes.get("I") != ColumnType.STRING)
            {
                throw new IllegalStateException("Invalid type 'String' for column 'I'");
            }
            if (!columnTypes.containsKey("flag"))
            {
                throw new IllegalStateException("Missing column 'flag'");
            }
            // "flag" must be an INTEGER column; the message names the Java model type, int.
            if (columnTypes.get("flag") != ColumnType.INTEGER)
            {
                throw new IllegalStateException("Invalid type 'int' for column 'flag'");
            }
            if (!columnTypes.containsKey("currentDate"))
            {
                throw new IllegalStateException("Missing column 'currentDate'");
            }
            if (columnTypes.get("currentDate") != ColumnType.STRING)
            {
                throw new IllegalStateException("Invalid type 'String' for column 'currentDate'");
            }
            if (!columnTypes.containsKey("type"))
            {
                throw new IllegalStateException("Missing column 'type'");
            }
            if (columnTypes.get("type") != ColumnType.STRING)
            {
                throw new IllegalStateException("Invalid type 'String' for column 'type'");
            }
            if (!columnTypes.containsKey("maxQuota"))
            {
                throw new IllegalStateException("Missing column 'maxQuota'");
            }
            if (columnTypes.get("maxQuota") != ColumnType.STRING)
            {
                throw new IllegalStateException("Invalid type 'String' for column 'maxQuota'");
            }
            if (!columnTypes.containsKey("planType"))
            {
                throw new IllegalStateException("Missing column 'planType'");
            }
            if (columnTypes.get("planType") != ColumnType.STRING)
            {
                throw new IllegalStateException("Invalid type 'String' for column 'planType'");
            }
            if (!columnTypes.containsKey("timestamp"))
            {
                throw new IllegalStateException("Missing column 'timestamp'");
            }
            if (columnTypes.get("timestamp") != ColumnType.STRING)
            {
                throw new IllegalStateException("Invalid type 'String' for column 'timestamp'");
            }
            if (!columnTypes.containsKey("remValidityDays"))
            {
                throw new IllegalStateException("Missing column 'remValidityDays'");
            }
            if (columnTypes.get("remValidityDays") != ColumnType.STRING)
            {
                throw new IllegalStateException("Invalid type 'String' for column 'remValidityDays'");
            }
            if (!columnTypes.containsKey("expiryDate"))
            {
                throw new IllegalStateException("Missing column 'expiryDate'");
            }
            if (columnTypes.get("expiryDate") != ColumnType.STRING)
            {
                throw new IllegalStateException("Invalid type 'String' for column 'expiryDate'");
            }
            if (!columnTypes.containsKey("promoType"))
            {
                throw new IllegalStateException("Missing column 'promoType'");
            }
            if (columnTypes.get("promoType") != ColumnType.STRING)
            {
                throw new IllegalStateException("Invalid type 'String' for column 'promoType'");
            }
            if (!columnTypes.containsKey("description"))
            {
                throw new IllegalStateException("Missing column 'description'");
            }
            if (columnTypes.get("description") != ColumnType.STRING)
            {
                throw new IllegalStateException("Invalid type 'String' for column 'description'");
            }
            if (!columnTypes.containsKey("promoId"))
            {
                throw new IllegalStateException("Missing column 'promoId'");
            }
            // The last check; if it passes, the method returns without changing anything.
            if (columnTypes.get("promoId") != ColumnType.STRING)
            {
                throw new IllegalStateException("Invalid type 'String' for column 'promoId'");
            }

        }
    }

    /**
     * Returns the 22 field names in the same order as the addColumn calls in initTable.
     */
    public static List<String> getFieldNames()
    {
        return Arrays.asList("remainingQuota", "uom", "title", "keyword", "offer", "offerInstance", "serviceId", "utilizedQuota", "usedPercentage", "promoStop", "I", "flag", "currentDate", "type", "maxQuota", "planType", "timestamp", "remValidityDays", "expiryDate", "promoType", "description", "promoId"
                );
    }

    /**
     * Writes only the keys whose values are present and not JSON null; org.json's isNull also
     * returns true for a missing key. Absent or null keys leave the current value of that field
     * unchanged. Every write goes through a setter, so a managed object must be in a write
     * transaction.
     */
    public static void populateUsingJsonObject(com.brivivo.GlobeSSA.legacy.Promo obj, JSONObject json) throws JSONException
    {
        com.brivivo.GlobeSSA.legacy.Promo objProxy = (com.brivivo.GlobeSSA.legacy.Promo) obj;
        if (obj.realm == null) ;
        // For example, {"title":"Promo A","uom":null} sets only title; uom and all other fields
        // keep their values.
        if (!json.isNull("remainingQuota"))
        {
            objProxy.setRemainingQuota(json.getString("remainingQuota"));
        }
        if (!json.isNull("uom"))
        {
            objProxy.setUom(json.getString("uom"));
        }
        if (!json.isNull("title"))
        {
            objProxy.setTitle(json.getString("title"));
        }
        if (!json.isNull("keyword"))
        {
            objProxy.setKeyword(json.getString("keyword"));
        }
        if (!json.isNull("offer"))
        {
            objProxy.setOffer(json.getString("offer"));
        }
        if (!json.isNull("offerInstance"))
        {
            objProxy.setOfferInstance(json.getString("offerInstance"));
        }
        if (!json.isNull("serviceId"))
        {
            objProxy.setServiceId(json.getString("serviceId"));
        }
        if (!json.isNull("utilizedQuota"))
        {
            objProxy.setUtilizedQuota(json.getString("utilizedQuota"));
        }
        if (!json.isNull("usedPercentage"))
        {
            objProxy.setUsedPercentage(json.getString("usedPercentage"));
        }
        if (!json.isNull("promoStop"))
        {
            objProxy.setPromoStop(json.getString("promoStop"));
        }
        if (!json.isNull("I"))
        {
            objProxy.setI(json.getString("I"));
        }
        // "flag" is read with getInt, which throws JSONException when the value can't be read as
        // an int. Because the throw happens partway through, fields set earlier in this method
        // stay set.
        if (!json.isNull("flag"))
        {
            objProxy.setFlag(json.getInt("flag"));
        }
        if (!json.isNull("currentDate"))
        {
            objProxy.setCurrentDate(json.getString("currentDate"));
        }
        if (!json.isNull("type"))
        {
            objProxy.setType(json.getString("type"));
        }
        if (!json.isNull("maxQuota"))
        {
            objProxy.setMaxQuota(json.getString("maxQuota"));
        }
        if (!json.isNull("planType"))
        {
            objProxy.setPlanType(json.getString("planType"));
        }
        if (!json.isNull("timestamp"))
        {
            objProxy.setTimestamp(json.getString("timestamp"));
        }
        if (!json.isNull("remValidityDays"))
        {
            objProxy.setRemValidityDays(json.getString("remValidityDays"));
        }
        if (!json.isNull("expiryDate"))
        {
            objProxy.setExpiryDate(json.getString("expiryDate"));
        }
        if (!json.isNull("promoType"))
        {
            objProxy.setPromoType(json.getString("promoType"));
        }
        if (!json.isNull("description"))
        {
            objProxy.setDescription(json.getString("description"));
        }
        // The last field. Keys in the JSON that match no field are ignored, since only these 22
        // names are looked up.
        if (!json.isNull("promoId"))
        {
            objProxy.setPromoId(json.getString("promoId"));
        }
    }

    /**
     * The reader must be positioned at the start of a JSON object; the method consumes that whole
     * object, including its closing brace. Keys may come in any order. A repeated key is applied
     * each time it appears, so its last value wins.
     */
    public static void populateUsingJsonStream(com.brivivo.GlobeSSA.legacy.Promo obj, JsonReader reader) throws IOException
    {
        com.brivivo.GlobeSSA.legacy.Promo objProxy = (com.brivivo.GlobeSSA.legacy.Promo) obj;
        if (obj.realm == null) ;
        // beginObject throws IOException when the next token is not an object start, before any
        // field is set.
        reader.beginObject();
        while (reader.hasNext())
        {
            String name = reader.nextName();
            // When a known name has a null value, the peek test fails and control reaches the
            // skipValue branch. That branch consumes the null token, keeping the reader in step,
            // and leaves the field unchanged.
            if (name.equals("remainingQuota") && reader.peek() != JsonToken.NULL)
            {
                objProxy.setRemainingQuota(reader.nextString());
            }
            else if (name.equals("uom") && reader.peek() != JsonToken.NULL)
            {
                objProxy.setUom(reader.nextString());
            }
            else if (name.equals("title") && reader.peek() != JsonToken.NULL)
            {
                objProxy.setTitle(reader.nextString());
            }
            else if (name.equals("keyword") && reader.peek() != JsonToken.NULL)
            {
                objProxy.setKeyword(reader.nextString());
            }
            else if (name.equals("offer") && reader.peek() != JsonToken.NULL)
            {
                objProxy.setOffer(reader.nextString());
            }
            else if (name.equals("offerInstance") && reader.peek() != JsonToken.NULL)
            {
                objProxy.setOfferInstance(reader.nextString());
            }
            else if (name.equals("serviceId") && reader.peek() != JsonToken.NULL)
            {
                objProxy.setServiceId(reader.nextString());
            }
            else if (name.equals("utilizedQuota") && reader.peek() != JsonToken.NULL)
            {
                objProxy.setUtilizedQuota(reader.nextString());
            }
            else if (name.equals("usedPercentage") && reader.peek() != JsonToken.NULL)
            {
                objProxy.setUsedPercentage(reader.nextString());
            }
            else if (name.equals("promoStop") && reader.peek() != JsonToken.NULL)
            {
                objProxy.setPromoStop(reader.nextString());
            }
            else if (name.equals("I") && reader.peek() != JsonToken.NULL)
            {
                objProxy.setI(reader.nextString());
            }
            else if (name.equals("flag") && reader.peek() != JsonToken.NULL)
            {
                // nextInt throws NumberFormatException when the next value can't be parsed as a
                // number or held exactly as an int; the object is left partly filled.
                objProxy.setFlag(reader.nextInt());
            }
            else if (name.equals("currentDate") && reader.peek() != JsonToken.NULL)
            {
                objProxy.setCurrentDate(reader.nextString());
            }
            else if (name.equals("type") && reader.peek() != JsonToken.NULL)
            {
                objProxy.setType(reader.nextString());
            }
            else if (name.equals("maxQuota") && reader.peek() != JsonToken.NULL)
            {
                objProxy.setMaxQuota(reader.nextString());
            }
            else if (name.equals("planType") && reader.peek() != JsonToken.NULL)
            {
                objProxy.setPlanType(reader.nextString());
            }
            else if (name.equals("timestamp") && reader.peek() != JsonToken.NULL)
            {
                objProxy.setTimestamp(reader.nextString());
            }
            else if (name.equals("remValidityDays") && reader.peek() != JsonToken.NULL)
            {
                objProxy.setRemValidityDays(reader.nextString());
            }
            else if (name.equals("expiryDate") && reader.peek() != JsonToken.NULL)
            {
                objProxy.setExpiryDate(reader.nextString());
            }
            else if (name.equals("promoType") && reader.peek() != JsonToken.NULL)
            {
                objProxy.setPromoType(reader.nextString());
            }
            else if (name.equals("description") && reader.peek() != JsonToken.NULL)
            {
                objProxy.setDescription(reader.nextString());
            }
            else if (name.equals("promoId") && reader.peek() != JsonToken.NULL)
            {
                objProxy.setPromoId(reader.nextString());
            }
            else
            {
                // Consumes the value of an unknown name, or a null value, including any nested
                // objects or arrays, so the loop moves on to the next name.
                reader.skipValue();
            }
        }
        // Consumes the closing brace so the caller's reader sits just after this object.
        reader.endObject();
    }

    /**
     * Returns the same instance when it already belongs to a Realm at the same path, so no second
     * row is made for an object that is already stored. Otherwise it passes update and cache on to
     * copy.
     */
    public static Promo copyOrUpdate(Realm realm, com.brivivo.GlobeSSA.legacy.Promo object, boolean update, Map<RealmObject, RealmObject> cache)
    {
        // Comparing file paths means an object held by a different Realm file is copied into this
        // one rather than shared across files.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        return copy(realm, object, update, cache);
    }

    /**
     * createObject adds a new row to the target Realm, so this needs a write transaction there.
     * The source object is put in the cache with its new copy before any field is written.
     */
    public static com.brivivo.GlobeSSA.legacy.Promo copy(Realm realm, com.brivivo.GlobeSSA.legacy.Promo newObject, boolean update, Map<RealmObject, RealmObject> cache)
    {
        com.brivivo.GlobeSSA.legacy.Promo realmObject = realm.createObject(com.brivivo.GlobeSSA.legacy.Promo.class);
        cache.put(newObject, (RealmObject) realmObject);
        // A null string in the source is stored as an empty string, so a getter on the copy
        // returns an empty string rather than null. A source with title null comes out with an
        // empty title.
        realmObject.setRemainingQuota(newObject.getRemainingQuota() != null ? newObject.getRemainingQuota() : "");
        realmObject.setUom(newObject.getUom() != null ? newObject.getUom() : "");
        realmObject.setTitle(newObject.getTitle() != null ? newObject.getTitle() : "");
        realmObject.setKeyword(newObject.getKeyword() != null ? newObject.getKeyword() : "");
        realmObject.setOffer(newObject.getOffer() != null ? newObject.getOffer() : "");
        realmObject.setOfferInstance(newObject.getOfferInstance() != null ? newObject.getOfferInstance() : "");
        realmObject.setServiceId(newObject.getServiceId() != null ? newObject.getServiceId() : "");
        realmObject.setUtilizedQuota(newObject.getUtilizedQuota() != null ? newObject.getUtilizedQuota() : "");
        realmObject.setUsedPercentage(newObject.getUsedPercentage() != null ? newObject.getUsedPercentage() : "");
        realmObject.setPromoStop(newObject.getPromoStop() != null ? newObject.getPromoStop() : "");
        realmObject.setI(newObject.getI() != null ? newObject.getI() : "");
        // flag is a primitive int, so no null check is needed.
        realmObject.setFlag(newObject.getFlag());
        realmObject.setCurrentDate(newObject.getCurrentDate() != null ? newObject.getCurrentDate() : "");
        realmObject.setType(newObject.getType() != null ? newObject.getType() : "");
        realmObject.setMaxQuota(newObject.getMaxQuota() != null ? newObject.getMaxQuota() : "");
        realmObject.setPlanType(newObject.getPlanType() != null ? newObject.getPlanType() : "");
        realmObject.setTimestamp(newObject.getTimestamp() != null ? newObject.getTimestamp() : "");
        realmObject.setRemValidityDays(newObject.getRemValidityDays() != null ? newObject.getRemValidityDays() : "");
        realmObject.setExpiryDate(newObject.getExpiryDate() != null ? newObject.getExpiryDate() : "");
        realmObject.setPromoType(newObject.getPromoType() != null ? newObject.getPromoType() : "");
        realmObject.setDescription(newObject.getDescription() != null ? newObject.getDescription() : "");
        realmObject.setPromoId(newObject.getPromoId() != null ? newObject.getPromoId() : "");
        return realmObject;
    }

    /**
     * Overwrites every field of the stored object with the values of newObject, using the same
     * null-to-empty-string rule as copy. This is a full replacement, not a merge: a null string in
     * newObject clears the stored value to an empty string.
     */
    static com.brivivo.GlobeSSA.legacy.Promo update(Realm realm, com.brivivo.GlobeSSA.legacy.Promo realmObject, com.brivivo.GlobeSSA.legacy.Promo newObject, Map<RealmObject, RealmObject> cache)
    {
        realmObject.setRemainingQuota(newObject.getRemainingQuota() != null ? newObject.getRemainingQuota() : "");
        realmObject.setUom(newObject.getUom() != null ? newObject.getUom() : "");
        realmObject.setTitle(newObject.getTitle() != null ? newObject.getTitle() : "");
        realmObject.setKeyword(newObject.getKeyword() != null ? newObject.getKeyword() : "");
        realmObject.setOffer(newObject.getOffer() != null ? newObject.getOffer() : "");
        realmObject.setOfferInstance(newObject.getOfferInstance() != null ? newObject.getOfferInstance() : "");
        realmObject.setServiceId(newObject.getServiceId() != null ? newObject.getServiceId() : "");
        realmObject.setUtilizedQuota(newObject.getUtilizedQuota() != null ? newObject.getUtilizedQuota() : "");
        realmObject.setUsedPercentage(newObject.getUsedPercentage() != null ? newObject.getUsedPercentage() : "");
        realmObject.setPromoStop(newObject.getPromoStop() != null ? newObject.getPromoStop() : "");
        realmObject.setI(newObject.getI() != null ? newObject.getI() : "");
        // flag is copied as-is, so a newObject whose flag was never set writes the int default of
        // 0.
        realmObject.setFlag(newObject.getFlag());
        realmObject.setCurrentDate(newObject.getCurrentDate() != null ? newObject.getCurrentDate() : "");
        realmObject.setType(newObject.getType() != null ? newObject.getType() : "");
        realmObject.setMaxQuota(newObject.getMaxQuota() != null ? newObject.getMaxQuota() : "");
        realmObject.setPlanType(newObject.getPlanType() != null ? newObject.getPlanType() : "");
        realmObject.setTimestamp(newObject.getTimestamp() != null ? newObject.getTimestamp() : "");
        realmObject.setRemValidityDays(newObject.getRemValidityDays() != null ? newObject.getRemValidityDays() : "");
        realmObject.setExpiryDate(newObject.getExpiryDate() != null ? newObject.getExpiryDate() : "");
        realmObject.setPromoType(newObject.getPromoType() != null ? newObject.getPromoType() : "");
        realmObject.setDescription(newObject.getDescription() != null ? newObject.getDescription() : "");
        realmObject.setPromoId(newObject.getPromoId() != null ? newObject.getPromoId() : "");
        return realmObject;
    }

    /**
     * Lists every field in column order, for example "Promo =
     * [{remainingQuota:100},{uom:MB},...]". An invalid object prints only "Invalid object".
     */
    @Override
    public String toString()
    {
        // Testing isValid first means the getters are reached only on a valid object.
        return !isValid() ? "Invalid object" : 
            "Promo = [" +
            "{remainingQuota:" + getRemainingQuota() +
            "}," +
            "{uom:" + getUom() +
            "}," +
            "{title:" + getTitle() +
            "}," +
            "{keyword:" + getKeyword() +
            "}," +
            "{offer:" + getOffer() +
            "}," +
            "{offerInstance:" + getOfferInstance() +
            "}," +
            "{serviceId:" + getServiceId() +
            "}," +
            "{utilizedQuota:" + getUtilizedQuota() +
            "}," +
            "{usedPercentage:" + getUsedPercentage() +
            "}," +
            "{promoStop:" + getPromoStop() +
            "}," +
            "{I:" + getI() +
            "}," +
            "{flag:" + getFlag() +
            "}," +
            "{currentDate:" + getCurrentDate() +
            "}," +
            "{type:" + getType() +
            "}," +
            "{maxQuota:" + getMaxQuota() +
            "}," +
            "{planType:" + getPlanType() +
            "}," +
            "{timestamp:" + getTimestamp() +
            "}," +
            "{remValidityDays:" + getRemValidityDays() +
            "}," +
            "{expiryDate:" + getExpiryDate() +
            "}," +
            "{promoType:" + getPromoType() +
            "}," +
            "{description:" + getDescription() +
            "}," +
            "{promoId:" + getPromoId() +
            "}" +
            "]";
    }

    /**
     * The hash is built from the Realm path, the table name and the row index, matching equals.
     * Two proxies for the same stored row hash alike even if they were fetched separately, and
     * changing field values does not change the hash.
     */
    @Override
    public int hashCode()
    {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        // The usual 17/31 scheme: each part is folded in by multiplying the running result by 31
        // and adding that part's hash. A null path or table name adds 0.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into an int by XOR-ing its high and low halves. Index 5 adds 5,
        // while index 4294967296 (2 to the 32nd) adds 1.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point at the same row of the same table in the same Realm
     * file; field values are never compared.
     */
    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        // The exact-class test means a plain Promo never equals a proxy, even with identical field
        // values, and it makes the cast below safe.
        if (o == null || getClass() != o.getClass()) return false;

        PromoRealmProxy aPromo = (PromoRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aPromo.realm.getPath();
        // The paths are compared with null checks, so two null paths count as a match, while null
        // against non-null does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aPromo.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // With the same path and table, the row index alone decides whether the two objects are
        // the same record.
        if (row.getIndex() != aPromo.row.getIndex()) return false;

        return true;
    }

}
