/*
 * Routes JSON population requests for a model object to the matching proxy class's static
 * populateUsingJsonObject or populateUsingJsonStream method. Both methods first resolve the model
 * class name from the object. They then walk the same chain of string comparisons over nine model
 * types, cast the object, and hand it to that proxy together with the JSON source. A name outside
 * the chain raises RealmException, so a new model type needs a branch in both methods.
 */
package io.realm;

import android.util.JsonReader;

import com.brivivo.GlobeSSA.legacy.Alert;
import com.brivivo.GlobeSSA.legacy.Balance;
import com.brivivo.GlobeSSA.legacy.Graph;
import com.brivivo.GlobeSSA.legacy.Partition;
import com.brivivo.GlobeSSA.legacy.Promo;
import com.brivivo.GlobeSSA.legacy.RequestHistory;
import com.brivivo.GlobeSSA.legacy.Rewards;
import com.brivivo.GlobeSSA.legacy.UnbilledCharges;
import com.brivivo.GlobeSSA.legacy.User;

import io.realm.exceptions.RealmException;
import io.realm.internal.RealmJson;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state of its own, so each call depends only on its arguments.
 */
class RealmJsonImpl implements RealmJson {
    /**
     * Fills obj in place from an already parsed JSONObject and returns nothing; a JSONException
     * thrown by the chosen proxy reaches the caller unchanged.
     */
    @Override
    public <E extends RealmObject> void populateUsingJsonObject(E obj, JSONObject json) throws JSONException {
        String className;
        // Example: a managed object whose runtime class is RewardsRealmProxy resolves to the
        // Rewards class name, while a standalone Rewards resolves to its own name directly.
        if (obj.realm != null) {
            className = obj.getClass().getSuperclass().getName(); // Managed objects are proxy subclasses of the model
        } else {
            // A standalone object is matched by its exact runtime class, so an instance of a
            // subclass of a model matches no branch and reaches the exception.
            className = obj.getClass().getName();
        }

        // Names are compared as strings rather than with instanceof, so only the exact model class
        // name selects a branch, and the cast in that branch then matches the object's type.
        if (className.equals(Promo.class.getName())) {
            PromoRealmProxy.populateUsingJsonObject((Promo)obj, json);
        } else if (className.equals(UnbilledCharges.class.getName())) {
            UnbilledChargesRealmProxy.populateUsingJsonObject((UnbilledCharges)obj, json);
        } else if (className.equals(User.class.getName())) {
            UserRealmProxy.populateUsingJsonObject((User)obj, json);
        } else if (className.equals(Partition.class.getName())) {
            PartitionRealmProxy.populateUsingJsonObject((Partition)obj, json);
        } else if (className.equals(Graph.class.getName())) {
            GraphRealmProxy.populateUsingJsonObject((Graph)obj, json);
        } else if (className.equals(Alert.class.getName())) {
            AlertRealmProxy.populateUsingJsonObject((Alert)obj, json);
        } else if (className.equals(Rewards.class.getName())) {
            RewardsRealmProxy.populateUsingJsonObject((Rewards)obj, json);
        } else if (className.equals(Balance.class.getName())) {
            BalanceRealmProxy.populateUsingJsonObject((Balance)obj, json);
        } else if (className.equals(RequestHistory.class.getName())) {
            RequestHistoryRealmProxy.populateUsingJsonObject((RequestHistory)obj, json);
        } else {
            // Reached for any class outside the nine listed models.
            throw new RealmException("Could not find the generated proxy class for " + className);
        }
    }

    /**
     * Same dispatch as the JSONObject variant, but the proxy reads tokens straight from the
     * reader; the RequestHistory and Rewards proxies each consume exactly one JSON object, so the
     * reader must sit at that object's start.
     */
    @Override
    public <E extends RealmObject> void populateUsingJsonStream(E obj, JsonReader reader) throws IOException {
        String className;
        if (obj.realm != null) {
            className = obj.getClass().getSuperclass().getName(); // Managed objects are proxy subclasses of the model
        } else {
            className = obj.getClass().getName();
        }

        if (className.equals(Promo.class.getName())) {
            PromoRealmProxy.populateUsingJsonStream((Promo)obj, reader);
        } else if (className.equals(UnbilledCharges.class.getName())) {
            UnbilledChargesRealmProxy.populateUsingJsonStream((UnbilledCharges)obj, reader);
        } else if (className.equals(User.class.getName())) {
            UserRealmProxy.populateUsingJsonStream((User)obj, reader);
        } else if (className.equals(Partition.class.getName())) {
            PartitionRealmProxy.populateUsingJsonStream((Partition)obj, reader);
        } else if (className.equals(Graph.class.getName())) {
            GraphRealmProxy.populateUsingJsonStream((Graph)obj, reader);
        } else if (className.equals(Alert.class.getName())) {
            AlertRealmProxy.populateUsingJsonStream((Alert)obj, reader);
        } else if (className.equals(Rewards.class.getName())) {
            RewardsRealmProxy.populateUsingJsonStream((Rewards)obj, reader);
        } else if (className.equals(Balance.class.getName())) {
            BalanceRealmProxy.populateUsingJsonStream((Balance)obj, reader);
        } else if (className.equals(RequestHistory.class.getName())) {
            RequestHistoryRealmProxy.populateUsingJsonStream((RequestHistory)obj, reader);
        } else {
            throw new RealmException("Could not find the generated proxy class for " + className);
        }
    }
}
