package app.callbacks;

public interface ChangeListener {
    /**
     * action is a code: 1 speak, 2 copy, 3 share, 4 delete.
     */
    void onRowAction(int position, int action);

    /**
     * opened is true when the row is being opened and false when it is closed.
     */
    void onRowToggled(int position, boolean opened);

    void onSentenceClicked(String text);
}
