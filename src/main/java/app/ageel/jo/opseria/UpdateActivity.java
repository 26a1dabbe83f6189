/*
 * The update screen: shows the offered update's title, version and description, and its Update
 * button hands the downloaded file to ApkInstaller, then shows the reason it refused, or that
 * installing has begun.
 */
package app.ageel.jo.opseria;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import update.ApkInstaller;
import update.UpdateInfo;

public final class UpdateActivity extends Activity {
    /** The offered UpdateInfo. */
    public static final String EXTRA_INFO = "update";
    /** The downloaded file's path. */
    public static final String EXTRA_PATH = "path";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UpdateInfo info = getIntent().getParcelableExtra(EXTRA_INFO);
        String path = getIntent().getStringExtra(EXTRA_PATH);

        LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        TextView details = new TextView(this);
        details.setText(info.title + "\n" + info.version + "\n" + info.description);
        Button update = new Button(this);
        update.setText("Update");
        TextView result = new TextView(this);
        update.setOnClickListener(v -> {
            try {
                String reason = ApkInstaller.installUpdate(this, path, info.hash);
                result.setText(reason != null ? reason : "Installing…");
            } catch (Exception e) {
                result.setText(e.toString());
            }
        });
        screen.addView(details);
        screen.addView(update);
        screen.addView(result);
        setContentView(screen);
    }
}
