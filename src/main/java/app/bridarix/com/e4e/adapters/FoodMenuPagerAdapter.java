package app.bridarix.com.e4e.adapters;

import android.app.Activity;
import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.bridarix.com.e4e.fragments.FoodMenuFragment;
import app.bridarix.com.e4e.models.foodmenu.FoodMenu;

/**
 * Responsible for adding fragments into the view pager.
 */

public class FoodMenuPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {

    private FoodMenu foodMenu;
    private CharSequence[] titles;
    private int count;

    public FoodMenuPagerAdapter(FragmentManager fm, CharSequence[] titles, int count, FoodMenu foodMenu, Activity activity) {
        super(fm);
        this.titles = titles;
        // The page count comes from the caller and must not be larger than either titles or the
        // day list, or getPageTitle or getItem will throw for the extra pages.
        this.count = count;
        this.foodMenu = foodMenu;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public Fragment getItem(int position) {
        // Page i shows day i from the menu's day list, so the order of days must match the order
        // of titles.
        return new FoodMenuFragment(foodMenu.getFoodMenuDaysList().get(position));
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }
}
