// Stand-in for libGDX's Array: b is its size.
package c.b.a.w;

import java.util.ArrayList;
import java.util.Iterator;

public class a_2<T> implements Iterable<T> {
    private final ArrayList<T> items = new ArrayList<>();
    public int b;

    public void add(T item) {
        items.add(item);
        b = items.size();
    }

    public T get(int index) {
        return items.get(index);
    }

    public Iterator<T> iterator() {
        return items.iterator();
    }
}
