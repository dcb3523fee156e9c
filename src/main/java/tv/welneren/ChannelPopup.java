package tv.welneren;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;

/**
 * Channel Popup.
 * A grid of the channel logos given in the "ch-logos" extra; the picked
 * channel's index is returned as the result code (-1 when none is picked).
 *
 */
public class ChannelPopup extends Activity {
    com.c.a.ah imageLoader;
    Boolean smallScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.channel_popup);
        setResult(RESULT_OK);
        imageLoader = com.c.a.ah.a(this);
        smallScreen = getResources().getConfiguration().screenWidthDp < 600;
        GridView grid = (GridView) findViewById(R.id.channel_grid);
        grid.setAdapter(new ChannelAdapter(this, this, (ArrayList) getIntent().getSerializableExtra("ch-logos")));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setResult(position);
                finish();
            }
        });
    }
}
