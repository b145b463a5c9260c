// Stand-in for libGDX's JSON value: wraps libGDX's own JsonValue, keeping child order.
package c.b.a.w;

import com.badlogic.gdx.utils.JsonValue;

public class r {
    public final JsonValue value;
    /** The name this value has in its parent, and how many children it has. */
    public final String e;
    public final int j;

    public r(JsonValue value) {
        this.value = value;
        this.e = value.name;
        this.j = value.size;
    }

    private static r wrap(JsonValue v) {
        return v == null ? null : new r(v);
    }

    public r a(String name) {
        return wrap(value.get(name));
    }

    public r get(int index) {
        return wrap(value.get(index));
    }

    public String a(String name, String defaultValue) {
        return value.getString(name, defaultValue);
    }

    public String g(String name) {
        return value.getString(name);
    }

    public long f(String name) {
        return value.getLong(name);
    }

    public String o(int index) {
        return value.getString(index);
    }

    public boolean h(String name) {
        return value.has(name);
    }

    public int g() {
        return value.asInt();
    }

    public float d() {
        return value.asFloat();
    }

    public String j() {
        return value.asString();
    }

    public boolean l() {
        return value.isArray();
    }

    public String a(t outputType, int singleLineColumns) {
        return value.prettyPrint(settings(outputType, singleLineColumns));
    }

    private static JsonValue.PrettyPrintSettings settings(t outputType, int singleLineColumns) {
        JsonValue.PrettyPrintSettings s = new JsonValue.PrettyPrintSettings();
        s.outputType = com.badlogic.gdx.utils.JsonWriter.OutputType.valueOf(outputType.name());
        s.singleLineColumns = singleLineColumns;
        return s;
    }

    public String toString() {
        return value.toJson(com.badlogic.gdx.utils.JsonWriter.OutputType.json);
    }

    public b_2 iterator() {
        return new b_2(value.child);
    }

    public static class b_2 {
        private JsonValue next;

        b_2(JsonValue first) {
            next = first;
        }

        public boolean hasNext() {
            return next != null;
        }

        public r next() {
            JsonValue v = next;
            next = next.next;
            return new r(v);
        }
    }
}
