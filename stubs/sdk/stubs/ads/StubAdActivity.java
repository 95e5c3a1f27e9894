// Stand-in screen shared by the ad SDK stand-ins (SDKs not served by the registry): a solid placeholder for full-screen ads with a "Close" button.
package stubs.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;

public final class StubAdActivity extends Activity {
    static StubAds.Events pending;
    private StubAds.Events events;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        events = pending != null ? pending : new StubAds.Events();
        pending = null;
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.DKGRAY);
        root.setOnClickListener(v -> events.clicked());
        Button close = new Button(this);
        close.setText("Close");
        close.setOnClickListener(v -> {
            events.reward();
            finish();
        });
        root.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setContentView(root);
        events.shown();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        events.closed();
    }
}
