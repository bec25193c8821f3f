/*
 * Binds the registration form's views to fields of RegisterActivity. The constructor looks up each
 * view by resource id under the given root and casts it to the field's type, using ButterKnife's
 * helper. The helper fails with the quoted field name when an id is missing or has the wrong type.
 * Nothing is cleared afterwards.
 */
package app.bridarix.com.e4e;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarix.wonderland.R;
import com.google.android.material.textfield.TextInputLayout;

public class RegisterActivity_ViewBinding implements Unbinder {
    /**
     * All ten fields are set here in one pass. The view passed in must already contain the
     * inflated registration layout, and the activity must not read these fields before this runs.
     * Two ids differ from their field names: input_layout_etAddress fills etAddressLayout, and
     * select_address fills btnSelectAddress.
     */
    public RegisterActivity_ViewBinding(RegisterActivity activity, View view) {
        activity.etStudentName = Utils.findRequiredViewAsType(view, R.id.etName, "field 'etStudentName'", EditText.class);
        activity.etStudentUsername = Utils.findRequiredViewAsType(view, R.id.etUsername, "field 'etStudentUsername'", EditText.class);
        activity.etPassword = Utils.findRequiredViewAsType(view, R.id.etPassword, "field 'etPassword'", EditText.class);
        activity.etConfirmPassword = Utils.findRequiredViewAsType(view, R.id.etConfirmPassword, "field 'etConfirmPassword'", EditText.class);
        activity.etEmail = Utils.findRequiredViewAsType(view, R.id.etEmail, "field 'etEmail'", EditText.class);
        activity.etMobileNumber = Utils.findRequiredViewAsType(view, R.id.etMobileNumber, "field 'etMobileNumber'", EditText.class);
        activity.etAddress = Utils.findRequiredViewAsType(view, R.id.etAddress, "field 'etAddress'", EditText.class);
        activity.etAddressLayout = Utils.findRequiredViewAsType(view, R.id.input_layout_etAddress, "field 'etAddressLayout'", TextInputLayout.class);
        activity.btnRegister = Utils.findRequiredViewAsType(view, R.id.btnRegister, "field 'btnRegister'", Button.class);
        activity.btnSelectAddress = Utils.findRequiredViewAsType(view, R.id.select_address, "field 'btnSelectAddress'", ImageButton.class);
    }

    /**
     * This is empty, so after unbind the activity still holds every view reference set by the
     * constructor.
     */
    @Override
    public void unbind() {
    }
}
