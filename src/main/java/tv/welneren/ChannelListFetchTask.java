package tv.welneren;

import android.os.AsyncTask;
import android.os.Message;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the channel list off the UI thread and hands it to source.handler as message 103.
 * Nothing is posted on failure.
 */
class ChannelListFetchTask extends AsyncTask<Void, Void, Void> {
    final ChannelQuery source;

    ChannelListFetchTask(ChannelQuery source) {
        this.source = source;
    }

    @Override
    protected Void doInBackground(Void... params) {
        HttpClient httpclient = new DefaultHttpClient();
        String qUrl = ChannelQuery.serviceUrl + "/channels";
        // enable_channel is only added inside the beta branch because it is joined with "&" after
        // "?beta=true".
        if (ChannelQuery.beta) {
            qUrl = qUrl + "?beta=true";
            if (ChannelQuery.enableChannel != null) {
                qUrl = qUrl + "&enable_channel=" + ChannelQuery.enableChannel;
            }
        }

        HttpGet httpGet = new HttpGet(qUrl);
        try {
            HttpResponse response = httpclient.execute(httpGet);
            StringBuilder builder = new StringBuilder();
            InputStream content = response.getEntity().getContent();
            BufferedReader reader = new BufferedReader(new InputStreamReader(content));
            String line;
            // readLine drops line breaks. JSON does not need them between tokens.
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            String responseString = builder.toString();
            JSONObject object = new JSONObject(responseString);
            JSONArray array = object.getJSONArray("data");
            ArrayList<Channel> results = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject node = array.getJSONObject(i);
                // Each of these keys is required. A missing one throws JSONException, which drops
                // the whole list.
                Channel channel = new Channel(node.getString("id"),
                        node.getString("name"),
                        node.getString("stream_url"),
                        node.getString("guide_logo"),
                        node.getString("watermark"),
                        node.getString("color"),
                        node.getString("type"));
                if (node.has("guide_id")) {
                    channel.guide = node.getString("guide_id");
                }
                // An absent or false "castable" both mean not castable.
                if (node.has("castable") && node.getBoolean("castable")) {
                    channel.castable = true;
                } else {
                    channel.castable = false;
                }
                results.add(channel);
            }

            Message msg = new Message();
            // Must match the channel-list case in VideoMessageHandler.
            msg.what = 103;
            msg.obj = results;
            source.handler.sendMessage(msg);

        } catch (JSONException e) {
            // The loading view is hidden only by message 103, so it stays up after a failure.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached after success and after either caught exception.
        httpclient.getConnectionManager().shutdown();     // its connection and the response with it

        return null;
    }
}
