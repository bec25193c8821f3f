/*
 * Binds the login screen's button and two text fields from the inflated view into LoginActivity's
 * package-visible fields; findRequiredViewAsType throws if an id is missing or has another type,
 * and unbind clears nothing.
 */
package app.bridarix.com.e4e;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarix.wonderland.R;

public class LoginActivity_ViewBinding implements Unbinder {

    public LoginActivity_ViewBinding(LoginActivity target, View source) {

        target.btnLogin   = Utils.findRequiredViewAsType(source, R.id.btnLogin, "field 'btnLogin'",
                Button.class);
        target.etUsername = Utils.findRequiredViewAsType(source, R.id.etUsername, "field 'etUsername'",
                EditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'",
                EditText.class);
    }

    @Override
    public void unbind() {}
}
