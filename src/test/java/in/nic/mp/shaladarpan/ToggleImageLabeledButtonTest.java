/*
 * Checks ToggleImageLabeledButton built from attributes naming an on and an off drawable: it
 * starts on the off image, each click flips the image before the click listener runs, and setState
 * changes the image without calling the listener.
 */
package in.nic.mp.shaladarpan;

import android.util.AttributeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import in.nic.mp.shaladarpan.accordianView.ToggleImageLabeledButton;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ToggleImageLabeledButtonTest {

    /**
     * Compares images by the resource id the shown drawable was created from, through
     * Robolectric's shadow.
     */
    private static int image(ToggleImageLabeledButton button) {
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void clickFlipsTheImageBeforeTheListenerAndSetStateDoesNot() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.imageOn, "@android:drawable/star_on")
                .addAttribute(R.attr.imageOff, "@android:drawable/star_off").build();
        final ToggleImageLabeledButton button = new ToggleImageLabeledButton(RuntimeEnvironment.getApplication(), attrs);
        assertEquals(android.R.drawable.star_off, image(button));

        final List<Integer> seen = new ArrayList<>();
        button.setOnClickListener(v -> seen.add(image(button)));
        button.performClick();
        button.performClick();
        assertEquals(2, seen.size());
        // The listener records the image at call time, so star_on on the first click shows the
        // flip came before the listener.
        assertEquals(android.R.drawable.star_on, (int) seen.get(0));
        assertEquals(android.R.drawable.star_off, (int) seen.get(1));

        button.setState(true);
        assertEquals(android.R.drawable.star_on, image(button));
        assertEquals(2, seen.size());
    }
}
