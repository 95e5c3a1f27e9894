package start;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * The start command's stand-in for a screen of the system or of another app that the app opens (a settings page, a
 * browser, a store): a plain page that names the intent, over the app's screens, which pause and stop under it as on
 * a phone; back closes it and the app's screen comes back.
 */
public class SystemPage extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("(outside the app) " + getIntent().getAction() + (getIntent().getData() != null ? " " + getIntent().getData() : ""));
        text.setPadding(32, 32, 32, 32);
        setContentView(text);
    }
}
