/*
 * Stand-in for Yalantis uCrop's crop screen (see UCrop): shows the picture, and "Crop" saves its
 * centre square, scaled down to the maximum result size, to the output Uri as a PNG; an unreadable
 * picture ends with RESULT_ERROR and the error.
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {
    private Bitmap picture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try (InputStream in = getContentResolver().openInputStream(getIntent().<Uri>getParcelableExtra(UCrop.EXTRA_INPUT_URI))) {
            picture = BitmapFactory.decodeStream(in);
            if (picture == null) {
                throw new IOException("Not a picture");
            }
        } catch (IOException | RuntimeException e) {
            fail(e);
            return;
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(this);
        image.setImageBitmap(picture);
        Button crop = new Button(this);
        crop.setText("Crop");
        crop.setOnClickListener(v -> crop());
        layout.addView(crop);
        layout.addView(image);
        setContentView(layout);
    }

    private void crop() {
        int side = Math.min(picture.getWidth(), picture.getHeight());
        int max = Math.min(getIntent().getIntExtra(UCrop.EXTRA_MAX_SIZE_X, side), getIntent().getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, side));
        // Always the centre square, where the library lets the user move and zoom the picture
        // within a crop frame.
        Bitmap square = Bitmap.createBitmap(picture, (picture.getWidth() - side) / 2, (picture.getHeight() - side) / 2, side, side);
        Bitmap result = Bitmap.createScaledBitmap(square, Math.min(side, max), Math.min(side, max), true);
        Uri output = getIntent().getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try (OutputStream out = getContentResolver().openOutputStream(output)) {
            // Always PNG here, unlike the library, which by default saves JPEG at quality 90.
            result.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException | RuntimeException e) {
            fail(e);
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        finish();
    }

    private void fail(Throwable error) {
        setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, error));
        finish();
    }
}
