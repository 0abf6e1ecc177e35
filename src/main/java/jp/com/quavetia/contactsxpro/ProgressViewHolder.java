/*
 * A RecyclerView view holder for a row whose layout contains a CircularProgressIndicator with the
 * id progress; it adds no state to the base holder.
 */
package jp.com.quavetia.contactsxpro;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import jp.com.quavetia.contactsx.R;

public final class ProgressViewHolder extends RecyclerView.ViewHolder {

    public ProgressViewHolder(View v) {
        super(v);
        CircularProgressIndicator progressBar = (CircularProgressIndicator)v.findViewById(R.id.progress);
    }

}
