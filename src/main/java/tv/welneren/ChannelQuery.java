/*
 * Fetches JSON from the TV service on pool threads and reports the results as Messages to the
 * Handler given at construction, never as return values. loadGuide and loadPrograms each build an
 * address and a message code, and both go through fetchPrograms. fetchPrograms turns each entry of
 * the response's data array into a ProgramItem and sends the whole list. setListener starts a
 * separate task for the channel list. Requests run at the same time, so their messages can arrive
 * in any order.
 */
package tv.welneren;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;

// loads the channel list, a channel's guide and pages of its programme list from the TV service
public class ChannelQuery {
    // address of the TV service
    public static String serviceUrl = "https://api.tvservice.example";
    public static boolean beta = false;
    public static String enableChannel = null;

    /**
     * Gets every result; it runs handleMessage on its own looper's thread, not on the pool thread
     * that sends the message.
     */
    Handler handler;

    public ChannelQuery(Handler handler, Context context) {
        this.handler = handler;
    }

    // the activity that shows the channels: load the channel list for it (message 103)
    public void setListener(Video listener) {
        new ChannelListFetchTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    // the schedule of a channel's guide (message 101)
    public void loadGuide(String guide) {
        fetchPrograms(serviceUrl + "/guide/" + guide, 101, 0);
    }

    // one page of a channel's programme list (message 102, arg1 = page)
    public void loadPrograms(String channelId, int page) {
        fetchPrograms(serviceUrl + "/programs/" + channelId + "?page=" + page, 102, page);
    }

    /**
     * Sends a Message with what as its code, arg1 as the page (0 for a guide) and the ArrayList of
     * ProgramItem as obj.
     */
    private void fetchPrograms(final String url, final int what, final int page) {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpResponse response = new DefaultHttpClient().execute(new HttpGet(url));
                    // Any status other than 200 is turned into an IOException, so the catch below
                    // logs it and sends nothing.
                    if (response.getStatusLine().getStatusCode() != 200) {
                        throw new IOException("HTTP " + response.getStatusLine().getStatusCode());
                    }
                    JSONArray array = new JSONObject(EntityUtils.toString(response.getEntity())).getJSONArray("data");
                    ArrayList<ProgramItem> programs = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject node = array.getJSONObject(i);
                        // A field that is missing, or a start or end that isn't a number, throws a
                        // JSONException, which drops the whole response and not just that entry.
                        programs.add(new ProgramItem(node.getString("title"),
                                node.getString("description"),
                                node.getString("subtitle"),
                                node.getString("short_description"),
                                node.getString("image"),
                                node.getString("id"),
                                node.getInt("start"),
                                node.getInt("end")));
                    }
                    // A programme page is sent even when it is empty, so the handler also gets
                    // pages with no items. A guide with no entries sends no message at all.
                    if (what == 102 || programs.size() > 0) {
                        handler.sendMessage(handler.obtainMessage(what, page, 0, programs));
                    }
                } catch (IOException | JSONException e) {
                    // On failure the handler gets no message, so its side can't tell a failed
                    // request from one that is still running.
                    Log.e("Guide", "Could not load " + url, e);
                }
            }
        });
    }
}
