/*
 * Static shared instances: a ComponentBind built with kind 0 and a CertConverter.
 */
package media.subtitle;

import convert.CertConverter;

public final class DecoderDefaults {

	public static final ComponentBind decoderFactory = new ComponentBind(0);

	public static final CertConverter bufferFactory = new CertConverter();
}
