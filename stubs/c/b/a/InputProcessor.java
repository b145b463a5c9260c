// Stand-in for libGDX's input processor: what the runner's touch device hands its events to.
package c.b.a;

public interface InputProcessor {
    /**
     * These handlers return void and take no pointer or button, unlike libGDX's, which return
     * boolean.
     */
    void touchDown(int x, int y);

    void touchDragged(int x, int y);

    void touchUp(int x, int y);

    void keyDown(int keyCode);

    /** The answer to a text input request with this id. */
    void textInput(int id, String text);
}
