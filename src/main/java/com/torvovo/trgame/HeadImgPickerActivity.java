/*
 * Two steps share the bitmap field, which links them. The first button opens the system picker for
 * any image type, and onActivityResult decodes the chosen content into that bitmap and previews
 * it. The second button encodes that bitmap as PNG, returns it with RESULT_OK and finishes. Until
 * a decode succeeds, the second button does nothing, so backing out is the only way to close the
 * picker empty-handed.
 */
package com.torvovo.trgame;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.torvovo.fsyjz.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Lets the player pick a header image and hands it back to TRGame as PNG bytes in "image_data".
 */
public class HeadImgPickerActivity extends Activity {
    private static final String TAG = "HeadImgPicker";
    /**
     * Only results carrying this code are decoded; any other result still reaches super but is
     * otherwise ignored.
     */
    private static final int REQUEST_PICK = 1;
    private ImageView imageView;
    /**
     * Null until a pick decodes; a later pick replaces it, and a cancelled pick leaves the
     * previous image in place.
     */
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_header_img_picker);
        imageView = findViewById(R.id.imageView);

        findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_PICK);
            }
        });
        findViewById(R.id.button2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // nothing chosen yet: the picker stays open
                if (bitmap == null) {
                    return;
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // PNG is lossless, so the quality of 100 has no effect; the bytes are a fresh
                // encoding of the decoded pixels, not the picked file.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                setResult(RESULT_OK, new Intent().putExtra("image_data", out.toByteArray()));
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null) {
            // Try-with-resources closes the stream; an unopenable URI throws an IOException, which
            // is caught and logged.
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                // decodeStream gives null for data it can't decode, which leaves the second button
                // inert again.
                bitmap = BitmapFactory.decodeStream(in);
                imageView.setImageBitmap(bitmap);
            } catch (IOException e) {
                Log.d(TAG, e.getLocalizedMessage());
                e.printStackTrace();
            }
        }
    }
}
