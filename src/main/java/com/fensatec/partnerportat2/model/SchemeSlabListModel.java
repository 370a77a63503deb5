/*
 * Holds one slab of a scheme as six public fields filled by a single positional constructor. Three
 * of them are boxed Doubles that may be null.
 */
package com.fensatec.partnerportat2.model;

public class SchemeSlabListModel {

    public int schemeslabid, schemeid;
    /**
     * Boxed Double, not double, so each of these can be null. Unboxing a null value, for example
     * in a comparison like getFrom() < x, throws NullPointerException.
     */
    public Double from, upto, reward;
    public String rebatecondtion;

    /**
     * The order is slab id, the three Doubles, the String, then the scheme id last. This differs
     * from the declaration, where both ints are declared together.
     */
    public SchemeSlabListModel(int schemeslabid, Double from, Double upto, Double reward, String rebatecondtion, int schemeid) {
        this.schemeslabid = schemeslabid;
        this.from = from;
        this.upto = upto;
        this.reward = reward;
        this.rebatecondtion = rebatecondtion;
        this.schemeid = schemeid;

    }

    public int getSchemeslabid() {
        return schemeslabid;
    }

    public void setSchemeslabid(int schemeslabid) {
        this.schemeslabid = schemeslabid;
    }

    public Double getFrom() {
        return from;
    }

    public void setFrom(Double from) {
        this.from = from;
    }

    public Double getUpto() {
        return upto;
    }

    public void setUpto(Double upto) {
        this.upto = upto;
    }

    public Double getReward() {
        return reward;
    }

    public void setReward(Double reward) {
        this.reward = reward;
    }

    public String getRebatecondtion() {
        return rebatecondtion;
    }

    public void setRebatecondtion(String rebatecondtion) {
        this.rebatecondtion = rebatecondtion;
    }

    public int getSchemeid() {
        return schemeid;
    }

    public void setSchemeid(int schemeid) {
        this.schemeid = schemeid;
    }
}
