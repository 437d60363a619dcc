/*
 * Stand-in for a Fabric Answers content-view event (generated name r): a(id), b(name),
 * c(type) set its attributes.
 */
package b.a.a.a;

public class r {
    private String id;
    private String name;
    private String type;

    public r a(String id) {
        this.id = id;
        return this;
    }

    public r b(String name) {
        this.name = name;
        return this;
    }

    public r c(String type) {
        this.type = type;
        return this;
    }

    @Override
    public String toString() {
        return "content view: name=" + name + " type=" + type + " id=" + id;
    }
}
