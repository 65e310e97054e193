/*
 * Static fields that carry the tapped player's data to the next screen. Each one starts out empty.
 */
package com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.appData.apis;

public class mCommon {

    public static String playerName="",playerCountry="",playerImg="",playerDetailsProfileLink="",playerId="";

}
