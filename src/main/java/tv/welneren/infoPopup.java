package tv.welneren;

import android.app.Activity;
import android.os.Bundle;

// shows the layout given in the "layout" extra until its dismiss button is pressed
public class infoPopup extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getIntent().getIntExtra("layout", R.layout.chromecast_popup));
        findViewById(R.id.dismiss).setOnClickListener(new DismissClickListener(this));
    }
}
