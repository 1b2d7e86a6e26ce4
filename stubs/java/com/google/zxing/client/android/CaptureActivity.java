// Stand-in for the ZXing QR scanner activity (outside code; a camera is a device): the text a scan would
// read is typed instead, and returned the way the scanner does, as the "SCAN_RESULT" extra with RESULT_OK.
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.dalrira.parent.lock.parent.R;

public class CaptureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zxing_capture);
        EditText text = findViewById(R.id.zxing_capture_text);
        findViewById(R.id.zxing_capture_done).setOnClickListener(v -> {
            Intent result = new Intent("com.google.zxing.client.android.SCAN");
            result.putExtra("SCAN_RESULT", text.getText().toString());
            setResult(RESULT_OK, result);
            finish();
        });
    }
}
