package events;

/**
 * Bus event: a group menu's row is being opened in the tab-bar screen; title is the title shown
 * before it, which back restores. showChoosePopup: whether the row asks for the chooser popup.
 */
public class MenuTitleEvent {
    public final String title;
    /**
     * Not final, and false unless set after the event is built.
     */
    public boolean showChoosePopup;

    public MenuTitleEvent(String title) {
        this.title = title;
    }
}
