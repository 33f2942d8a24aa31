/*
 * Two callbacks a dialog calls back through: cancel and confirm.
 */
package com.example.hhskj.hhs.timolib.listener;

public interface DialogListener {
    void cancel();

    void confirm();
}
