/*
 * Mutable holder for a granted reward, filled through its setters after the no-argument
 * constructor; until then amount is 0 and label is null.
 */
package com.adsdk.android.ads.rewarded;

/**
 * What a rewarded ad granted: an amount and its label.
 */
public class AdReward {
    private int amount;
    private String label;

    public AdReward() {
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return "AdReward(amount=" + amount + ", label=" + label + ')';
    }
}
