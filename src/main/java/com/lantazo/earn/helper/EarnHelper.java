/*
 * Turns a reply's appList array into SuggestedApp objects, keeping only IDs absent from the given
 * map and adding each kept app to it. Passed the same map across pages, as DownloadAppListActivity
 * does, the map ends up holding every app seen so far.
 */
package com.lantazo.earn.helper;

import com.lantazo.earn.downloadapp.b.SuggestedApp;
import com.lantazo.log.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class EarnHelper {

    public static String logTag = "EarnHelper";

    public static ArrayList<SuggestedApp> parseDownloadAppList(JSONObject jsonObject
                                                             , HashMap<Integer,SuggestedApp> alreadyGotApp){

        ArrayList<SuggestedApp> items = new ArrayList<>();

        try {

            // A missing appList or any parse error is logged and stops the loop, but the items
            // gathered before it are still returned.
            JSONArray jsonArray = jsonObject.getJSONArray("appList");

            if(jsonArray.length() > 0){

                for(int i = 0; i < jsonArray.length() ; i++){

                    SuggestedApp oldestBill = SuggestedApp.parseAgentOrderDTO(jsonArray.getJSONObject(i));

                    // Skip apps that were already received
                    if(alreadyGotApp != null && alreadyGotApp.containsKey(oldestBill.getId()))
                        continue;
                    else{

                        // Each kept app enters the map before the next entry is checked, so
                        // duplicates within one reply drop too: IDs 5, 7, 5 give 5 and 7. A null
                        // map filters nothing.
                        items.add(oldestBill);

                        if(alreadyGotApp != null)
                            alreadyGotApp.put(oldestBill.getId(),oldestBill);
                    }
                }

            }
        } catch (Exception e) {
            DebugLog.printStackTrace(logTag,e);
        }

        return items;
    }
}
