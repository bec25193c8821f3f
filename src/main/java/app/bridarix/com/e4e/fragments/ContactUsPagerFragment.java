/*
 * Shows one branch's contact details as a list, together with a map centred on that branch, as one
 * page of a pager. newInstance packs a Branch parcel and a page index into the arguments.
 * onCreateView reads them back, turns the branch's ContactUs into Contact rows through
 * buildContacts and addContact, and hands those rows to the list adapter. The map is filled later:
 * once the nested SupportMapFragment delivers a GoogleMap, setupMap takes a coordinate pair from
 * AppConfig, chosen by the page index, and drops a marker there. The same index, plus one, is
 * stamped on every row as its branch number.
 */
package app.bridarix.com.e4e.fragments;

import android.os.Bundle;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bridarix.com.e4e.NewAboutUs.Branch;
import app.bridarix.com.e4e.NewAboutUs.ContactUs;
import app.bridarix.com.e4e.NewAboutUs.SocialList;
import app.bridarix.com.e4e.adapters.ContactUsFragmentRecyclerView;
import app.bridarix.com.e4e.models.Contact;
import app.bridarix.com.e4e.state.AppConfig;
import app.bridarix.com.e4e.utils.SnackbarUtil;

import butterknife.ButterKnife;

import com.bridarix.wonderland.R;
import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import logging.core.AppLogger;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class ContactUsPagerFragment extends Fragment {

    /**
     * Page index read from the "item_position" argument; it chooses the map coordinates in
     * setupMap and gives getBranchNumber.
     */
    private int position;
    /**
     * Found with findViewById in onCreateView, while progressBar is set by the ButterKnife binding
     * class.
     */
    RecyclerView recyclerView;
    ProgressBarCircularIndeterminate progressBar;
    /**
     * Cancelled and cleared in onDestroyView whenever it is set.
     */
    private Call<ContactUs> contactCall;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Kept between onCreateView calls so that an older view can be detached from its parent, and
     * set to null in onDestroyView.
     */
    private View rootView;
    /**
     * Shared by buildContacts and addContact; buildContacts clears it first, so a view built again
     * on the same instance shows each row once.
     */
    private List<Contact> contacts = new ArrayList<>();
    /**
     * Null until onMapReady assigns it; onDestroyView sets it back to null.
     */
    private GoogleMap map;
    private GoogleMapOptions mapOptions;
    /**
     * Taken from the branch argument; when it is null, the no-data snackbar is shown instead of
     * the list.
     */
    private ContactUs contactUs;

    public ContactUsPagerFragment() {
        // Required empty public constructor
    }

    /**
     * Sets up a vertical linear list, rebuilds the rows from contactUs and attaches an adapter
     * only when at least one row exists, so an empty result leaves the RecyclerView with no
     * adapter.
     */
    private void showContacts(ContactUs contactUs) {
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        // buildContacts fills and returns this same list object, so the field keeps pointing at
        // the shared list.
        contacts = buildContacts(contactUs);
        if (contacts != null && contacts.size() > 0) {
            ContactUsFragmentRecyclerView adapter = new ContactUsFragmentRecyclerView(contacts, getActivity());
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Must run only after onMapReady has set map. Page indexes 0 to 5 each pick an AppConfig
     * coordinate pair, for example position 2 uses latitude3 and longitude3. The camera moves
     * there at zoom 17 and a school marker is added. Any other index leaves the camera and the
     * markers untouched.
     */
    private void setupMap() {
        if (map != null) {
            if (position == 0) {
                CameraPosition.Builder builder = new CameraPosition.Builder();
                builder.target(new LatLng(AppConfig.latitude1, AppConfig.longitude1));
                builder.zoom(17f);
                CameraPosition cameraPosition = builder.build();
                map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                map.addMarker(new MarkerOptions().position(new LatLng(AppConfig.latitude1, AppConfig.longitude1))
                        .title(getString(R.string.school_name))
                        .icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.school_marker)));

            } else if (position == 1) {
                CameraPosition.Builder builder = new CameraPosition.Builder();
                builder.target(new LatLng(AppConfig.latitude2, AppConfig.longitude2));
                builder.zoom(17f);
                CameraPosition cameraPosition = builder.build();
                map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                map.addMarker(new MarkerOptions().position(new LatLng(AppConfig.latitude2, AppConfig.longitude2))
                        .title(getString(R.string.school_name))
                        .icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.school_marker)));
            } else if (position == 2) {
                CameraPosition.Builder builder = new CameraPosition.Builder();
                builder.target(new LatLng(AppConfig.latitude3, AppConfig.longitude3));
                builder.zoom(17f);
                CameraPosition cameraPosition = builder.build();
                map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                map.addMarker(new MarkerOptions().position(new LatLng(AppConfig.latitude3, AppConfig.longitude3))
                        .title(getString(R.string.school_name))
                        .icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.school_marker)));
            } else if (position == 3) {
                CameraPosition.Builder builder = new CameraPosition.Builder();
                builder.target(new LatLng(AppConfig.latitude4, AppConfig.longitude4));
                builder.zoom(17f);
                CameraPosition cameraPosition = builder.build();
                map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                map.addMarker(new MarkerOptions().position(new LatLng(AppConfig.latitude4, AppConfig.longitude4))
                        .title(getString(R.string.school_name))
                        .icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.school_marker)));
            } else if (position == 4) {
                CameraPosition.Builder builder = new CameraPosition.Builder();
                builder.target(new LatLng(AppConfig.latitude5, AppConfig.longitude5));
                builder.zoom(17f);
                CameraPosition cameraPosition = builder.build();
                map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                map.addMarker(new MarkerOptions().position(new LatLng(AppConfig.latitude5, AppConfig.longitude5))
                        .title(getString(R.string.school_name))
                        .icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.school_marker)));
            } else if (position == 5) {
                CameraPosition.Builder builder = new CameraPosition.Builder();
                // Page 5 shows the same place as page 4.
                builder.target(new LatLng(AppConfig.latitude5, AppConfig.longitude5));
                builder.zoom(17f);
                CameraPosition cameraPosition = builder.build();
                map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                map.addMarker(new MarkerOptions().position(new LatLng(AppConfig.latitude5, AppConfig.longitude5))
                        .title(getString(R.string.school_name))
                        .icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.school_marker)));
            }
        }
        // The map toolbar is turned off for every page, including indexes outside 0 to 5.
        if (map != null) {
            map.getUiSettings().setMapToolbarEnabled(false);
        }
    }

    /**
     * The progress bar is hidden only when there is data; with a null contactUs the spinner stays
     * visible and the snackbar appears.
     */
    private void showContactData() {
        if (contactUs != null) {
            progressBar.setVisibility(View.GONE);
            showContacts(contactUs);
        } else {
            showNoDataMessage();
        }
    }

    /**
     * The snackbar needs a host activity, so nothing is shown while the fragment is detached.
     */
    private void showNoDataMessage() {
        if (getActivity() != null) {
            SnackbarUtil.showOkSnackbar("No Available Data!", getActivity());
        }
    }

    /**
     * Turns the zero-based page index into a one-based branch number, for example page 0 gives
     * branch 1.
     */
    public int getBranchNumber() {
        return position + 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // If a view from an earlier onCreateView on this instance is still attached, it is removed
        // from its parent before a new view replaces it.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        }
        try {
            rootView = inflater.inflate(R.layout.fragment_contact_us_viewpager, container, false);
            // The ButterKnife binding assigns progressBar, so this must run before showContactData
            // uses it.
            ButterKnife.bind(this, rootView);
            recyclerView = rootView.findViewById(R.id.my_recycler_view);
            // Relies on the arguments set by newInstance.
            Branch branch = getArguments().getParcelable("branch_item");
            // Bundle.getInt gives 0 when the key is absent, which selects the first branch's
            // coordinates.
            position = getArguments().getInt("item_position");

            if (branch != null) {
                contactUs = branch.getContactUs();
                showContactData();
            } else {
                showNoDataMessage();
            }

            if (map == null) {
                if (map == null) {
                    if (getActivity() != null && getActivity().getSupportFragmentManager() != null) {
                        // The map fragment sits inside this fragment's layout, so it is looked up
                        // through the child fragment manager.
                        SupportMapFragment supportMapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
                        if (supportMapFragment != null) {
                            // The callback runs after onCreateView has returned; it stores the map
                            // and then places the camera and the marker.
                            supportMapFragment.getMapAsync(new OnMapReadyCallback() {
                                @Override
                                public void onMapReady(GoogleMap googleMap) {
                                    map = googleMap;
                                    setupMap();
                                }
                            });
                        }
                    }
                }
            }

        } catch (InflateException e) {
            // rootView keeps its earlier value after a failed inflate, which is null on a first
            // call or after onDestroyView, so that value is what gets returned.
            AppLogger.error("alex", "alex", e);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        if (rootView != null) {
            rootView = null;
        }
        if (map != null) {
            map = null;
        }
        if (mapOptions != null) {
            mapOptions = null;
        }
        if (contactCall != null) {
            contactCall.cancel();
            contactCall = null;
        }
        SnackbarUtil.dismissSnackbar();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * The argument keys must match the ones read in onCreateView, "branch_item" and
     * "item_position".
     */
    public static Fragment newInstance(int position, Branch branch) {
        ContactUsPagerFragment f = new ContactUsPagerFragment();
        Bundle args = new Bundle();
        args.putParcelable("branch_item", branch);
        args.putInt("item_position", position);
        f.setArguments(args);
        return f;
    }

    /**
     * Requires a non-null contactUs. Rows are added in a fixed order: address, website, phones,
     * emails, then social links. Only the website row and the social rows carry a URL; the
     * address, phone and email rows get an empty one.
     */
    List<Contact> buildContacts(ContactUs contactUs) {
        contacts.clear();
        if (contactUs.getAddress() != null) {
            addContact(contactUs.getAddress(), Contact.ContactType.ADDRESS, R.drawable.ic_address, "");
        }
        if (contactUs.getWebsite() != null) {
            addContact(contactUs.getWebsite(), Contact.ContactType.WEBSITE, R.drawable.ic_website, contactUs.getWebsite());
        }
        // all phone numbers go into one "~"-separated string, split again in addContact
        if (contactUs.getPhones() != null && contactUs.getPhones().size() > 0) {
            // Example: phones "111" and "222" give "111~222~", and the split in addContact yields
            // two rows because String.split drops the trailing empty piece.
            String numbers = "";
            for (int i = 0; i < contactUs.getPhones().size(); i++) {
                // A null number is concatenated as the text "null", and a number that itself
                // contains "~" becomes more than one row.
                numbers += contactUs.getPhones().get(i).getNumber() + "~";
            }
            addContact(numbers, Contact.ContactType.MOBILE, R.drawable.ic_call, "");
        }
        if (contactUs.getEmails() != null && contactUs.getEmails().size() > 0) {
            for (int i = 0; i < contactUs.getEmails().size(); i++) {
                // Each email gets its own addContact call, so there is one row per address.
                addContact(contactUs.getEmails().get(i).getEmail(), Contact.ContactType.EMAIL, R.drawable.ic_email_white, "");
            }
        }
        if (contactUs.getSocialLists() != null && contactUs.getSocialLists().size() > 0) {
            for (int i = 0; i < contactUs.getSocialLists().size(); i++) {
                SocialList social = contactUs.getSocialLists().get(i);
                // Names are compared without regard to case, so "Facebook" and "FACEBOOK" both
                // match; any other name, or a null name, adds no row.
                if (social.getName() != null) {
                    if (!social.getName().equalsIgnoreCase("") && social.getName().equalsIgnoreCase("facebook")) {
                        // The row text is the school_name string plus a fixed English suffix, and
                        // the social URL becomes the row's link.
                        addContact(getString(R.string.school_name) + " Facebook Page", Contact.ContactType.FACEBOOK, R.drawable.ic_new_facebook, social.getUrl());
                    }
                    if (!social.getName().equalsIgnoreCase("") && social.getName().equalsIgnoreCase("instagram")) {
                        addContact(getString(R.string.school_name) + " Instagram Page", Contact.ContactType.INSTAGRAM, R.drawable.ic_instagram, social.getUrl());
                    }
                    if (!social.getName().equalsIgnoreCase("") && social.getName().equalsIgnoreCase("youtube")) {
                        addContact(getString(R.string.school_name) + " YouTube Channel", Contact.ContactType.YOUTUBE, R.drawable.ic_youtube, social.getUrl());
                    }
                }
            }
        }
        return contacts;
    }

    /**
     * Splits values on "~" and adds one row per piece. Every piece shares the same type, icon and
     * URL.
     */
    private void addContact(String values, Contact.ContactType type, int image, String url) {
        // "~" has no special meaning in a regex. An empty string still splits into one empty
        // piece, so an empty address yields one blank row.
        String[] pieces = values.split("~");
        for (String value : pieces) {
            Contact contactItem = new Contact();
            // Every row records the one-based branch number of this page.
            contactItem.setBranchNumber(getBranchNumber());
            contactItem.setContactUsString(value);
            contactItem.setType(type);
            contactItem.setImage(image);
            contactItem.setUrl(url);
            contacts.add(contactItem);
        }
    }
}
