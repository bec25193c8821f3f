package app.bridarix.com.e4e;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.bridarix.com.e4e.NewAboutUs.GalleryImage;

import com.bridarix.wonderland.R;
import com.squareup.picasso.Picasso;

/**
 * Shows one image full screen: a gallery image (extra "imageRes") or an image URL (extra "imageURL",
 * with its file name in "imageName").
 */
public class FullScreenViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_view);

        GalleryImage image = getIntent().getParcelableExtra("imageRes");
        // A gallery image wins over "imageURL". With neither extra the url is null, and Picasso
        // then shows only the placeholder.
        String url = image != null ? image.getUrl() : getIntent().getStringExtra("imageURL");
        // Without a name the activity keeps its default title.
        if (getIntent().getStringExtra("imageName") != null) {
            setTitle(getIntent().getStringExtra("imageName"));
        }
        Picasso.get().load(url).placeholder(R.drawable.loading_page).into((ImageView) findViewById(R.id.fullScreenImage));
    }
}
