/*
 * Gson model of a wallet response: a nested Balance with nine amounts and a nested Split with free
 * and general amounts. Keys missing from the JSON leave amounts at 0.0 and nested objects null, so
 * getBalance and getIntegralSplit can return null.
 */
package com.zenrifen.chuangye.net.model;

import com.google.gson.annotations.SerializedName;

public class WalletBalance {
    private Balance balance;
    @SerializedName("integralSplit")
    private Split integralSplit;

    public Balance getBalance() { return balance; }

    public Split getIntegralSplit() { return integralSplit; }

    public static class Balance {
        /**
         * Read from the JSON key trad; the unannotated fields use their own names as keys.
         */
        @SerializedName("trad")
        private double fragments;
        private double coin;
        @SerializedName("gold_coin")
        private double goldCoin;
        @SerializedName("money")
        private double money;
        private double integral;
        private double koi;
        private double silver;
        private double fish;
        private double cash;

        public double getFragments() { return fragments; }
        public double getCoin() { return coin; }
        public double getGoldCoin() { return goldCoin; }
        public double getMoney() { return money; }
        public double getIntegral() { return integral; }
        public double getKoi() { return koi; }
        public double getSilver() { return silver; }
        public double getFish() { return fish; }
        public double getCash() { return cash; }
    }

    public static class Split {
        private double free;
        private double general;

        public double getFree() { return free; }
        public double getGeneral() { return general; }
    }
}
