package com.brivivo.GlobeSSA.legacy;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.brivivo.GlobeSSA.util.StringUtil;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class Graph extends RealmObject {
    @Expose
    private String title;

    @Expose
    private String timeStamp;

    @Expose
    private double remainingQuota;

    @Expose
    private double utilizedQuota;

    @Expose
    private double maxQuota;

    @Expose
    private RealmList<Partition> partitions;

    public Graph() {
        // Empty Constructor
    }

    public Graph(String title) {
        this.setTitle(title);
        this.setPartitions(new RealmList<Partition>());
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public double getRemainingQuota() {
        return remainingQuota;
    }

    public void setRemainingQuota(double remainingQuota) {
        this.remainingQuota = remainingQuota;
    }

    public double getUtilizedQuota() {
        return utilizedQuota;
    }

    public void setUtilizedQuota(double utilizedQuota) {
        this.utilizedQuota = utilizedQuota;
    }

    public double getMaxQuota() {
        return maxQuota;
    }

    public void setMaxQuota(double maxQuota) {
        this.maxQuota = maxQuota;
    }

    public RealmList<Partition> getPartitions() {
        return partitions;
    }

    public void setPartitions(RealmList<Partition> partitions) {
        this.partitions = partitions;
    }

    public static List<Graph> computeGraphs(List<Promo> promos) {
        if (promos == null)
            return new ArrayList<Graph>();

        HashMap<String, Graph> map = new HashMap<>();
        map.put("calls", new Graph("Call Usage"));
        map.put("sms", new Graph("Text Usage"));
        map.put("data", new Graph("Data Usage"));

        HashMap<String, Partition> dataParts = new HashMap<String, Partition>();
        HashMap<String, Partition> smsParts = new HashMap<String, Partition>();
        HashMap<String, Partition> callsParts = new HashMap<String, Partition>();

        for (Promo p : promos) {
            if (promoHasError(p))
                continue;

            double multiplier = 1;
            Graph g = null;

            // Data quotas are normalized to kilobytes
            switch (p.getUom().toUpperCase()) {
                case "S":
                    multiplier = 1D / 60;
                    g = map.get("calls");
                    addOrUpdatePartition(callsParts, p, multiplier);
                    break;
                case "M":
                    g = map.get("calls");
                    addOrUpdatePartition(callsParts, p, multiplier);
                    break;
                case "O":
                    g = map.get("sms");
                    addOrUpdatePartition(smsParts, p, multiplier);
                    break;
                case "B":
                    multiplier = 1D / 1024;
                    g = map.get("data");
                    addOrUpdatePartition(dataParts, p, multiplier);
                    break;
                case "K":
                    multiplier = 1;
                    g = map.get("data");
                    addOrUpdatePartition(dataParts, p, multiplier);
                    break;
                case "H":
                    multiplier = 1024;
                    g = map.get("data");
                    addOrUpdatePartition(dataParts, p, multiplier);
                    break;
                case "G":
                    multiplier = 1024 * 1024;
                    g = map.get("data");
                    addOrUpdatePartition(dataParts, p, multiplier);
                    break;
                case "":
                    // Some promos might have incomplete values including the uom
                    if (p.getPromoType().equalsIgnoreCase("data")) {
                        multiplier = 1024;
                        g = map.get("data");
                        addOrUpdatePartition(dataParts, p, multiplier);
                    } else {
                        continue;
                    }
                    break;
                default:
                    continue;
            }

            double oldRemainingQuota = g.getRemainingQuota();
            double oldUtilizedQuota = g.getUtilizedQuota();
            double oldMaxQuota = g.getMaxQuota();

            double remainingVal = Double.parseDouble(p.getRemainingQuota()) * multiplier;
            double utilizedVal = Double.parseDouble(p.getUtilizedQuota()) * multiplier;
            double maxVal = Double.parseDouble(p.getMaxQuota()) * multiplier;

            if (utilizedVal > maxVal) {
                utilizedVal = maxVal;
            }

            g.setRemainingQuota(oldRemainingQuota + remainingVal);
            g.setUtilizedQuota(oldUtilizedQuota + utilizedVal);
            g.setMaxQuota(oldMaxQuota + maxVal);
        }

        map.get("data").getPartitions().addAll(dataParts.values());
        map.get("sms").getPartitions().addAll(smsParts.values());
        map.get("calls").getPartitions().addAll(callsParts.values());

        List<Graph> graphs = new ArrayList<Graph>();
        graphs.add(map.get("calls"));
        graphs.add(map.get("sms"));
        graphs.add(map.get("data"));

        return graphs;
    }

    private static boolean promoHasError(Promo p) {
        // Check for null value
        if (p.getUom() == null
                || p.getFlag() == 2
                || p.getFlag() == 3
                || p.getMaxQuota() == null
                || !StringUtil.isStringValid(p.getMaxQuota())
                || p.getUtilizedQuota() == null
                || !StringUtil.isStringValid(p.getUtilizedQuota())
                || p.getRemainingQuota() == null
                || !StringUtil.isStringValid(p.getRemainingQuota()))
            return true;

        // Check for 0 as max quota
        try {
            Double maxQuota = Double.parseDouble(p.getMaxQuota());
            if (maxQuota == 0)
                return true;
            // Parsed only to validate the values
            Double utilizedQuota = Double.parseDouble(p.getUtilizedQuota());
            Double remainingQuota = Double.parseDouble(p.getRemainingQuota());
        } catch (NumberFormatException ex) {
            return true;
        }

        // Check for expired promo (By Date)
        if (!TextUtils.isEmpty(p.getExpiryDate())) {
            Date expiryDate = StringUtil.parseDateString(p.getExpiryDate());
            if (expiryDate.before(new Date())) {
                return true;
            }
        }

        return false;
    }

    private static void addOrUpdatePartition(HashMap<String, Partition> mapParts, Promo promo, double multiplier) {
        if (mapParts.containsKey(promo.getPromoId())) {
            Partition part = mapParts.get(promo.getPromoId());

            double oldPartVal = part.getValue();
            double partVal = Double.parseDouble(promo.getUtilizedQuota()) * multiplier;
            double oldPartMaxVal = part.getMaxQuota();
            double partMaxVal = Double.parseDouble(promo.getMaxQuota()) * multiplier;

            if (partVal > partMaxVal) {
                partVal = partMaxVal;
            }

            part.setValue(oldPartVal + partVal);
            part.setMaxQuota(oldPartMaxVal + partMaxVal);
        } else {
            Partition part = new Partition(
                    promo.getPromoId(),
                    Double.parseDouble(promo.getUtilizedQuota()) * multiplier,
                    Double.parseDouble(promo.getMaxQuota()) * multiplier);
            mapParts.put(promo.getPromoId(), part);
        }
    }
}
