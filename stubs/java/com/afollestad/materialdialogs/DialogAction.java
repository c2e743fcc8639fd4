// Stand-in for material-dialogs' DialogAction (com.afollestad.materialdialogs.DialogAction): which button was pressed.
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE,
    /**
     * Unlike the library, this has no NEUTRAL action.
     */
    NEGATIVE
}
