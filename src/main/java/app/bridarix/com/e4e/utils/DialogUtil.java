/*
 * Builds AlertDialog instances from a title, a message and click listeners, and returns them
 * created but not shown, so callers must call show(). Each two-button variant ends up with one
 * negative and one positive button. createConfirmDialog and createChoiceDialog both go through
 * createCustomButtonDialog, which puts its first label and listener on the positive button.
 */
package app.bridarix.com.e4e.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.bridarix.wonderland.R;

/**
 * Class contains various utility methods for dialog creation.
 * 
 */
public final class DialogUtil {
	
    /**
     * Creates an alert dialog with a message in it.
     * 
     * @param title This title
     * @param message the message to be displayed. 
     * @param clickListener to listen to OK click
     */
    public static Dialog createMessageDialog(final Context context,
    						  			final String title,
    						  			final String message,
    						  			final DialogInterface.OnClickListener clickListener) {
    	
    	final AlertDialog.Builder builder = new AlertDialog.Builder(context);
             
    	builder.setTitle(title);
        builder.setMessage(message);
        // The OK label is a literal string, so it is not taken from the app's translated string
        // resources. A null listener still lets the button close the dialog.
        builder.setPositiveButton("OK", clickListener);

        return builder.create();
    }

    public static Dialog createCancelQuitDialog(final Context context,
            final String title,
            final String message,
            final DialogInterface.OnClickListener cancelClickListener,
            final DialogInterface.OnClickListener quitClickListener){
		final AlertDialog.Builder builder = new AlertDialog.Builder(context);

		builder.setTitle(title);
		builder.setMessage(message);
		// Cancel goes on the negative button and quit on the positive one, and the platform places
		// each where it puts that kind of button.
		builder.setNegativeButton(R.string.cancel,cancelClickListener);
		builder.setPositiveButton(R.string.quit,quitClickListener);

		return builder.create();

}


    public static Dialog createDeleteDialog(final Context context,
                                                 final String title,
                                                 final String message,
                                                 final DialogInterface.OnClickListener cancelClickListener,
                                                 final DialogInterface.OnClickListener deleteClickListener){
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle(title);
        builder.setMessage(message);
        builder.setNegativeButton(R.string.cancel,cancelClickListener);
        // Same layout as the cancel/quit dialog, with the delete label on the positive button.
        builder.setPositiveButton(R.string.action_delete,deleteClickListener);

        return builder.create();

    }

	public static Dialog createCustomButtonDialog(final Context context,
			final String title,
			final String message,
			final DialogInterface.OnClickListener firstButtonClickListener,
			final DialogInterface.OnClickListener secondButtonClickListener,
			final String firstButtonText,
			final String secondButtonLabel){
		final AlertDialog.Builder builder = new AlertDialog.Builder(context);

		builder.setTitle(title);
		builder.setMessage(message);
		// The first label and listener go to the positive button and the second to the negative,
		// whatever the parameter names suggest.
		builder.setPositiveButton(firstButtonText,firstButtonClickListener);
		builder.setNegativeButton(secondButtonLabel,secondButtonClickListener);

		return builder.create();

	}

	/**
	 * A yes/no question: the first listener is the "no" (stay), the second the "yes" (go on).
	 */
	public static Dialog createConfirmDialog(final Context context,
			final String title,
			final String message,
			final DialogInterface.OnClickListener noClickListener,
			final DialogInterface.OnClickListener yesClickListener){
		// The listeners are passed in swapped order, so yes lands on the positive button and no on
		// the negative, even though the no listener is the first parameter.
		return createCustomButtonDialog(context, title, message, yesClickListener, noClickListener,
				context.getString(R.string.yes), context.getString(R.string.no));
	}

	/**
	 * Two choices with caller-supplied labels, the first one positive.
	 */
	public static Dialog createChoiceDialog(final Context context,
			final String title,
			final String message,
			final DialogInterface.OnClickListener firstChoiceListener,
			final DialogInterface.OnClickListener secondChoiceListener,
			final String firstChoice,
			final String secondChoice){
		// Passed straight through: the first choice becomes the positive button and the second the
		// negative.
		return createCustomButtonDialog(context, title, message, firstChoiceListener, secondChoiceListener,
				firstChoice, secondChoice);
	}
}
