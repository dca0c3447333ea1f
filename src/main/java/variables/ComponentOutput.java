package variables;

/** A component's declared output; Component keeps one per output name. */
public final class ComponentOutput {
}
