/*
 * Pages full screen through the image strings in the "IMAGES" extra and opens at the page given by
 * "POSITION".
 */
package app.bridarix.com.e4e;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import app.bridarix.com.e4e.adapters.StringPagerAdapter;

import com.bridarix.wonderland.R;

/**
 * Pages full screen through the images of the extra "IMAGES", opening at "POSITION".
 */
public class FullScreenGalleryPagerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_gallery_pager);
        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new StringPagerAdapter(getSupportFragmentManager(), getIntent().getStringArrayListExtra("IMAGES"), this));
        // This runs after setAdapter because the pager needs pages before it can select one; a
        // missing POSITION falls back to page 0.
        pager.setCurrentItem(getIntent().getIntExtra("POSITION", 0));
    }
}
