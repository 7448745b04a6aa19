package app.callbacks;

public interface ChangeListener {
    /**
     * n is the row position and n2 an action code: 1 speak, 2 copy, 3 share, 4 delete.
     */
    void onIntChanged(int n, int n2);

    /**
     * bl is true when the row is being opened and false when it is closed.
     */
    void onBooleanChanged(int n, boolean bl);

    void onStringChanged(String string);
}
