// Stand-in for material-dialogs' button callback under its obfuscated name (com.afollestad.materialdialogs.v).
package com.afollestad.materialdialogs;

public interface v {
    void a(h dialog, DialogAction which);
}
