// Stand-in for the kareluo popup-menu library (me.kareluo.ui), written for this app from how its
// screens call it. Only the members the app uses are here.
package me.kareluo.ui;

/** One entry of a PopupMenuView: the text shown and an id the app chooses. */
public class OptionMenu {
    private CharSequence title;
    private String id;

    public OptionMenu() {
    }

    public OptionMenu(CharSequence title) {
        this.title = title;
    }

    public CharSequence getTitle() {
        return title;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public String getID() {
        return id;
    }

    public void setID(String id) {
        this.id = id;
    }
}
