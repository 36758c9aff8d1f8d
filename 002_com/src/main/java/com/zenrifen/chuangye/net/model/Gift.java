/*
 * Holds the data shapes for gift cards: a home snapshot with a spendable balance, the cards on
 * offer and the cards already held, plus single purchase results and two request bodies for buying
 * and sending. The response types expose only getters. The Home getters swap null strings and
 * lists for empty ones, so callers can iterate without null checks.
 */
package com.zenrifen.chuangye.net.model;

import java.util.Collections;
import java.util.List;

/** Gift-card wire models. */
public class Gift {

    public static class Home {
        private String spendable;
        private List<Card> cards;
        private List<Held> held;

        /**
         * Stays 0 when the response omits it, because int fields default to zero.
         */
        private int feePercent;

        public String getSpendable() { return spendable == null ? "" : spendable; }
        public List<Card> getCards() {
            return cards == null ? Collections.<Card>emptyList() : cards;
        }
        public List<Held> getHeld() {
            return held == null ? Collections.<Held>emptyList() : held;
        }
        /** Gift handling fee as a percent. */
        public int getFeePercent() { return feePercent; }
    }

    public static class Card {
        private int face;

        private int fee;

        private int net;

        public int getFace() { return face; }
        public int getFee()  { return fee; }
        public int getNet()  { return net; }
    }

    public static class Held {
        private long id;

        private int face;

        private int net;

        public long getId() { return id; }
        public int getFace() { return face; }
        public int getNet() { return net; }
    }

    public static class Bought {
        private long id;
        private int face;
        private int fee;
        private int net;

        public long getId() { return id; }
        public int getFace() { return face; }
        public int getFee() { return fee; }
        public int getNet() { return net; }
    }

    /** Request body for buying a gift card. */
    public static class Buy {
        /**
         * Public, like the fields of Send, so the values are written out directly rather than
         * through getters.
         */
        public int face;

        public Buy(int face) {
            this.face = face;
        }
    }

    /** Request body for sending a gift card. */
    public static class Send {
        public long id;
        public String code;

        public Send(long id, String code) {
            this.id = id;
            this.code = code;
        }
    }
}
