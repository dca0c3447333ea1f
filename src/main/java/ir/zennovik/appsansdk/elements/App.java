/*
 * Element whose constructor only sets its name to "app".
 */
package ir.zennovik.appsansdk.elements;

public class App extends Element {
    static final String NAME = "app";

    public App() {
        setName(NAME);
    }
}
