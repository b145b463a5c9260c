// Stand-in for the app store's page of the game: opening it is only counted.
package store;

public class StorePage {
    public int timesOpened;

    public void open() {
        timesOpened++;
    }
}
