package variables;

/** A component's declared input; Component keeps one per input name. */
public final class CertConverter {
}
