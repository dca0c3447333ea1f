package timeline;

import output.Offset;

import sources.ForwardingSource;
import sources.Period;
import sources.Point;
import sources.Source;

/**
 * A source that forwards another source and adds a given offset to the sample of each point it
 * returns.
 */
public final class TimeShiftedSource extends ForwardingSource {

  public final Offset offset;
  public final Source source;

  /**
   * @param offset holds the amount added to each point's sample.
   * @param upstream the source passed on to the forwarding superclass.
   * @param source the source whose points are shifted.
   */
  public TimeShiftedSource(Offset offset, Source upstream, Source source) {
    super(upstream);
    this.offset = offset;
    this.source = source;
  }

  /**
   * Shifts only the samples of both period endpoints by offset.amount; timestamps stay unchanged.
   */
  @Override
  public final Period getPeriod(long window) {
    // Reads from source, not from the upstream given to the superclass.
    Period sourcePeriod = source.getPeriod(window);
    Point inPoint = sourcePeriod.inPoint;
    // Example: sample 10 with an amount of 3 gives 13, at the same timestamp.
    Point inPointShifted =
        new Point(inPoint.timestamp, inPoint.sample + offset.amount);
    Point outPoint = sourcePeriod.outPoint;
    Point outPointShifted =
        new Point(outPoint.timestamp, outPoint.sample + offset.amount);
    return new Period(inPointShifted, outPointShifted);
  }
}
