package com.example.registrytool.mine.pay;

import androidx.recyclerview.widget.RecyclerView;

/**
 * How many rows a list holds (none before it has an adapter).
 */
final class Rows {

    private Rows() {
    }

    static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }
}
