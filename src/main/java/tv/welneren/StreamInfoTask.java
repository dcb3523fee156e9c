/*
 * Fetches a playable stream address for one channel on a background thread and hands it to the
 * given Handler. A GET to the main page collects every Set-Cookie value. A fresh client then POSTs
 * a form with the channel id and those cookies. The url of the second entry in the reply's
 * "streams" array is sent, with the title, id and logo, in message 112, which MainHandler turns
 * into a castHlsStream call. IO and JSON failures only print a stack trace, so the handler then
 * receives nothing.
 */
package tv.welneren;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Async Task to fetch stream information
 * from the filmon server API via
 * HTTP POST request.
 *
 */
class StreamInfoTask extends AsyncTask<Void, Void, Void> {
    // address of the Filmon service
    static String filmonUrl = "http://www.filmon.com";
    final Handler owner;
    final String channelId;
    final String title;
    final String itemId;
    final String logoUrl;

    /**
     * Only channelId is sent to the server; title, itemId and logoUrl pass through unchanged into
     * the result bundle.
     */
    StreamInfoTask(Handler owner, String channelId, String title, String itemId, String logoUrl) {
        this.owner = owner;
        this.channelId = channelId;
        this.title = title;
        this.itemId = itemId;
        this.logoUrl = logoUrl;
    }

    protected Void fetchStreams(Void... voids){
        HttpClient client = new DefaultHttpClient();
        HttpGet request = new HttpGet(filmonUrl + "/tv/htmlmain");
        try {
            //get Cookie
            HttpResponse response = client.execute(request);
            Header[] respHeaders = response.getAllHeaders();
            String cook = "";
            // Cookie values are joined with "; " in header order, e.g. a=1 and b=2 become "a=1;
            // b=2"; with none, an empty cookie header is sent.
            for (int i=0;i<respHeaders.length;i++) {
                if (respHeaders[i].getName().equalsIgnoreCase("Set-Cookie")) {
                    if (cook.length() > 0) {cook += "; ";}
                    cook += respHeaders[i].getValue();
                }
            }
            //make ajax call
            client.getConnectionManager().shutdown();
            // The first client was shut down just above, so the POST needs a new one; the shutdown
            // after the try block closes this one.
            client = new DefaultHttpClient();
            HttpPost updatePost = new HttpPost(filmonUrl + "/ajax/getChannelInfo");
            List<NameValuePair> nameValuePairs = new ArrayList<>(2);
            nameValuePairs.add(new BasicNameValuePair("quality", "low"));
            nameValuePairs.add(new BasicNameValuePair("channel_id", channelId));

            updatePost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            //set headers
            updatePost.addHeader("cookie", cook);
            updatePost.addHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            updatePost.addHeader("X-Requested-With", "XMLHttpRequest");
            response = client.execute(updatePost);
            StringBuilder responseStringBuilder = new StringBuilder();
            InputStream ips  = response.getEntity().getContent();
            BufferedReader buf = new BufferedReader(new InputStreamReader(ips));
            String responseString = "";
            String s;
            // readLine drops line ends, so the lines are joined without separators, which leaves
            // the JSON text intact.
            while(true){
                s = buf.readLine();
                if(s==null)
                    break;
                responseStringBuilder.append(s);
            }
            responseString = responseStringBuilder.toString();
            try {
                //make stream objects
                JSONObject jObj = new JSONObject(responseString);
                // getJSONArray throws if "streams" is missing or is not an array, which ends in
                // the JSONException branch.
                JSONArray jArray = jObj.getJSONArray("streams");

                // The Bundle keys url, title, id and logo must match the getString calls in
                // MainHandler's case 112.
                Message msg = new Message();
                msg.what = 112;
                // The url comes from index 1, the second stream; with fewer than two entries
                // getJSONObject throws and no message is sent.
                Bundle b = new Bundle();
                //take the second listed stream
                JSONObject obj = jArray.getJSONObject(1);
                //set message data
                b.putString("url", obj.getString("url"));
                b.putString("title", title);
                b.putString("id", itemId);
                b.putString("logo", logoUrl);
                msg.setData(b);
                //call back to Main Thread
                owner.sendMessage(msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        // Runs after success and after an IOException, closing whichever client is current at that
        // point.
        client.getConnectionManager().shutdown();
        return null;
    }
    @Override
    protected Void doInBackground(Void... voids){
        return fetchStreams(voids);
    }
}
