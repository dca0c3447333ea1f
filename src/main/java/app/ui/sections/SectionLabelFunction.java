package app.ui.sections;

import app.functions.UnaryFunction;

/**
 * Turns a section number into the label text for that section, for example 2 gives "Hello world
 * from section: 2".
 */
public final class SectionLabelFunction implements UnaryFunction {
    @Override // app.functions.UnaryFunction
    public final Object invoke(Object section) {
        Integer sectionNumber = (Integer) section;
        return "Hello world from section: " + sectionNumber;
    }
}
