/*
 * Closes the PasswordCheckerView's dialog on any button click, whichever button index is passed.
 */
package com.lantazo.utils;

class PasswordDialogClickListener implements android.content.DialogInterface.OnClickListener {
    final PasswordCheckerView checker;

    PasswordDialogClickListener(PasswordCheckerView checker) {
        this.checker = checker;
    }

    @Override
    public void onClick(android.content.DialogInterface dialogInterface, int i) {
        checker.dialog.dismiss();
    }
}
