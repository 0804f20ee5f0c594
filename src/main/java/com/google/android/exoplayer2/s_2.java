package com.google.android.exoplayer2;

/** A percentage rating (shrunk name): unset, or a percentage from 0 to 100. */
public final class s_2 implements f_2 {
    public final float percent;

    public s_2() {
        // -1 marks "unset"; a set rating always lies within 0 to 100.
        this.percent = -1.0f;
    }

    public s_2(float percent) {
        // Both ends are allowed: 0 and 100 pass the check, and -0.5 or 100.5 do not.
        x4.a_2.a(percent >= 0.0f && percent <= 100.0f);
        this.percent = percent;
    }
}
