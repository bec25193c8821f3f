/*
 * Binds the checkup request form layout. It finds the root ScrollView and twelve child views by
 * id, passes the twelve to the superclass constructor, and tracks whether a rebind is pending. The
 * constructor maps the views, tags the root, then calls invalidateBindings, which marks the
 * binding dirty and asks for a rebind. executeBindings later clears that mark without writing any
 * view values. Every read and write of the dirty flag happens while holding the lock on this
 * object.
 */
package app.bridarix.com.e4e.checkup;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.bridarix.com.e4e.models.medicalCare.CheckupRequest;

import com.bridarix.wonderland.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class CheckupRequestBinding extends FragmentCheckupBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is not listed; it holds the root
     * ScrollView, which the private constructor reads.
     */
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.requestComplaintEditText, 1);
        VIEW_IDS.put(R.id.sinceWhenEditText, 2);
        VIEW_IDS.put(R.id.fever_label, 3);
        VIEW_IDS.put(R.id.radio_group, 4);
        VIEW_IDS.put(R.id.rbtn_fever_yes, 5);
        VIEW_IDS.put(R.id.rbtn_fever_no, 6);
        VIEW_IDS.put(R.id.fever_container, 7);
        VIEW_IDS.put(R.id.dateRangeEditText, 8);
        VIEW_IDS.put(R.id.temperatureEditText, 9);
        VIEW_IDS.put(R.id.medicationsTextInputLayout, 10);
        VIEW_IDS.put(R.id.additional_comments, 11);
        VIEW_IDS.put(R.id.doctors_comments, 12);
    }

    @Override
    public void setCheckupRequest(CheckupRequest checkupRequest) {

    }

    /**
     * Starts at -1, with every bit set, so hasPendingBindings reports true before the first pass.
     * invalidateBindings sets it to 2 and executeBindings resets it to 0.
     */
    private long dirtyFlags = -1L;
    private final ScrollView scrollView;

    public CheckupRequestBinding(DataBindingComponent bindingComponent, View root) {
        // 13 is the array size: slot 0 for the root plus slots 1 to 12 from VIEW_IDS.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, INCLUDES, VIEW_IDS));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    public void invalidateBindings() {
        synchronized(this) {
            this.dirtyFlags = 2L;
        }
        // Called after the lock is released, so the rebind request does not run while holding it.
        requestRebind();
    }

    private CheckupRequestBinding(DataBindingComponent bindingComponent, View root, Object [] bindings) {
        // Views go in the order the superclass takes them, not in slot order. For example,
        // bindings[11], the additional_comments view, goes first and bindings[9], the temperature
        // field, goes last.
        super(bindingComponent, root, 1
            , (MaterialEditText) bindings[11]
            , (MaterialEditText) bindings[8]
            , (MaterialEditText) bindings[12]
            , (LinearLayout) bindings[7]
            , (TextView) bindings[3]
            , (MaterialEditText) bindings[10]
            , (RadioGroup) bindings[4]
            , (RadioButton) bindings[6]
            , (RadioButton) bindings[5]
            , (MaterialEditText) bindings[1]
            , (MaterialEditText) bindings[2]
            , (MaterialEditText) bindings[9]
            );
        this.scrollView = (ScrollView) bindings[0];
        // Clears the root view's tag before setRootTag stores this binding on the root.
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateBindings();
    }

}
