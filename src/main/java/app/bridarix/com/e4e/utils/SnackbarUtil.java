/*
 * Shows Material snackbars that all share one look: white message text, a fixed dark background
 * and the primary color for action text. Each show method builds a new snackbar, stores it in
 * currentSnackbar and shows it, so dismissSnackbar closes only the one shown most recently. Most
 * methods anchor on the activity's content view; the OnView and InView variants anchor on a view
 * the caller passes. The Indefinite variants stay on screen until they are dismissed or their
 * action is tapped.
 */
package app.bridarix.com.e4e.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.bridarix.wonderland.R;
import com.google.android.material.snackbar.Snackbar;

/**
 * Class that contains methods to display a snackbar
 */
public class SnackbarUtil {
	/**
	 * static variable to store the reference of the current snackbar.
	 */
	private static Snackbar currentSnackbar;
	
	
	/**
	 * Method to display a snackbar.
	 * @param messageToDisplay - message to be displayed.
	 */
	public static void showSnackbarWithAction(String messageToDisplay,
										   Activity activity,
										   String action,
										   View.OnClickListener clickListener ){
		// Anchoring on android.R.id.content lets Snackbar find a suitable parent in any activity
		// layout.
		currentSnackbar = Snackbar.make(activity.findViewById(android.R.id.content), messageToDisplay, Snackbar.LENGTH_LONG);
		currentSnackbar.setAction(action,clickListener);
		// Resources.getColor(int) reads the color straight from the resource, without applying the
		// theme.
		currentSnackbar.setActionTextColor(activity.getResources().getColor(R.color.primaryColor));
		View snackbarView = currentSnackbar.getView();
		// The message TextView is found by the library's snackbar_text id and recolored directly.
		TextView tv = snackbarView.findViewById(R.id.snackbar_text);
		tv.setTextColor(Color.WHITE);
		snackbarView.setBackgroundColor(Color.parseColor("#323232"));
		
		currentSnackbar.show();
	}
	
	public static void showOkSnackbar(String messageToDisplay, Activity activity){
		currentSnackbar = Snackbar.make(activity.findViewById(android.R.id.content), messageToDisplay, Snackbar.LENGTH_LONG);
		// The empty listener still matters: Snackbar shows no action without a listener, and
		// tapping an action dismisses the snackbar, so this gives an OK button that just closes
		// it.
		currentSnackbar.setAction(activity.getResources().getString(R.string.ok),new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				
			}
		});
		
		currentSnackbar.setActionTextColor(activity.getResources().getColor(R.color.primaryColor));
		View snackbarView = currentSnackbar.getView();
		TextView tv = snackbarView.findViewById(R.id.snackbar_text);
		tv.setTextColor(Color.WHITE);
		snackbarView.setBackgroundColor(Color.parseColor("#323232"));
		
		currentSnackbar.show();
	}
	/**
	 * Method to display a snackbar.
	 * @param messageToDisplay - message to be displayed.
	 */
	public static void showSnackbar(String messageToDisplay, Activity activity ){
		// A plain message with no action; it disappears after the long duration or when another
		// snackbar takes its place.
		currentSnackbar = Snackbar.make(activity.findViewById(android.R.id.content), messageToDisplay, Snackbar.LENGTH_LONG);
		currentSnackbar.setActionTextColor(activity.getResources().getColor(R.color.primaryColor));
		View snackbarView = currentSnackbar.getView();
		TextView tv = snackbarView.findViewById(R.id.snackbar_text);
		tv.setTextColor(Color.WHITE);
		snackbarView.setBackgroundColor(Color.parseColor("#323232"));
		currentSnackbar.show();
	}

	public static void showSnackbarOnView(View  view,String messageToDisplay, Activity activity){
		// Anchors on the given view; activity is used only to look up resources.
		currentSnackbar = Snackbar.make(view, messageToDisplay, Snackbar.LENGTH_LONG);
		currentSnackbar.setAction(activity.getResources().getString(R.string.ok),new View.OnClickListener() {

			@Override
			public void onClick(View view) {

			}
		});

		currentSnackbar.setActionTextColor(activity.getResources().getColor(R.color.primaryColor));
		View snackbarView = currentSnackbar.getView();
		TextView tv = snackbarView.findViewById(R.id.snackbar_text);
		tv.setTextColor(Color.WHITE);
		snackbarView.setBackgroundColor(Color.parseColor("#323232"));

		currentSnackbar.show();
	}

	public static void showSnackbarInView(String message,Activity activity,View view){
		currentSnackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
		currentSnackbar.setAction(activity.getResources().getString(R.string.ok),new View.OnClickListener() {

			@Override
			public void onClick(View view) {

			}
		});

		currentSnackbar.setActionTextColor(activity.getResources().getColor(R.color.primaryColor));
		View snackbarView = currentSnackbar.getView();
		TextView tv = snackbarView.findViewById(R.id.snackbar_text);
		tv.setTextColor(Color.WHITE);
		snackbarView.setBackgroundColor(Color.parseColor("#323232"));

		currentSnackbar.show();
		
	}

	
	/**
	 * Does nothing when no snackbar has been shown yet. Otherwise it dismisses the last one
	 * stored, whether or not that one is still visible.
	 */
	public static void dismissSnackbar(){
		if(currentSnackbar != null){
			currentSnackbar.dismiss();
		}
	}

	public static void showIndefiniteSnackbar(String messageToDisplay, Activity activity ){
		// LENGTH_INDEFINITE keeps it on screen until the OK action is tapped, dismissSnackbar is
		// called or another snackbar replaces it.
		currentSnackbar = Snackbar.make(activity.findViewById(android.R.id.content), messageToDisplay, Snackbar.LENGTH_INDEFINITE);
		currentSnackbar.setAction(activity.getResources().getString(R.string.ok),new View.OnClickListener() {

			@Override
			public void onClick(View view) {

			}
		});

		currentSnackbar.setActionTextColor(activity.getResources().getColor(R.color.primaryColor));
		View snackbarView = currentSnackbar.getView();
		TextView tv = snackbarView.findViewById(R.id.snackbar_text);
		tv.setTextColor(Color.WHITE);
		snackbarView.setBackgroundColor(Color.parseColor("#323232"));
		currentSnackbar.show();
	}

	public static void showIndefiniteSnackbarWithAction(String messageToDisplay,
														String action,
														View.OnClickListener clickListener,
														Activity activity ){
		currentSnackbar = Snackbar.make(activity.findViewById(android.R.id.content), messageToDisplay, Snackbar.LENGTH_INDEFINITE);
		currentSnackbar.setAction(action,clickListener);
		View snackbarView = currentSnackbar.getView();
		// The colors are applied only when an action label is given; the background is set in
		// either case.
		if(action!=null) {
			currentSnackbar.setActionTextColor(activity.getResources().getColor(R.color.primaryColor));
			TextView tv = snackbarView.findViewById(R.id.snackbar_text);
			tv.setTextColor(Color.WHITE);
		}

		snackbarView.setBackgroundColor(Color.parseColor("#323232"));
		currentSnackbar.show();
	}

	public static void showIndefiniteSnackbarOnView(View view, String messageToDisplay,
												 String action,
												 View.OnClickListener clickListener,
												 Activity activity ) {
		// Same as the method above, but anchored on the caller's view instead of the content view.
		currentSnackbar = Snackbar.make(view, messageToDisplay, Snackbar.LENGTH_INDEFINITE);
		currentSnackbar.setAction(action, clickListener);
		View snackbarView = currentSnackbar.getView();
		if(action!=null) {
			currentSnackbar.setActionTextColor(activity.getResources().getColor(R.color.primaryColor));
			TextView tv = snackbarView.findViewById(R.id.snackbar_text);
			tv.setTextColor(Color.WHITE);
		}

		snackbarView.setBackgroundColor(Color.parseColor("#323232"));
		currentSnackbar.show();
	}
}
