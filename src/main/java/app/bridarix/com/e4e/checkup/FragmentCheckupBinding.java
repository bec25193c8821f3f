package app.bridarix.com.e4e.checkup;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.bridarix.com.e4e.models.medicalCare.CheckupRequest;

import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * The binding of fragment_medical_request_checkup as CheckupRequestFragment uses it: the form's views under the
 * fragment's names, and the request it shows. CheckupRequestBinding maps the views by id.
 */
public abstract class FragmentCheckupBinding extends ViewDataBinding {
    /**
     * Each view is set once by the constructor. CheckupRequestBinding passes the views it finds by
     * id.
     */
    public final MaterialEditText additionalComments;
    /** The fever's dates (dateRangeEditText). */
    public final MaterialEditText feverDateInput;
    public final MaterialEditText doctorsComments;
    /** The fever's dates and temperature, shown while the student has a fever (fever_container). */
    public final LinearLayout feverLayout;
    public final TextView feverLabel;
    public final MaterialEditText medicationsInput;
    public final RadioGroup feverRadioGroup;
    public final RadioButton feverNoButton;
    public final RadioButton feverYesButton;
    /** What the student complains of (requestComplaintEditText). */
    public final MaterialEditText complaintInput;
    /** Since when (sinceWhenEditText). */
    public final MaterialEditText complaintDateInput;
    public final MaterialEditText temperatureInput;

    /**
     * Subclasses read the request that setRequest stores.
     */
    protected CheckupRequest request;

    protected FragmentCheckupBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                     MaterialEditText additionalComments, MaterialEditText feverDateInput,
                                     MaterialEditText doctorsComments, LinearLayout feverLayout, TextView feverLabel,
                                     MaterialEditText medicationsInput, RadioGroup feverRadioGroup, RadioButton feverNoButton,
                                     RadioButton feverYesButton, MaterialEditText complaintInput,
                                     MaterialEditText complaintDateInput, MaterialEditText temperatureInput) {
        // localFieldCount is passed through to ViewDataBinding as it comes.
        super(bindingComponent, root, localFieldCount);
        this.additionalComments = additionalComments;
        this.feverDateInput = feverDateInput;
        this.doctorsComments = doctorsComments;
        this.feverLayout = feverLayout;
        this.feverLabel = feverLabel;
        this.medicationsInput = medicationsInput;
        this.feverRadioGroup = feverRadioGroup;
        this.feverNoButton = feverNoButton;
        this.feverYesButton = feverYesButton;
        this.complaintInput = complaintInput;
        this.complaintDateInput = complaintDateInput;
        this.temperatureInput = temperatureInput;
    }

    /**
     * The request is stored before the subclass applies it, so setCheckupRequest can read either
     * its argument or the field.
     */
    public void setRequest(CheckupRequest request) {
        this.request = request;
        setCheckupRequest(request);
    }

    public abstract void setCheckupRequest(CheckupRequest checkupRequest);

    /** The layout binds no expressions: no variables but the request, no observed fields. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The request can only be set through setRequest. Setting it by variable id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    public void invalidateAll() {
        // Schedules the subclass to apply the request to the views again.
        requestRebind();
    }
}
