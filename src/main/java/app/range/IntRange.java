/*
 * A closed int range with step 1, which counts as empty whenever first is greater than last.
 */
package app.range;

public final class IntRange extends IntProgression implements ClosedRange {

  /**
   * Empty because first 1 is greater than last 0.
   */
  public static final IntRange EMPTY = new IntRange(1, 0);

  public IntRange(int start, int endInclusive) {
    super(start, endInclusive, 1);
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof IntRange)) {
      return false;
    }
    // Every empty range equals every other empty range, so 1..0 equals 5..2, and hashCode returns
    // -1 for all of them to match.
    if (isEmpty() && ((IntRange) obj).isEmpty()) {
      return true;
    }
    IntRange other = (IntRange) obj;
    return this.first == other.first && this.last == other.last;
  }

  @Override
  public Comparable getEndInclusive() {
    return Integer.valueOf(this.last);
  }

  @Override
  public Comparable getStart() {
    return Integer.valueOf(this.first);
  }

  @Override
  public int hashCode() {
    if (isEmpty()) {
      return -1;
    }
    return (this.first * 31) + this.last;
  }

  @Override
  public boolean isEmpty() {
    return this.first > this.last;
  }

  public String toString() {
    return this.first + ".." + this.last;
  }
}
