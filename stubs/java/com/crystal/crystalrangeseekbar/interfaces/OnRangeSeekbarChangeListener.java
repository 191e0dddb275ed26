// Stand-in for the range seekbar's change listener.
package com.crystal.crystalrangeseekbar.interfaces;

public interface OnRangeSeekbarChangeListener {
    /** The range after a thumb moved. */
    void valueChanged(Number min, Number max);
}
