// Stand-in for material-dialogs' DialogAction under its obfuscated name (com.afollestad.materialdialogs.c_2): which button was pressed.
package com.afollestad.materialdialogs;

public enum c_2 {
    POSITIVE,
    NEGATIVE
}
