package com.sybelio.library.checknetwork;

/** Told which host of the diagnosis list was picked. */
public interface OnHostSelectedListener {

    void onHostSelected(int position);
}
