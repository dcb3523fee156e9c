package tv.welneren;

import android.graphics.Color;

// a live TV channel of the channel list
public class Channel {
    public String id;
    public String name;
    public String streamUrl;
    public String logoUrl;
    public String watermark;
    public int color;
    public String type;              // "HLS", "Filmon" or "Youtube"
    public String guide = null;      // guide id, null when the channel has no guide data
    public boolean castable = false;

    public Channel(String id, String name, String streamUrl, String logoUrl, String watermark, String color, String type) {
        this.id = id;
        this.name = name;
        this.streamUrl = streamUrl;
        this.logoUrl = logoUrl;
        this.watermark = watermark;
        this.color = Color.parseColor(color);
        this.type = type;
    }
}
