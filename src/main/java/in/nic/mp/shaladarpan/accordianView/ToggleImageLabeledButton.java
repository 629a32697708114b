/*
 * An image view that swaps between two drawables read from the XML attributes imageOn and
 * imageOff. It shows imageOff after inflation. Each click flips the state and updates the image
 * before the caller's listener runs. setState changes the state and the image without calling that
 * listener.
 */
package in.nic.mp.shaladarpan.accordianView;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import in.nic.mp.shaladarpan.R;

import java.util.concurrent.atomic.AtomicBoolean;

public class ToggleImageLabeledButton extends AppCompatImageView {
    /**
     * Starts off, matching the imageOff image set in the constructor.
     */
    private AtomicBoolean on = new AtomicBoolean(false);
    private int imageOn;
    private int imageOff;

    public ToggleImageLabeledButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Without attributes both resource ids stay 0 and no image is set.
        if (attrs != null) {
            TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.image_labeled_button, 0, 0);
            imageOn = arr.getResourceId(R.styleable.image_labeled_button_imageOn, 0);

            TypedArray toggleArr = context.obtainStyledAttributes(attrs, R.styleable.toggle_image_labeled_button, 0, 0);
            imageOff = toggleArr.getResourceId(R.styleable.toggle_image_labeled_button_imageOff, 0);
            // Both arrays are recycled only after both ids have been read.
            arr.recycle();
            toggleArr.recycle();

            setImageResource(imageOff);
        }
    }

    private void handleNewState(boolean newState) {
        if (newState) {
            setImageResource(imageOn);
        } else {
            setImageResource(imageOff);
        }
    }

    @Override
    public void setOnClickListener(final OnClickListener l) {
        OnClickListener wrappingListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is flipped and drawn before l.onClick, so the listener already sees
                // the new state.
                boolean newState = !on.get();
                on.set(newState);
                handleNewState(newState);
                l.onClick(v);
            }
        };

        super.setOnClickListener(wrappingListener);
    }

    /**
     * Draws the matching image directly and does not fire the click listener.
     */
    public void setState(boolean b) {
        on.set(b);
        handleNewState(b);
    }
}
