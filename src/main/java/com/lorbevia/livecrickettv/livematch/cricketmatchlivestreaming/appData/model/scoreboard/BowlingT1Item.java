/*
 * Read-only bowler row. Six strings are fixed by the constructor and read through getters, with no
 * arithmetic, so econ is stored as given rather than worked out from the other values.
 */
package com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.model.scoreboard;

/** One bowler of an innings in the scorecard. */
public class BowlingT1Item {
    private String playerName, o, m, r, w, econ;

    /**
     * All six parameters are Strings in field order, so a swapped pair still compiles.
     */
    public BowlingT1Item(String playerName, String o, String m, String r, String w, String econ) {
        this.playerName = playerName;
        this.o = o;
        this.m = m;
        this.r = r;
        this.w = w;
        this.econ = econ;
    }

    public String getPlayerName() {
        return playerName;
    }

    public String getO() {
        return o;
    }

    public String getM() {
        return m;
    }

    public String getR() {
        return r;
    }

    public String getW() {
        return w;
    }

    public String getEcon() {
        return econ;
    }
}
