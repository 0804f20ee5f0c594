package model;

/**
 * hideWhenFinished and textColor are not set by the constructor and stay null until assigned.
 */
public class CountdownSettings {
    public String endDate;
    public String timerColor;
    public String targetId;
    public boolean showLabels;


    public CountdownSettings(String endDate, String timerColor, String targetId, boolean showLabels) {
        this.endDate = endDate;
        this.timerColor = timerColor;
        this.targetId = targetId;
        this.showLabels = showLabels;
    }

    /** Whether the countdown view disappears once the end date is reached (null when not set). */
    public Boolean hideWhenFinished;
    /** The colour of the countdown's digits, e.g. "#FFFFFF" (the timer colour). */
    public String textColor;
}
