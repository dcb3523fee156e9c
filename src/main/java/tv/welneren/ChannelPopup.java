/*
 * Fills a grid through a ChannelAdapter over the serialized logo list and finishes on the first
 * tap.
 */
package tv.welneren;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

// a grid of the channel logos in the "ch-logos" extra; the result code is the picked index (-1: none)
public class ChannelPopup extends Activity {
    Picasso imageLoader;
    Boolean smallScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.channel_popup);
        // Without a tap the result stays RESULT_OK, which is -1 on Android, the "none" value.
        setResult(RESULT_OK);
        imageLoader = Picasso.with(this);
        smallScreen = getResources().getConfiguration().screenWidthDp < 600;
        GridView grid = (GridView) findViewById(R.id.channel_grid);
        grid.setAdapter(new ChannelAdapter(this, this, (ArrayList) getIntent().getSerializableExtra("ch-logos")));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position itself is the result code, so position 0 is a pick that stays
                // distinct from RESULT_OK.
                setResult(position);
                finish();
            }
        });
    }
}
