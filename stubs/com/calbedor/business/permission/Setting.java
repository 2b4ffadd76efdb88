package com.calbedor.business.permission;

/**
 * Stand-in for the host permission library's settings page.
 */
public class Setting {

    /** Called when the user comes back from the app's settings page. */
    public interface Action {
        void onAction();
    }
}
