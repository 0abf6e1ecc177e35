/*
 * Parcelable creator that rebuilds RttCheckableButton.SavedState objects from a parcel and
 * allocates typed arrays of them for unparceling.
 */
package jp.com.quavetia.contactsxpro.incallui.view;

import android.os.Parcel;
import android.os.Parcelable;

public final class SavedStateCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel source) {
    return new RttCheckableButton.SavedState(source);
  }

  @Override
  public final Object[] newArray(int size) {
    return new RttCheckableButton.SavedState[size];
  }
}
