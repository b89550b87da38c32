/*
 * Static client that fetches three kinds of directory records by sending a JSON array of
 * identifiers to a named method ("sna", "snn" or "snti") through KnpRestRequestSender, then
 * decoding the JSON reply into a list of the matching directory type. Each public method follows
 * the same steps: encode the list, send it, then decode the reply with a Gson set to the same date
 * pattern.
 */
package com.epam.sono.business.server.impl.sn;

import com.epam.sono.business.server.util.ws.knp.AlcDirectory;
import com.epam.sono.business.server.util.ws.knp.OilRefDirectory;
import com.epam.sono.business.server.util.ws.knp.TobaccoRefDirectory;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SnProcessRestClient {

    /**
     * A new sender is created for every call; the reply text is returned unchanged and any
     * IOException passes up to the caller.
     */
    private static String sendRequest(String methodName, String jsonString) throws IOException {
         return  (new KnpRestRequestSender()).send(methodName, jsonString);
    }

    /**
     * Returns a fresh builder on each call, so request encoding and reply decoding both read and
     * write dates as day.month.year hours:minutes:seconds.
     */
    private static GsonBuilder getGson(){
        return new GsonBuilder().setDateFormat("dd.MM.yyyy HH:mm:ss");
    }

    public static Collection<AlcDirectory> getSnaList(List<Long> pinList) throws Exception{
        Collection<AlcDirectory> responce = null;


        String jsonString = getGson().create().toJson(pinList);
        String stringResponce =sendRequest("sna", jsonString);

        GsonBuilder gsonBuilderResp = getGson();

        // The anonymous TypeToken subclass keeps the ArrayList element type past erasure, so Gson
        // builds AlcDirectory objects rather than generic maps.
        Type listType = new TypeToken<ArrayList<AlcDirectory>>(){}.getType();

        responce = (Collection<AlcDirectory>) gsonBuilderResp.create().fromJson(stringResponce, listType);

        return responce;
    }


    public static Collection<OilRefDirectory> getSnnList(List<String> pinList) throws Exception{
        Collection<OilRefDirectory> responce = null;

        String jsonString = getGson().create().toJson(pinList);
        String stringResponce =sendRequest("snn", jsonString);

        GsonBuilder gsonBuilderResp = getGson();

        Type listType = new TypeToken<ArrayList<OilRefDirectory>>(){}.getType();

        responce = (Collection<OilRefDirectory>) gsonBuilderResp.create().fromJson(stringResponce, listType);

        return responce;
    }


    public static Collection<TobaccoRefDirectory> getSntiList(List<String> pinList) throws Exception{
        Collection<TobaccoRefDirectory> responce = null;

        String jsonString = getGson().create().toJson(pinList);
        String stringResponce = sendRequest("snti", jsonString);

        GsonBuilder gsonBuilderResp = getGson();

        Type listType = new TypeToken<ArrayList<TobaccoRefDirectory>>(){}.getType();

        responce = (Collection<TobaccoRefDirectory>) gsonBuilderResp.create().fromJson(stringResponce, listType);

        return responce;
    }

}
