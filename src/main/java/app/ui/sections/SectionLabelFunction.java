/*
 * Turns a section number into its label. For example, 2 gives "Hello world from section: 2", and a
 * null Integer gives "Hello world from section: null".
 */
package app.ui.sections;

import kotlin.jvm.functions.Function1;

public final class SectionLabelFunction implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object section) {
        Integer sectionNumber = (Integer) section;
        return "Hello world from section: " + sectionNumber;
    }
}
