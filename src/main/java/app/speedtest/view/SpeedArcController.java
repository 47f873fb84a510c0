/*
 * Wraps an ArcView and drives its end value and animation duration from a remembered current
 * value. Every change goes through setValue. When asked, setValue first checks the value against
 * the arc's maximum: a value over the limit resets the arc, and any other value marks it ready.
 * animateToValue moves the arc over 350 ms. reset returns it to zero over 1000 ms without the
 * check.
 */
package app.speedtest.view;

import com.zenlafen.plume.presentation.deviceSpeedTest.ArcView;

public class SpeedArcController
{
    public ArcView arcView;
    /**
     * Last value passed to setValue, starting at zero; isOverLimit compares it with the arc's
     * maximum.
     */
    public float currentValue;
    
    public SpeedArcController(final ArcView arcView) {
        this.currentValue = 0.0f;
        this.arcView = arcView;
    }
    
    public void animateToValue(final float value, final boolean checkLimit) {
        this.setValue(value, 350, checkLimit);
    }
    
    public boolean isOverLimit() {
        return this.currentValue > this.arcView.getMaxValue();
    }
    
    public float getEndValue() {
        return this.arcView.getEndValue();
    }
    
    public void reset() {
        this.setValue(0.0f, 1000, false);
    }
    
    public void showWithinLimit() {
        this.arcView.markReady();
    }
    
    public void setArcColors(final float first, final float second, final float third, final float fourth) {
        this.arcView.setValues(first, second, third, fourth);
    }
    
    public void setValue(final float currentValue, final int duration, final boolean checkLimit) {
        // Stored before the optional check, so isOverLimit reflects it even when checkLimit is
        // false.
        this.currentValue = currentValue;
        if (checkLimit) {
            if (currentValue > this.arcView.getMaxValue()) {
                this.arcView.reset();
            }
            else {
                this.arcView.markReady();
            }
        }
        // End value and duration are applied even after the arc was reset for exceeding its
        // maximum.
        this.arcView.setEndValue(currentValue);
        this.arcView.setAnimationDuration(duration);
    }
}
