/*
 * An empty BaseMethodSchema subclass, used as the schema descriptor of the Interaction RPC method.
 */
package app.text2;

public final class InteractionMethodSchema extends BaseMethodSchema {
    public InteractionMethodSchema() {
    }
}
