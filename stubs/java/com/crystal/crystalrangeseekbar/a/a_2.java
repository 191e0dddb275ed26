// Stand-in for the range seekbar's change listener.
package com.crystal.crystalrangeseekbar.a;

public interface a_2 {
    /** The range after a thumb moved. */
    void a(Number min, Number max);
}
