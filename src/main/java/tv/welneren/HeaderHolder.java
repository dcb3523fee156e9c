/*
 * Holds the header TextView for one row of the guide adapter.
 */
package tv.welneren;

import android.widget.TextView;

class HeaderHolder {
    TextView headerText;
    final ChannelGuideAdapter adapter;

    HeaderHolder(ChannelGuideAdapter adapter){
        this.adapter = adapter;
    }
}
