/*
 * Yields ints from start towards end by step and gives end itself as the last value.
 */
package app.range;

import iterators.IntIterator;

import java.util.NoSuchElementException;

public final class IntProgressionIterator extends IntIterator {
  public final int step;
  public int next;
  public final int end;
  public boolean hasMore;

  public IntProgressionIterator(int start, int end, int step) {
    this.step = step;
    this.end = end;

    boolean has = true;
    if (step > 0) {
      if (start > end) {
        has = false;
      }
    } else if (start < end) {
      has = false;
    }

    this.hasMore = has;
    // When the progression is empty, next is set to end with hasMore false, so the first nextInt
    // throws NoSuchElementException.
    this.next = this.hasMore ? start : end;
  }

  @Override // iterators.IntIterator
  public boolean hasNext() {
    return this.hasMore;
  }

  @Override // iterators.IntIterator
  public int nextInt() {
    int value = this.next;
    // Iteration ends only when a value equals end exactly; for example start 1, end 7 and step 3
    // yield 1, 4, 7.
    if (value == this.end) {
      if (!this.hasMore) {
        throw new NoSuchElementException();
      }
      this.hasMore = false;
    } else {
      this.next += this.step;
    }
    return value;
  }
}
