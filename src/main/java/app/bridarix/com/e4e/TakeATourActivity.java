/*
 * Shows an About Us, Contact Us and Gallery tour with a navigation drawer attached to the toolbar.
 * Each drawer item carries an identifier from 1 to 3. The click listener maps that identifier to a
 * fragment placed in frame_container and sets the toolbar title. selectedTab remembers the tab
 * shown, so tapping it again does nothing. On first launch About Us is shown. After recreation,
 * the drawer's saved selection restores selectedTab and the title.
 */
package app.bridarix.com.e4e;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.bridarix.com.e4e.NewAboutUs.GalleryMainFragment;
import app.bridarix.com.e4e.fragments.AboutUsFragment;
import app.bridarix.com.e4e.fragments.ContactUsFragment;
import app.bridarix.com.e4e.utils.LocaleUtils;

import com.bridarix.wonderland.R;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

public class TakeATourActivity extends AppCompatActivity{

    /**
     * Built at the end of drawer setup in onCreate; back handling and onSaveInstanceState read it.
     */
    private Drawer drawer =null;
    /**
     * Identifier of the tab on screen, 1 to 3. It starts at 1 because About Us is shown first.
     */
    private int selectedTab=1;

    @Override
    public void onBackPressed() {
        // An open drawer is closed first; only a closed drawer lets back leave the activity.
        if (drawer != null && drawer.isDrawerOpen()) {
            drawer.closeDrawer();
        } else {
            super.onBackPressed();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_a_tour);

        //language:
        LocaleUtils.applyLocale(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("");

        DrawerBuilder drawerBuilder = new DrawerBuilder();
        drawerBuilder.withActivity(this);
        drawerBuilder.withToolbar(toolbar);
        drawerBuilder.withActionBarDrawerToggle(true);
        drawerBuilder.withCloseOnClick(true);
        // Passing the saved bundle lets the drawer restore its selection, which is read back after
        // build.
        drawerBuilder.withSavedInstance(savedInstanceState);

        PrimaryDrawerItem about_us=new PrimaryDrawerItem();
        about_us.withName(R.string.about_us);
        about_us.withIcon(R.drawable.test_ic_aboutus);
        about_us.withIconTintingEnabled(true);
        // Identifiers 1, 2 and 3 must match the checks in the click listener and the values stored
        // in selectedTab.
        about_us.withIdentifier(1L);

        PrimaryDrawerItem contact_us=new PrimaryDrawerItem();
        contact_us.withName(R.string.contact_us);
        contact_us.withIcon(R.drawable.test_ic_contactus);
        contact_us.withIconTintingEnabled(true);
        contact_us.withIdentifier(2L);

        PrimaryDrawerItem gallery=new PrimaryDrawerItem();
        gallery.withName(R.string.gallery);
        gallery.withIcon(R.drawable.test_ic_gallery);
        gallery.withIconTintingEnabled(true);
        gallery.withIdentifier(3L);

        drawerBuilder.addDrawerItems(new IDrawerItem[]{about_us, contact_us, gallery});

        drawerBuilder.withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
            @Override
            public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                if (drawerItem != null) {

                    Fragment fragment=null;

                    // Tapping the tab already shown leaves fragment null and skips the
                    // transaction.
                    if(drawerItem.getIdentifier()==1/*ABOUT*/ && selectedTab!=1){
                        selectedTab=1;
                        fragment=new AboutUsFragment();
                        getSupportActionBar().setTitle(getResources().getString(R.string.about_us));
                    }else if(drawerItem.getIdentifier()==2/*CONTACT*/ && selectedTab!=2){
                        selectedTab=2;
                        fragment=new ContactUsFragment();
                        getSupportActionBar().setTitle(getResources().getString(R.string.contact_us));
                    }else if(drawerItem.getIdentifier()==3/*GALLERY*/ && selectedTab!=3){
                        selectedTab=3;
                        fragment=new GalleryMainFragment();
                        getSupportActionBar().setTitle(getResources().getString(R.string.gallery));
                    }

                    if(fragment!=null) {
                        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame_container, fragment);
                        fragmentTransaction.commit();
                    }


                }
                // Returning false leaves the drawer's own handling in place, including closing it
                // on click.
                return false;
            }
        });

        drawer =drawerBuilder.build();
        // Recreated: the drawer and the fragment manager bring back the tab shown, with its title.
        if (savedInstanceState != null) {
            // getCurrentSelection gives the identifier, which serves both as selectedTab and as
            // the key that getDrawerItem uses to find the title.
            selectedTab = (int) drawer.getCurrentSelection();
            setTitle(((PrimaryDrawerItem) drawer.getDrawerItem(selectedTab)).getName().getText(this));
            return;
        }
        // If this selection reaches the click listener, selectedTab is already 1, so no second
        // About Us fragment is created.
        drawer.setSelection(1L);

        //FIRST TIME: ABOUT US
        Fragment fragment = new AboutUsFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame_container, fragment);
        fragmentTransaction.commit();


        setTitle(getResources().getString(R.string.about_us));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The drawer reference is dropped only after super.onDestroy has run.
        if (drawer != null) {
            drawer=null;
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Home goes through back handling, so it closes an open drawer before leaving the
            // activity.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }



    @Override
    protected void onSaveInstanceState(Bundle outState) {
        //add the values which need to be saved from the drawer to the bundle
        drawer.saveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


}
